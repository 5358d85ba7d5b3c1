/*
 * Describes a VIP recharge page route: a coupon id, a source type, source info, a source label and
 * a string-to-string extra map, with a VipCallback whose onRechargeAction the target calls. It
 * extends RouteIntent directly rather than a dialog intent. Callback storage is delegated to
 * RouteCallbackHolder.RouteCallbackDefaults under a lifecycle tag. getCallback and setCallback
 * just forward to the holder overrides.
 */
package com.dz.business.base.recharge.intent;

import com.dz.foundation.router.RouteIntent;

import app.router.Routable;
import app.router.RouteCallbackHolder;

import java.util.Map;

public final class RechargeVipIntent extends RouteIntent implements RouteCallbackHolder<RechargeVipIntent.VipCallback> {
    /**
     * couponId and sourceType default to null, while sourceInfo and source start empty.
     */
    private String couponId;
    private Integer sourceType;
    private String sourceInfo = "";
    private String source = "";
    /**
     * Unlike in RechargeIntent, this map is typed Map<String, String> and returned as stored, so
     * no cast is involved; it stays null until set.
     */
    private Map<String, String> sourceExtend = null;

    public interface VipCallback extends Routable {
        void onRechargeAction();
    }

    public final String getSourceInfo() {
        return this.sourceInfo;
    }

    public final void setSourceInfo(String sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public final String getSource() {
        return this.source;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final Map<String, String> getSourceExtend() {
        return this.sourceExtend;
    }

    public final void setSourceExtend(Map<String, String> sourceExtend) {
        this.sourceExtend = sourceExtend;
    }

    public final Integer getSourceType() {
        return this.sourceType;
    }

    public final void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public final String getCouponId() {
        return this.couponId;
    }

    public final void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    @Override // app.router.RouteCallbackHolder
    public VipCallback getRouteCallback() {
        return RouteCallbackHolder.RouteCallbackDefaults.getRouteCallback(this);
    }

    public final VipCallback getCallback() {
        return getRouteCallback();
    }

    public final void setCallback(String lifecycleTag, VipCallback callback) {
        setRouteCallback(lifecycleTag, callback);
    }

    @Override // app.router.RouteCallbackHolder
    public void setRouteCallback(String lifecycleTag, VipCallback callback) {
        RouteCallbackHolder.RouteCallbackDefaults.setRouteCallback(this, lifecycleTag, callback);
    }
}
