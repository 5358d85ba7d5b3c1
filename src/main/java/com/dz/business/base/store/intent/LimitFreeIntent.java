/*
 * Parameters for the limit-free page: a title and a channel id. Both fields start initialized, so
 * the getters never return null, and the setters throw on null through Kotlin's parameter check.
 */
package com.dz.business.base.store.intent;

import com.dz.foundation.router.RouteIntent;

import kotlin.jvm.internal.Intrinsics;

/**
 * 限免意图参数
 */
public final class LimitFreeIntent extends RouteIntent {

    private String title = "";

    private String channelId = "";

    public final String getChannelId() {
        return this.channelId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setChannelId(String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "<set-?>");
        this.channelId = channelId;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }
}
