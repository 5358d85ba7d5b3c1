/*
 * Wraps the InputMethodManager. Showing the keyboard first gives the view focus and then asks for
 * it; hiding uses the window token of any view in the target window.
 */
package app.lib.foundation.base.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard. */
class KeyboardUtils {
    companion object {
        fun showSoftInput(context: Context, view: View) {
            // The view is given focus first, since the keyboard request is tied to the focused
            // view.
            view.requestFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        fun hideSoftInput(context: Context, view: View) {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun showKeyboard(activity: Activity, view: View) = showSoftInput(activity, view)

        /** Hides the keyboard of whatever view has focus in the activity. */
        fun hideKeyboard(activity: Activity?) {
            activity ?: return
            // Falls back to the decor view when nothing has focus, because any view of the window
            // carries its token.
            hideSoftInput(activity, activity.currentFocus ?: activity.window.decorView)
        }
    }
}
