/*
 * Carries the routing data for the welfare page: a push title, a push subtitle and an entry source
 * string, each null until its setter runs.
 */
package com.dz.business.base.welfare.intent;

import com.dz.foundation.router.RouteIntent;

/**
 * 福利领取页的路由参数载体。
 * 关键参数：[localPushTitle]/[localPushSubtitle] 为推送文案，[from] 为来源入口。
 * 边界条件：字段默认为 null。
 */
public final class WelfareIntent extends RouteIntent {

    /**
     * Companion has only an empty constructor, so this static instance exposes no members.
     */
    public static final WelfareIntent.Companion Companion = new WelfareIntent.Companion();
    /** 从本地推送入口进入时使用的固定标识。 */
    public static final String FORM_LOCAL_PUSH = "local_push";
    /** 本地推送页展示的标题文案。 */
    private String localPushTitle;
    /** 本地推送页的副标题。 */
    private String localPushSubtitle;
    /** 本次进入福利页的来源。 */
    private String from;

    /** @return 推送标题。 */
    public final String getLocalPushTitle() {
        // Gives null when the intent was built without a title, so callers get no empty-string
        // fallback.
        return this.localPushTitle;
    }

    /** @return 推送副标题。 */
    public final String getLocalPushSubtitle() {
        return this.localPushSubtitle;
    }

    /** @return 进入福利页的来源标识。 */
    public final String getFrom() {
        // FORM_LOCAL_PUSH is one value this field can hold, but nothing in this class compares
        // against it.
        return this.from;
    }

    /** 设置推送标题。 */
    public final void setLocalPushTitle(String localPushTitle) {
        this.localPushTitle = localPushTitle;
    }

    /** 设置推送副标题。 */
    public final void setLocalPushSubtitle(String localPushSubtitle) {
        this.localPushSubtitle = localPushSubtitle;
    }

    /** 设置来源字段。 */
    public final void setFrom(String from) {
        this.from = from;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
