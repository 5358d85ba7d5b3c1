/*
 * Builds a page-click tracking event for each view click that reaches the global click dispatcher
 * after register has been called. trackElementClick collects page type, title, element id and
 * text, and book, channel and column data. It prefers values from the view's own TrackProperties
 * and falls back to tags found by walking up the view's parents. These values are read on the
 * calling thread; only building and sending the event run in a launched task. recordClick and
 * recentButtonFunction share two mutable fields, so a button function recorded less than 500 ms
 * before a click is attached to that click.
 */
package com.dz.business.track.utis

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.Button
import android.widget.TextView
import com.dz.business.track.applyTrackParams
import app.device.Logger
import app.device.ServerTime
import app.ui.click.ClickGuard
import com.dz.business.track.R
import com.dz.business.track.TrackProperties
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.tracker.SensorTracker
import com.dz.foundation.base.manager.task.TaskManager
import com.dz.platform.common.base.bean.UIContainerProps

object ElementClickUtils {
    // 最近一次记录点击的时间与按钮功能
    private var lastClickTime: Long? = null
    /**
     * Pairs with lastClickTime. It is written only by recordClick and reset to null after each
     * click whose view has no buttonFunction of its own.
     */
    private var lastButtonFunction: String? = null

    /**
     * Forwards every dispatched click to onViewClick.
     */
    val clickListener = View.OnClickListener { view ->
        onViewClick(view)
    }

    private fun onViewClick(view: View) {
        // Tags, parents and text are read on the main thread at the moment of the click; only the
        // event itself is sent from a launched task.
        trackElementClick(view)
    }

    fun trackElementClick(view: View) {
        try {
            val viewProperty: TrackProperties = view.applyTrackParams()
            activityName(view)

            val viewContainerId = viewContainerId(view)
            val viewContainerProps = viewContainerProps(view)
            // Page type falls back to the container's routeAction and then to the container tag.
            // For example, with pType and routeAction null and a tag of "home", pageTypeId is
            // "home". If nothing is found, it is the empty string returned by viewContainerId.
            val pageType: String? =
                viewProperty.pType ?: viewContainerProps?.routeAction

            val pageTypeId = pageType ?: viewContainerId

            val pageTitle: String? =
                viewProperty.title ?: viewContainerTitle(view)
            val rankType = viewProperty.rankType
            // Falls back to the resource entry name of the view id, or to the class simple name.
            val elementId = viewProperty.elementId ?: viewElementId(view)
            val elementContent = viewProperty.elementContent ?: elementContent(view)
            // The pending function is read before it is cleared. When the view supplies no
            // function, a value recorded within 500 ms is used, and recordClick(null) then resets
            // it so the next click does not reuse it. A view with its own buttonFunction leaves
            // the recorded state untouched.
            val recentButtonFunction = viewProperty.buttonFunction ?: recentButtonFunction()
            if (viewProperty.buttonFunction == null) {
                recordClick(null)
            }
            val bookId = viewProperty.bookId ?: viewContainerProps?.bookId
            val bookName = viewProperty.bookName ?: viewContainerProps?.bookName

            val channelId = viewProperty.channelId ?: viewContainerProps?.channelId
            val channelName = viewProperty.channelName ?: viewContainerProps?.channelName
            val columnId = viewProperty.columnId ?: viewContainerProps?.columnId
            val columnName = viewProperty.columnName ?: viewContainerProps?.columnName

            Logger.debug("logClickInterceptor", "view:content:$elementContent")
            Logger.debug("logClickInterceptor", "view:viewContainerId:$viewContainerId")
            Logger.debug(
                "logClickInterceptor",
                "view:elementId:$elementId"
            )
            // Only local vals are captured, so the task never reads the view.
            TaskManager.launchTask {
                try {
                    DzTrackEvents.instance.getPageClickEvent()
                        .setPtype(pageTypeId) //页面类型
                        .setTitle(pageTitle) //页面标题
                        .setEleId(elementId) //元素ID
                        .setEleContent(elementContent) //元素内容
                        .setChannelId(channelId)
                        .setChannelName(channelName)
                        .setColumnId(columnId)
                        .setColumnName(columnName)
                        .setButtonFunction(recentButtonFunction) //按钮功能
                        .setBookId(bookId) //书籍id
                        .setBookName(bookName) //书籍名称
                        .setRankType(rankType)  //榜单类型
                        .track()
                } catch (throwable: Throwable) {
                    // Failures while building or sending the event are printed, not rethrown.
                    throwable.printStackTrace()
                }
            }

            // A view flagged ignoreAutoTrack also gets a manual SDK click report that carries its
            // TrackProperties as a map, in addition to the page-click event.
            if (viewProperty.ignoreAutoTrack) {
                SensorTracker.trackViewClick(view, viewProperty.toMap())
            }

        } catch (throwable: Throwable) {
            // Any failure while reading the view is printed and swallowed, so no exception leaves
            // the click listener.
            throwable.printStackTrace()
        }
    }

    /**
     * 获取视图所属Activity
     *
     * @param context Context
     * @return 所属Activity，如果未找到返回null
     */
    private fun findActivity(context: Context?): Activity? {
        if (context == null) {
            return null
        }

        // 判断ctx是否直接是Activity
        if (context is Activity) {
            return context
        }

        // 判断ctx是否是Application 和 Service
        if (context is Application || context is Service) {
            // Application and Service are themselves ContextWrappers, so they are rejected before
            // the unwrapping loop.
            return null
        }

        // 判断ctx类型是否是ContextWrapper
        var ctx = context
        // Unwraps chains of ContextWrapper, such as a themed wrapper around an Activity, until an
        // Activity turns up. A base context that is not a ContextWrapper ends the loop with null.
        while (ctx != null && ctx is ContextWrapper) {
            ctx = ctx.baseContext
            if (ctx is Activity) {
                return ctx
            }
        }
        return null
    }

    /**
     * 获取 view 所属 Activity 的类名
     *
     * @param view View
     * @return Activity 类名，如果未找到返回空字符串
     */
    private fun activityName(view: View): String {
        val activity = findActivity(view.context)
        var activityName = ""
        if (activity != null) {
            activityName = activity.javaClass.name
        }
        return activityName
    }

    /**
     * 500ms 内返回最近记录的按钮功能，否则返回 null
     */
    private fun recentButtonFunction(): String? {
        val nowTime = ServerTime.instance.currentTimeMillis()
        // Both times come from ServerTime. A missing lastClickTime counts as 0, which gives a
        // large difference and returns null. For example, a value recorded at 10000 and a click at
        // 10300 gives 300 < 500, so the function is returned; a click at 10600 returns null.
        return if (nowTime - (lastClickTime ?: 0L) < 500) {
            lastButtonFunction
        } else {
            null
        }
    }

    private fun viewElementId(view: View): String {
        var id: String? =
            try {
                // Ids of 0 or below skip the lookup. A lookup that throws, for example for an id
                // not found in the resources, also gives an empty string.
                if (view.id > 0) view.context.resources.getResourceEntryName(view.id) else ""
            } catch (e: java.lang.Exception) {
                ""
            }
        // An empty id falls back to the class simple name, for example "ImageView".
        if (TextUtils.isEmpty(id)) id = view.javaClass.simpleName
        return id ?: ""
    }

    /**
     * 查询view所在container的 container_props。
     * 先检查当前view是否携带，不携带则检查当前view的父级View
     */
    private fun viewContainerProps(view: View): UIContainerProps? {
        // 检查当前view是否携带
        val tag = view.getTag(R.id.common_container_props)
        // The view's own tag wins over any ancestor's. The walk passes through every ViewParent,
        // skips parents that are not Views, and returns the nearest UIContainerProps it finds.
        if (tag != null && tag is UIContainerProps) {
            return tag
        }

        // 检查当前view的父级View
        var parent: ViewParent? = view.parent
        while (parent != null) {
            if (parent is View) {
                val parentTag = parent.getTag(R.id.common_container_props)
                if (parentTag != null && parentTag is UIContainerProps) {
                    return parentTag
                }
            }
            parent = parent.parent
        }
        return null
    }

    /**
     * 查询view所在container的 container_tag。
     * 先检查当前view是否携带，不携带则检查当前view的父级View
     */
    private fun viewContainerId(view: View): String {
        // 检查当前view是否携带
        val tag = view.getTag(R.id.common_container_tag)
        // Unlike the props lookup, any non-null tag of any type is accepted and turned into a
        // string. When none is found the result is an empty string, not null.
        if (tag != null) {
            return tag.toString()
        }

        // 检查当前view的父级View
        var parent: ViewParent? = view.parent
        while (parent != null) {
            if (parent is View) {
                val parentTag = parent.getTag(R.id.common_container_tag)
                if (parentTag != null) {
                    return parentTag.toString()
                }
            }
            parent = parent.parent
        }

        return ""
    }

    /**
     * 查询view的 container_title。
     * 先检查当前view是否携带，不携带则检查当前view的父级View
     */
    private fun viewContainerTitle(view: View): String? {
        // 检查当前view是否携带
        val tag = view.getTag(R.id.common_container_title)
        // Uses the same nearest-ancestor search as viewContainerId, but returns null when nothing
        // is found, so the caller's title stays null.
        if (tag != null) {
            return tag.toString()
        }

        // 检查当前view的父级View
        var parent: ViewParent? = view.parent
        while (parent != null) {
            if (parent is View) {
                val parentTag = parent.getTag(R.id.common_container_title)
                if (parentTag != null) {
                    return parentTag.toString()
                }
            }
            parent = parent.parent
        }
        return null
    }

    private fun elementContent(view: View?): String {
        var content = ""
        if (view is TextView && !TextUtils.isEmpty(view.text)) {
            // 元素内容  元素为textView
            content = view.text.toString()
            // Text is cut to its first 20 characters.
            if (content.length > 20) {
                content = content.substring(0, 20)
            }
            return content
        } else if (view is Button && !TextUtils.isEmpty(view.text)) {
            // 元素内容  元素为button
            content = view.text.toString()
            if (content.length > 20) {
                content = content.substring(0, 20)
            }
            return content
        } else if (view is ViewGroup) {
            // 元素内容  元素为其他
            val vg = view
            val count = vg.childCount
            val sb = StringBuilder()
            // Children are searched recursively, and each child's result is already capped at 20
            // characters. Non-empty texts are joined with "_", so children "Read" and "Free" give
            // "Read_Free", and the joined string is then cut to 20 characters.
            for (i in 0 until count) {
                val child = vg.getChildAt(i)
                val childText = elementContent(child)
                if (!TextUtils.isEmpty(childText)) {
                    if (sb.isNotEmpty()) {
                        sb.append("_")
                    }
                    sb.append(childText)
                }
            }
            content = sb.toString()
            if (content.length > 20) {
                content = content.substring(0, 20)
            }
            return content
        }
        // A view with empty text that is not a ViewGroup, or any view of another type, gives an
        // empty string.
        return content
    }

    fun register() {
        // Clicks are tracked only after this has been called.
        app.ui.click.GlobalClickDispatcher.instance.addListener(clickListener)
    }

    /**
     * A function recorded here is attached to a click tracked less than 500 ms later.
     * trackElementClick calls this with null to consume the value.
     */
    fun recordClick(buttonFunction: String?) {
        lastClickTime = ServerTime.instance.currentTimeMillis()
        lastButtonFunction = buttonFunction
    }

}
