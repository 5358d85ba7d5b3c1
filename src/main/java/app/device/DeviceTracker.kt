package app.device

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** What a page holds of the device's input: [release] closes its soft keyboard and drops the focus when the page goes. */
object DeviceTracker {
    fun release(activity: Activity) {
        val focused = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(focused.windowToken, 0)
        focused.clearFocus()
    }
}
