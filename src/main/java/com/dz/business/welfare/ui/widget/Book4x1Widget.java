/*
 * App widget provider for the 4x1 book widget. When it is first enabled, it shows a widget dialog
 * through WelfareMR if the top activity is WelfareActivity and AppWidgetHelper reports widget id
 * 1; in every other case it shows a toast. Each update goes to AppWidgetHelper.updateBook4x1Widget
 * with only the context.
 */
package com.dz.business.welfare.ui.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.dz.business.base.welfare.WelfareMR;
import com.dz.business.welfare.ui.page.WelfareActivity;

import app.device.ActivityTracker;
import app.toast.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

public final class Book4x1Widget extends AppWidgetProvider {
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Both conditions must hold, so an add started from any other screen, or with any other
        // helper id, falls back to the toast.
        if ((ActivityTracker.instance.getTopActivity() instanceof WelfareActivity) && AppWidgetHelper.INSTANCE.getWidgetId() == 1) {
            WelfareMR.Companion.get().showWidgetDialog().start();
        } else {
            ToastUtils.showToastIfNotEmpty("已成功添加桌面组件");
        }
    }

    @Override
    public void onUpdate(Context context,
                         AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        // The appWidgetIds array is checked for null but not passed on, so the helper decides
        // which widgets to refresh.
        AppWidgetHelper.INSTANCE.updateBook4x1Widget(context);
    }

}
