package app.router

import com.dz.platform.common.router.DialogRouteIntent

/** Runs [block] when the dialog of this intent is dismissed; returns the intent for chaining. */
fun <T : DialogRouteIntent> T.withDismissCallback(block: () -> Unit): T {
    setDismissCallbackBlock(block)
    return this
}
