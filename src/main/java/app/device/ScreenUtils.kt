/*
 * Reads screen measurements for layout: dp-to-pixel conversion, screen size, status bar height,
 * and whether a navigation bar is present and how tall it is. Status bar height is first read
 * through a reflected internal resource and falls back to looking up the framework's public
 * dimension by name. Navigation bar presence is judged by comparing the display's real size with
 * its usable size. hasNavigationBar chooses between that comparison and the framework's config
 * flag by device manufacturer, and returns the bar height in pixels or 0.
 */
package app.device

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.view.Display
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale

/**
 * 屏幕属性，尺寸，状态栏,底部硬件导航栏工具类
 *
 */
class ScreenUtils {
    companion object {
        /**
         * 将dp值转换为px值，保证尺寸大小不变
         *
         * @param dpValue
         * 尺寸大小,单位dp
         * @param context
         * 上下文
         *
         * @return 尺寸px
         */
        fun dpToPx(context: Context, dpValue: Int): Int {
            // density is pixels per dp, for example 2.75 on a 440 dpi screen.
            val scale = context.resources.displayMetrics.density
            // Adding 0.5 rounds to the nearest pixel instead of truncating: 10 dp at density 2.75
            // gives 27.5 + 0.5 = 28.0, so 28 px.
            return (dpValue * scale + 0.5).toInt()
        }


        /**
         * 获得屏幕高度
         *
         * @return Screen height
         */
        fun getScreenHeight(): Int {
            // Reads the system Resources rather than a Context, so no Context is needed and the
            // default display metrics are returned.
            return Resources.getSystem().displayMetrics.heightPixels
        }

        /**
         * 获得屏幕宽度
         *
         * @return Screen width
         */
        fun getScreenWidth(): Int {
            return Resources.getSystem().displayMetrics.widthPixels
        }

        /**
         * 获取状态栏高度
         */
        fun getStatusBarHeightResource(context: Context): Int {
            var statusBarHeight = 0
            // getIdentifier returns 0 when no such resource exists, which leaves the height at 0.
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")

            if (resourceId > 0) {
                statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
            }
            return statusBarHeight
        }

        /**
         * 获取状态栏高度
         */
        fun getStatusBarHeight(context: Context): Int {
            var statusHeight = -1
            statusHeight = try {
                // Reads the resource id from the internal dimen class by reflection; any failure,
                // including the class being absent, yields -1.
                val clazz = Class.forName("com.android.internal.R\$dimen")
                val str = clazz.newInstance()
                val height = clazz.getField("status_bar_height").get(str).toString().toInt()
                context.resources.getDimensionPixelSize(height)
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }

            // A failed or non-positive reflected value falls back to the public lookup, which
            // itself returns 0 if that resource is missing.
            if (statusHeight <= 0) statusHeight = getStatusBarHeightResource(context)
            return statusHeight
        }

        /**
         * 获取底部设备自带导航栏高度
         *
         * @param activity
         */
        fun getNavigationBarHeight(activity: Activity): Int {
            val resourceId = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            // If the dimension name is not found, resourceId is 0 and getDimensionPixelSize throws
            // Resources.NotFoundException.
            return activity.resources.getDimensionPixelSize(resourceId)
        }

        /** The listening menu's name for [getNavigationBarHeight]. */
        fun getNavBarHeight(activity: Activity): Int = getNavigationBarHeight(activity)

        /**
         * 比较屏幕真实尺寸与可用尺寸，判断是否存在导航栏
         */
        fun hasNavigationBarByDisplay(activity: Activity): Boolean {
            var hasNavigationBar = false
            val realDisplayMetrics = Point()
            val displayMetrics = Point()
            // getSize gives the area available to the app, which excludes system decorations such
            // as the navigation bar.
            activity.windowManager.defaultDisplay.getSize(displayMetrics)

            // getRealSize exists from API 17; older versions read the raw size through the
            // reflected getRawWidth and getRawHeight.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                activity.windowManager.defaultDisplay.getRealSize(realDisplayMetrics)
            } else {
                val defaultDisplay = activity.windowManager.defaultDisplay
                var mGetRawH: Method? = null
                var mGetRawW: Method? = null

                try {
                    mGetRawW = Display::class.java.getMethod("getRawWidth")
                    mGetRawH = Display::class.java.getMethod("getRawHeight")
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                }

                var realWidth = 0
                var realHeight = 0
                // If the width call succeeds and the height call fails with one of the caught
                // exceptions, the real size keeps the width and a height of 0.
                try {
                    realWidth = mGetRawW!!.invoke(defaultDisplay) as Int
                    realHeight = mGetRawH!!.invoke(defaultDisplay) as Int
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                }

                realDisplayMetrics.set(realWidth, realHeight)
            }
            // Equal sizes mean nothing is hidden from the app, so the result stays false.
            if (realDisplayMetrics != displayMetrics) {
                // Example: a real height of 2340, a usable height of 2214 and a bar height of 126
                // give 2214 + 126 = 2340, which the real height reaches, so the bar counts as
                // present.
                displayMetrics.y = displayMetrics.y + getNavigationBarHeight(activity)
                hasNavigationBar = realDisplayMetrics.y >= displayMetrics.y
            }
            return hasNavigationBar
        }

        /**
         * 获取设备NavigationBar高度，不存在时返回0
         * @param activity
         */
        fun hasNavigationBar(activity: Activity): Int {
            // The four listed manufacturers are judged by the size comparison; all others by the
            // framework's config_showNavigationBar flag.
            return when (Build.MANUFACTURER.lowercase(Locale.getDefault())) {
                "huawei" -> if (hasNavigationBarByDisplay(activity)) getNavigationBarHeight(activity) else 0
                "xiaomi" -> if (hasNavigationBarByDisplay(activity)) getNavigationBarHeight(activity) else 0
                "oppo" -> if (hasNavigationBarByDisplay(activity)) getNavigationBarHeight(activity) else 0
                "vivo" -> if (hasNavigationBarByDisplay(activity)) getNavigationBarHeight(activity) else 0
                else -> {
                    val id = activity.resources.getIdentifier("config_showNavigationBar", "bool", "android")
                    // This checks that the config resource exists and is set to true before
                    // returning the bar height.
                    if (id != 0 && activity.resources.getBoolean(id)) {
                        getNavigationBarHeight(activity)
                    } else {
                        0
                    }
                }
            }
        }
    }
}
