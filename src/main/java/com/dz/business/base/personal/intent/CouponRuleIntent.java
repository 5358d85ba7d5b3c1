/*
 * Holds a title and rule text for a dialog opened through the dialog router; both start null and
 * are stored without any checks.
 */
package com.dz.business.base.personal.intent;

import com.dz.platform.common.router.DialogRouteIntent;

public final class CouponRuleIntent extends DialogRouteIntent {
    private String rule;
    private String title;

    public final String getRule() {
        return rule;
    }

    public final String getTitle() {
        return title;
    }

    public final void setRule(String rule) {
        this.rule = rule;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
