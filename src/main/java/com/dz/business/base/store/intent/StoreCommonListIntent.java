/*
 * Parameters for a second-level list page: a title and a column id. Both fields start initialized,
 * and the setters throw on null through Kotlin's parameter check, so the getters never return
 * null.
 */
package com.dz.business.base.store.intent;

import com.dz.foundation.router.RouteIntent;

import kotlin.jvm.internal.Intrinsics;

/**
 * 二级通用页面意图参数
 */
public final class StoreCommonListIntent extends RouteIntent {

    private String title = "";

    private String columnId = "";

    public final String getColumnId() {
        return this.columnId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setColumnId(String columnId) {
        Intrinsics.checkNotNullParameter(columnId, "<set-?>");
        this.columnId = columnId;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }
}
