package app.ui.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

/** The activity the view is shown in, or null (ActivityUtil.findActivityOfView). */
fun View.findActivity(): Activity? = ActivityUtil.findActivityOfView(this)

/** Finds the activity a view is shown in, unwrapping ContextWrappers; null when there is none. */
object ActivityUtil {
    @JvmStatic
    fun findActivityOfView(view: View): Activity? {
        var context: Context? = view.context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    @JvmStatic
    fun findActivity(view: View): Activity? = findActivityOfView(view)

    @JvmStatic
    fun getActivity(view: View): Activity? = findActivityOfView(view)

    /** The views whose cells an exposure check looks at: the component itself. */
    @JvmStatic
    fun getComponentScope(view: View): View = view
}
