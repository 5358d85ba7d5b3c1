/*
 * Carries the parameters for opening the main screen: the tab to select, an optional deep link to
 * forward to afterwards, and a sex value. The selected tab starts as the shelf tab and can never
 * be set to null, while the other two fields start as null and accept null.
 */
package com.dz.business.base.main.intent;

import com.dz.foundation.router.RouteIntent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Main 路由传参数据类
 */
public final class MainIntent extends RouteIntent {

    /**
     * 记录跳转到指定页面的深链链接
     */
    private String forwardDeepLink;
    /**
     * 默认显示书架Tab
     */
    private String selectedTab = TAB_SHELF;
    /**
     * 性别
     */
    private String sex;
    /**
     * These are the values used for selectedTab, but setSelectedTab does not check against them,
     * so it stores any non-null string.
     */
    public static final String TAB_PERSONAL = "personal";
    public static final String TAB_CATEGORY = "category";
    public static final String TAB_WELFARE = "welfare";
    public static final String TAB_SHELF = "shelf";
    public static final String TAB_STORE = "store";
    public static final Companion Companion = new Companion();

    public final String getForwardDeepLink() {
        return forwardDeepLink;
    }

    public final void setForwardDeepLink(String forwardDeepLink) {
        this.forwardDeepLink = forwardDeepLink;
    }

    public final String getSelectedTab() {
        return selectedTab;
    }

    public final void setSelectedTab(String selectedTab) {
        // Throws when given null, which keeps selectedTab non-null from construction on.
        Intrinsics.checkNotNullParameter(selectedTab, "<set-?>");
        this.selectedTab = selectedTab;
    }

    public final String getSex() {
        return sex;
    }

    public final void setSex(String sex) {
        this.sex = sex;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
