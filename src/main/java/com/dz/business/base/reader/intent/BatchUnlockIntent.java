/*
 * Passes a JSON string to the batch-unlock dialog and lets the caller attach a
 * ReaderConfirmCallback, stored and looked up through RouteCallbackHolder's defaults.
 */
package com.dz.business.base.reader.intent;

import com.dz.platform.common.router.DialogRouteIntent;

import app.reader.dialog.ReaderConfirmCallback;
import app.router.RouteCallbackHolder;

public final class BatchUnlockIntent extends DialogRouteIntent implements RouteCallbackHolder<ReaderConfirmCallback> {
    /**
     * Kept as raw text; parsing is left to the receiver, and it stays null until set.
     */
    private String jsonData;

    @Override // app.router.RouteCallbackHolder
    public ReaderConfirmCallback getRouteCallback() {
        return RouteCallbackHolder.RouteCallbackDefaults.getCallback(this);
    }

    public final String getJsonData() {
        return this.jsonData;
    }

    public final void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    @Override // app.router.RouteCallbackHolder
    public void setRouteCallback(String key, ReaderConfirmCallback readerConfirmCallback) {
        RouteCallbackHolder.RouteCallbackDefaults.registerCallback(this, key, readerConfirmCallback);
    }
}
