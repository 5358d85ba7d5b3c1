package app.ui.dialog

import com.dz.platform.common.base.ui.dialog.PDialogComponent

/** Whether a tap outside the dialog closes it. */
fun PDialogComponent.DialogSetting.setOutsideCancelable(cancelable: Boolean) = setCancelable(cancelable)
