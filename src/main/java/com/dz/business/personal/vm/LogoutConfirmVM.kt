package com.dz.business.personal.vm

import com.dz.business.base.personal.intent.LogoutConfirmIntent
import com.dz.business.base.vm.PageVM

/** The logout confirm dialog: the notice ([content]) and, in red, what the account loses ([assets]). */
class LogoutConfirmVM : PageVM<LogoutConfirmIntent>() {
    val content: String? get() = getIntent()?.blackText
    val assets: String? get() = getIntent()?.redText

    fun isAvailable() = getIntent() != null
}
