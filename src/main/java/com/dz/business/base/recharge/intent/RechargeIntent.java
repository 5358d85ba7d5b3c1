/*
 * Describes a recharge page route: an optional coupon id, a source type, source info and an extra
 * source map, plus a RechargeCallback that the target invokes through onRecharge. Unlike the
 * dialog intents, it extends RouteIntent directly. The callback is stored through
 * RouteCallbackHolder.RouteCallbackDefaults under the caller's lifecycle tag. getCallback and
 * setCallback only forward to the holder overrides.
 */
package com.dz.business.base.recharge.intent;

import com.dz.foundation.router.RouteIntent;

import app.router.Routable;
import app.router.RouteCallbackHolder;

import java.util.Map;

public final class RechargeIntent extends RouteIntent implements RouteCallbackHolder<RechargeIntent.RechargeCallback> {
    private String couponId;
    /**
     * Stored with a wildcard value type so callers can pass a narrower map such as Map<String,
     * String>. getSourceExtend casts the same instance back to Map<String, Object>.
     */
    private Map<String, ? extends Object> sourceExtend;
    /**
     * couponId and sourceType stay null until set, while sourceInfo starts as an empty string.
     */
    private String sourceInfo = "";
    private Integer sourceType;

    public interface RechargeCallback extends Routable {
        void onRecharge();
    }

    public final String getCouponId() {
        return this.couponId;
    }

    public final void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public final String getSourceInfo() {
        return this.sourceInfo;
    }

    public final void setSourceInfo(String sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public final Integer getSourceType() {
        return this.sourceType;
    }

    public final void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public final Map<String, Object> getSourceExtend() {
        return (Map) this.sourceExtend;
    }

    public final void setSourceExtend(Map<String, ? extends Object> sourceExtend) {
        this.sourceExtend = sourceExtend;
    }

    @Override // app.router.RouteCallbackHolder
    public RechargeCallback getRouteCallback() {
        return RouteCallbackHolder.RouteCallbackDefaults.getRouteCallback(this);
    }

    public final RechargeCallback getCallback() {
        return getRouteCallback();
    }

    public final void setCallback(String lifecycleTag, RechargeCallback callback) {
        setRouteCallback(lifecycleTag, callback);
    }

    @Override // app.router.RouteCallbackHolder
    public void setRouteCallback(String lifecycleTag, RechargeCallback callback) {
        RouteCallbackHolder.RouteCallbackDefaults.setRouteCallback(this, lifecycleTag, callback);
    }
}
