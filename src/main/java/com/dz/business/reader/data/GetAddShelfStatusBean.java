/*
 * Carries two nullable integers, onTheShelf and status, with plain getters and setters. The
 * no-argument constructor leaves both null.
 */
package com.dz.business.reader.data;

import com.dz.business.base.data.bean.BaseBean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GetAddShelfStatusBean extends BaseBean {

    private Integer onTheShelf;

    private Integer status;

    public GetAddShelfStatusBean() {
        // Mask 3 sets both default bits, so both arguments are replaced by null.
        this((Integer) null, (Integer) null, 3, (DefaultConstructorMarker) null);
    }

    public GetAddShelfStatusBean(Integer num, Integer num2) {
        this.onTheShelf = num;
        this.status = num2;
    }

    public final Integer getOnTheShelf() {
        return this.onTheShelf;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final void setOnTheShelf(Integer num) {
        this.onTheShelf = num;
    }

    public final void setStatus(Integer num) {
        this.status = num;
    }

    public GetAddShelfStatusBean(Integer num, Integer num2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 defaults the first argument and bit 2 the second. For example, mask 2 with (5, 7)
        // keeps onTheShelf at 5 and sets status to null.
        this((i & 1) != 0 ? null : num, (i & 2) != 0 ? null : num2);
    }
}
