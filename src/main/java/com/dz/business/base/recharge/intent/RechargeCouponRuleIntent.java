/*
 * Holds a type, a title and content for a rule-explanation dialog route and has no callback. The
 * title and content start empty rather than null, though the setters accept null.
 */
package com.dz.business.base.recharge.intent;

import com.dz.platform.common.router.DialogRouteIntent;

public final class RechargeCouponRuleIntent extends DialogRouteIntent {
    private int type;
    private String title = "";
    private String content = "";

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        this.content = content;
    }
}
