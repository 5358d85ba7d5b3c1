/*
 * Holds the message and the single button label for a recharge tip dialog, plus a
 * TipDialogCallback whose dismiss and onConfirm let the dialog report back. Both strings start
 * empty. Callback storage goes through RouteCallbackHolder.RouteCallbackDefaults, keyed on this
 * intent and the caller's lifecycle tag, so getCallback returns what that holder keeps for this
 * intent.
 */
package com.dz.business.base.recharge.intent;

import com.dz.platform.common.router.DialogRouteIntent;

import app.router.Routable;
import app.router.RouteCallbackHolder;

public final class RechargeTipDialogIntent extends DialogRouteIntent implements RouteCallbackHolder<RechargeTipDialogIntent.TipDialogCallback> {
    private String btnText = "";
    private String content = "";

    public interface TipDialogCallback extends Routable {
        void dismiss();

        void onConfirm();
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getBtnText() {
        return this.btnText;
    }

    public final void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    /**
     * Alias for getRouteCallback, typed as TipDialogCallback for callers.
     */
    public final TipDialogCallback getCallback() {
        return getRouteCallback();
    }

    public final void setCallback(String lifecycleTag, TipDialogCallback callback) {
        setRouteCallback(lifecycleTag, callback);
    }

    @Override // app.router.RouteCallbackHolder
    public TipDialogCallback getRouteCallback() {
        return RouteCallbackHolder.RouteCallbackDefaults.getRouteCallback(this);
    }

    @Override // app.router.RouteCallbackHolder
    public void setRouteCallback(String lifecycleTag, TipDialogCallback callback) {
        RouteCallbackHolder.RouteCallbackDefaults.setRouteCallback(this, lifecycleTag, callback);
    }
}
