/*
 * Parameters for the teenager mode page: selectTab names the tab to open and starts at TAB_SHELF.
 * TAB_PERSONAL is the other named value.
 */
package com.dz.business.base.teenager.intent;

import com.dz.foundation.router.RouteIntent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TeenagerIntent extends RouteIntent {

    private String selectTab = TAB_SHELF;

    public static final String TAB_PERSONAL = "personal";

    public static final String TAB_SHELF = "shelf";

    public static final Companion Companion = new Companion(null);

    public final String getSelectTab() {
        return this.selectTab;
    }

    /**
     * Rejects null, but accepts any string, not only the two tab constants.
     */
    public final void setSelectTab(String selectTab) {
        Intrinsics.checkNotNullParameter(selectTab, "<set-?>");
        this.selectTab = selectTab;
    }

    /**
     * Has no members; it exists only as the Companion singleton.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
