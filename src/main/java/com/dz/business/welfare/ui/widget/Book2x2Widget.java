/*
 * App widget provider for the 2x2 book widget. It shows a confirmation toast when the first
 * instance is enabled, and it passes each update request to AppWidgetHelper.updateBook2x2Widget
 * with only the context, so the widget ids supplied by the system are not used.
 */
package com.dz.business.welfare.ui.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import app.toast.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

public final class Book2x2Widget extends AppWidgetProvider {
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        ToastUtils.showToastIfNotEmpty("已成功添加桌面组件");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // These checks throw before the helper runs if the system passes a null argument.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        AppWidgetHelper.INSTANCE.updateBook2x2Widget(context);
    }
}
