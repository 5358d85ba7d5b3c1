package com.dz.business.personal.vm

import com.dz.business.base.vm.PageVM
import com.dz.foundation.router.RouteIntent

/** The page shown once the account is deleted. */
class LogoutSuccessVM : PageVM<RouteIntent>()
