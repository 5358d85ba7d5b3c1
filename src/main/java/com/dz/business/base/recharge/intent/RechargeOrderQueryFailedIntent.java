/*
 * Configures a two-button dialog shown when a recharge order query fails: the message text and
 * both button labels, all empty until set. The dialog reports back through QueryFailedCallback,
 * which declares dismiss and onRightClick and no method for the left button. The callback is kept
 * by RouteCallbackHolder.RouteCallbackDefaults under the given lifecycle tag. getCallback and
 * setCallback just forward to the holder overrides.
 */
package com.dz.business.base.recharge.intent;

import com.dz.platform.common.router.DialogRouteIntent;

import app.router.Routable;
import app.router.RouteCallbackHolder;

public final class RechargeOrderQueryFailedIntent extends DialogRouteIntent implements RouteCallbackHolder<RechargeOrderQueryFailedIntent.QueryFailedCallback> {
    private String content = "";
    private String leftBtnText = "";
    private String rightBtnText = "";

    public interface QueryFailedCallback extends Routable {
        void dismiss();

        void onRightClick();
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getLeftBtnText() {
        return this.leftBtnText;
    }

    public final void setLeftBtnText(String leftBtnText) {
        this.leftBtnText = leftBtnText;
    }

    public final String getRightBtnText() {
        return this.rightBtnText;
    }

    public final void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    public final QueryFailedCallback getCallback() {
        return getRouteCallback();
    }

    /**
     * The lifecycle tag is handed unchanged to the default holder together with this intent.
     */
    public final void setCallback(String lifecycleTag, QueryFailedCallback callback) {
        setRouteCallback(lifecycleTag, callback);
    }

    @Override // app.router.RouteCallbackHolder
    public QueryFailedCallback getRouteCallback() {
        return RouteCallbackHolder.RouteCallbackDefaults.getRouteCallback(this);
    }

    @Override // app.router.RouteCallbackHolder
    public void setRouteCallback(String lifecycleTag, QueryFailedCallback callback) {
        RouteCallbackHolder.RouteCallbackDefaults.setRouteCallback(this, lifecycleTag, callback);
    }
}
