/*
 * Implements MainNavigator for the welfare feature. It supplies WelfareFragment and reports
 * support only when AppWidgetHelper finds a widget added. It also keeps book details for
 * home-screen widgets: startBookDetail writes the book fields into WelfareKv, then refreshes both
 * the 4x1 and 2x2 widgets. attachActivity calls it with empty strings and zeros. setTabIndex sends
 * a sign-config request and, on success, posts the action type to the host's totalCount.
 */
package com.dz.business.welfare

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import app.base.host.MainNavigator
import app.base.host.StateHost
import app.welfare.WelfareKv
import app.network.RequestHelper
import com.dz.business.welfare.network.WelfareNetWork
import com.dz.business.welfare.ui.WelfareFragment
import com.dz.business.welfare.ui.widget.AppWidgetHelper

class WelfareMSImpl : MainNavigator {

    override fun isSupported(context: Context): Boolean {
        return AppWidgetHelper.hasWidgetAdded(context)
    }

    override fun getFragment(): Fragment = WelfareFragment()

    override fun attachActivity(activity: Activity) {
        startBookDetail(activity, "", "", "", "", 0,0,0)
    }

    override fun setTabIndex(actionType: Int) {
        // The request gets actionType before execute, and its success listener is attached first.
        val config = WelfareNetWork.instance.getSignConfig().apply { setActionType(actionType) }
        RequestHelper.onSuccess(config) { StateHost.HOLDER.resolveHost().totalCount.post(actionType) }
        config.execute()
    }

    override fun startBookDetail(activity:Activity,
        bookId: String,
        bookCover: String,
        bookName: String,
        chapterId: String,
        chapterPosition: Int,
        totalChapterNum: Int,
        bookStatus: Int,
    ) {


        WelfareKv.apply {
            this.widgetBookId = bookId
            this.widgetBookCover = bookCover
            this.widgetBookName = bookName
            this.widgetChapterId = chapterId
            this.widgetChapterPosition = chapterPosition
            this.widgetTotalChapterNum = totalChapterNum
            this.widgetBookStatus = bookStatus
        }
        // Widgets refresh only while the activity is neither finishing nor destroyed; the
        // WelfareKv values above are stored either way, so a skipped refresh still leaves the new
        // data saved.
        if(!activity.isFinishing && !activity.isDestroyed) {
            AppWidgetHelper.updateBook4x1Widget(activity)
            AppWidgetHelper.updateBook2x2Widget(activity)
        }
    }
}
