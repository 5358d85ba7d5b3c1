/*
 * A popup-shown event that carries purchase details, such as the auto-pay flag, book, pay way,
 * content and coupon text, plus a title and popup type. Each value is stored under its own key by
 * a chained setter that returns the event.
 */
package com.dz.business.track.events.sensor;

import app.base.lib.track.event.BaseTrackEvent;
import app.base.lib.track.event.TrackEventExt;

public final class PopupShowTE extends BaseTrackEvent {

    /**
     * 是否自动购买
     */
    public final PopupShowTE setIsAutoPay(boolean isAutoPay) {
        // The primitive boolean is autoboxed by the call rather than wrapped with Boolean.valueOf;
        // the stored value is the same.
        TrackEventExt.put(this, "is_auto_pay", isAutoPay);
        return this;
    }

    /**
     * 书籍id
     */
    public final PopupShowTE setBookId(String book_id) {
        TrackEventExt.put(this, "book_id", book_id);
        return this;
    }

    /**
     * 书籍名称
     */
    public final PopupShowTE setBookName(String book_name) {
        TrackEventExt.put(this, "book_name", book_name);
        return this;
    }

    /**
     * 购买方式
     */
    public final PopupShowTE setPayWayContent(String pay_way_content) {
        TrackEventExt.put(this, "pay_way_content", pay_way_content);
        return this;
    }

    /**
     * 购买内容
     */
    public final PopupShowTE setPayContent(String pay_content) {
        TrackEventExt.put(this, "pay_content", pay_content);
        return this;
    }

    /**
     * 书券内容
     */
    public final PopupShowTE setPayCouponContent(String pay_coupon_content) {
        // The coupon text is kept separate from pay_content and pay_way_content.
        TrackEventExt.put(this, "pay_coupon_content", pay_coupon_content);
        return this;
    }

    /**
     * 标题
     */
    public final PopupShowTE positionName(String positionName) {
        // Writes position_name; setTitle below writes the separate title key.
        TrackEventExt.put(this, "position_name", positionName);
        return this;
    }

    public final PopupShowTE setTitle(String title) {
        TrackEventExt.put(this, "title", title);
        return this;
    }

    /**
     * 弹窗类型
     */
    public final PopupShowTE setPopupType(String popup_type) {
        // The popup type is a free string stored under popup_type.
        TrackEventExt.put(this, "popup_type", popup_type);
        return this;
    }
}
