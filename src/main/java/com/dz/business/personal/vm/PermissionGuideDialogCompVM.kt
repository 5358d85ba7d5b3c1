package com.dz.business.personal.vm

import com.dz.business.base.personal.intent.PersonalDialogIntent
import com.dz.business.base.vm.PageVM

/** The permission guide dialog: its title and text come with the route. */
class PermissionGuideDialogCompVM : PageVM<PersonalDialogIntent>() {
    fun getRouteIntent() = getIntent()
}
