/*
 * Builds and refreshes the book widgets in two sizes, 2x2 and 4x1, and asks the launcher to pin a
 * new widget. Each update method first checks the Android version and that a widget of its
 * provider is placed. It then either shows a default layout that opens the reader on a fixed book,
 * or loads the saved cover through Glide and fills the widget once the bitmap arrives. Book id,
 * name, chapter id, position, chapter count and status all come from WelfareKv, so they must be
 * stored before an update runs. A tap is handled by a deep-link URI wrapped in an activity
 * PendingIntent on the root view.
 */
package com.dz.business.welfare.ui.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews
import app.common.util.ConfigStore
import app.device.DimensionUtils
import app.device.Logger
import app.toast.ToastUtils
import app.welfare.WelfareKv
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.dz.business.welfare.R
import com.dz.foundation.base.module.AppModule
import java.util.UUID

object AppWidgetHelper {
    var widgetId = -1

    /**
     * Shows the system pin dialog for the given provider class. Whether the user accepts is not
     * reported back to this method.
     */
    fun requestPinWidget(context: Context, clazz: Class<*>) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ToastUtils.showToastIfNotEmpty(context.getString(R.string.welfare_add_widget_failed))
            return
        }
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Pinning can be unsupported by the launcher even on Android O or later, so that case
        // shows the same failure toast as an old platform.
        if (!appWidgetManager.isRequestPinAppWidgetSupported) {
            ToastUtils.showToastIfNotEmpty(context.getString(R.string.welfare_add_widget_failed))
            return
        }
        val provider = ComponentName(context, clazz)

        val extras = Bundle()
        // The callback Intent has no action, component or data set, so nothing in this file reacts
        // to a successful pin.
        val requestWidgetId = android.content.Intent() // 创建一个空Intent
        // On Android S and later a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // used there.
        val requestWidgetIdFlag =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        val requestWidgetIdPendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            requestWidgetId,
            requestWidgetIdFlag
        )

        // 请求将小部件添加到主屏幕
        appWidgetManager.requestPinAppWidget(
            provider,
            extras,
            requestWidgetIdPendingIntent
        )
    }

    /**
     * The 2x2 check runs only when no 4x1 widget matched.
     */
    fun hasWidgetAdded(context: Context): Boolean {
        return hasWidgetOfProvider(context, Book4x1Widget::class.java)
                || hasWidgetOfProvider(context, Book2x2Widget::class.java)
    }

    /**
     * Returns true at the first placed id whose provider class name equals widgetClass. An empty
     * id array, meaning none is placed, gives false.
     */
    fun hasWidgetOfProvider(context: Context, widgetClass: Class<*>): Boolean {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(
            ComponentName(
                context,
                widgetClass
            )
        )
        appWidgetIds.forEach {
            val providerInfo = appWidgetManager.getAppWidgetInfo(it)
            if (widgetClass.name == providerInfo.provider.className) {
                return true
            }
        }
        return false
    }

    /**
     * Calls onResourceReady with a 62x86 dp cover that has 4 dp rounded corners. On a failed load
     * the callback is never called, so the widget keeps its previous content.
     */
    fun loadBookCover(
        context: Context,
        onResourceReady: (Bitmap) -> Unit
    ) {
        try {
            // A new random UUID signature gives every request its own cache key, so a cached cover
            // is never reused.
            Glide.with(context)
                .asBitmap()
                .load(WelfareKv.widgetBookCover)
                .override(
                    DimensionUtils.dpToPxInt(62),
                    DimensionUtils.dpToPxInt(86)
                )
                .signature(ObjectKey(UUID.randomUUID()))
                .apply(
                    RequestOptions()
                        .transform(
                            RoundedCorners(
                                DimensionUtils.dpToPxInt(4)
                            )
                        )
                )
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        Logger.d(
                            "widgetBitmap",
                            "resource  = ${resource.width} : ${resource.height}  byteCount:${resource.byteCount}  allocationByteCount:${resource.allocationByteCount}"
                        )
                        // Scaling to exactly 62x86 dp, with filtering, fixes the size handed to
                        // RemoteViews whatever size Glide delivered; the two log lines compare
                        // before and after.
                        val widgetBitmap = Bitmap.createScaledBitmap(
                            resource,
                            DimensionUtils.dpToPxInt(62),
                            DimensionUtils.dpToPxInt(86),
                            true
                        )
                        Logger.d(
                            "widgetBitmap",
                            "result  = ${widgetBitmap.width} : ${widgetBitmap.height}  byteCount:${widgetBitmap.byteCount}  allocationByteCount:${widgetBitmap.allocationByteCount}"
                        )
                        onResourceReady(widgetBitmap)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        } catch (e: Exception) {
            // Only exceptions thrown while starting the request land here. A failed load is
            // reported to the target instead.
            e.printStackTrace()
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a widget, outside
     * any existing task.
     */
    fun setOpenUriOnClick(context: Context, views: RemoteViews, openUri: String) {
        val intent = android.content.Intent(
            android.content.Intent.ACTION_VIEW,
            android.net.Uri.parse(openUri)
        )
        intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
        intent.action = android.content.Intent.ACTION_VIEW
        intent.data = android.net.Uri.parse(openUri)

        // Every widget uses the same request code, so these PendingIntents are told apart only by
        // their intents. The timestamp in each URI makes the data differ on every update.
        views.setOnClickPendingIntent(
            R.id.rl_root,
            PendingIntent.getActivity(
                context,
                4097,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
        )
    }

    /**
     * Fills the text and cover slots without touching the click handler, so setOpenUriOnClick is
     * still needed on the same views before updateAppWidget.
     */
    fun fillWidgetContent(
        views: RemoteViews,
        bitmap: Bitmap,
        bookName: String,
        bookTitle: String,
        openText: String
    ) {
        views.setTextViewText(R.id.tv_app_name, ConfigStore.helper.getStoreName())

        views.setImageViewBitmap(R.id.iv_book_cover, bitmap)
        views.setTextViewText(
            R.id.tv_book_name,
            bookName
        )

        views.setTextViewText(R.id.tv_book_read_chapter, bookTitle)
        views.setTextViewText(R.id.tv_read, openText)
    }

    /**
     * Updates every placed 2x2 instance at once through the provider's ComponentName.
     */
    fun updateBook2x2Widget(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        if (!hasWidgetOfProvider(
                context,
                Book2x2Widget::class.java
            )
        ) {
            return
        }
        // With no saved book, the default layout is shown. A tap opens the reader on the fixed
        // bookId in the URI, with no chapterId.
        if (WelfareKv.widgetBookId.isEmpty()) {
            val views = RemoteViews(
                context.packageName,
                R.layout.welfare_widget2x2_default
            )
            // timespace holds the current time in milliseconds, so each URI differs even when the
            // book is unchanged.
            val openUri =
                "dz://${AppModule.INSTANCE.packageName}?launchFrom=widget&action=reader&timespace=${System.currentTimeMillis()}&param={\"bookId\":\"11010119437\",\"fromType\":\"widget\"}"
            setOpenUriOnClick(context, views, openUri)

            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(
                ComponentName(
                    context,
                    Book2x2Widget::class.java
                ),
                views
            )
            return
        }

        // The layout is built inside the callback, so the widget changes only after the cover
        // loads.
        loadBookCover(context) { resource ->
            val views = RemoteViews(context.packageName, R.layout.welfare_widget2x2)

            //设置阅读章节
            val chapterPos =
                WelfareKv.widgetChapterPosition + 1
            // Adding one to the stored position counts the current chapter as read.
            val unReadNum =
                WelfareKv.widgetTotalChapterNum - chapterPos
            // For example, position 249 of 300 chapters gives chapterPos 250 and unReadNum 50, and
            // the remaining-count text is shown because 250 exceeds 200. Position 9 of 100 gives
            // the read-count text for 10 chapters.
            val currWidgetBookChapterText =
                if (unReadNum > 0) {
                    if (chapterPos > 200) {
                        "剩${unReadNum}章未读"
                    } else {
                        "已读${chapterPos}章"
                    }
                } else {
                    // With nothing left unread, for example position 9 of 10 chapters, status 0
                    // picks the caught-up text and any other status picks the finished text.
                    if (WelfareKv.widgetBookStatus == 0) {
                        "已读到最新章"
                    } else {
                        "已读完"
                    }
                }

            fillWidgetContent(
                views = views,
                bitmap = resource,
                bookName = WelfareKv.widgetBookName,
                bookTitle = currWidgetBookChapterText,
                openText = context.getString(R.string.welfare_read_more)
            )
            // This URI names the saved book and chapter, so the reader opens where the user
            // stopped.
            val openUri =
                "dz://${AppModule.INSTANCE.packageName}?launchFrom=widget&action=reader&timespace=${System.currentTimeMillis()}&param={\"bookId\":\"${WelfareKv.widgetBookId}\",\"chapterId\":\"${WelfareKv.widgetChapterId}\",\"fromType\":\"widget\"}"
            setOpenUriOnClick(context, views, openUri)

            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(
                ComponentName(
                    context,
                    Book2x2Widget::class.java
                ),
                views
            )
        }
    }

    /**
     * Follows the same flow as updateBook2x2Widget. The difference is that the subtitle always
     * shows the one-based chapter number through welfare_widget_subtitle, so a stored position of
     * 4 fills in "5".
     */
    fun updateBook4x1Widget(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        if (!hasWidgetOfProvider(
                context,
                Book4x1Widget::class.java
            )
        ) {
            return
        }
        // The views are created before the branch, so with no saved book the usual 4x1 layout is
        // shown with only its click target set.
        val views = RemoteViews(context.packageName, R.layout.welfare_widget4x1)
        if (WelfareKv.widgetBookId.isEmpty()) {
            val openUri =
                "dz://${AppModule.INSTANCE.packageName}?launchFrom=widget&action=reader&timespace=${System.currentTimeMillis()}&param={\"bookId\":\"11010119437\",\"fromType\":\"widget\"}"
            setOpenUriOnClick(context, views, openUri)

            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(
                ComponentName(
                    context,
                    Book4x1Widget::class.java
                ),
                views
            )
            return
        }

        // The callback captures views and fills them only after the cover loads; until then the
        // placed widget keeps its last content.
        loadBookCover(context) { resource ->
            fillWidgetContent(
                views = views,
                bitmap = resource,
                bookName = WelfareKv.widgetBookName,
                bookTitle = context.getString(
                    R.string.welfare_widget_subtitle,
                    (WelfareKv.widgetChapterPosition + 1).toString()
                ),
                openText = context.getString(R.string.welfare_read_more)
            )
            val openUri =
                "dz://${AppModule.INSTANCE.packageName}?launchFrom=widget&action=reader&timespace=${System.currentTimeMillis()}&param={\"bookId\":\"${WelfareKv.widgetBookId}\",\"chapterId\":\"${WelfareKv.widgetChapterId}\",\"fromType\":\"widget\"}"
            setOpenUriOnClick(context, views, openUri)

            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(
                ComponentName(
                    context,
                    Book4x1Widget::class.java
                ),
                views
            )


        }
    }

}
