/*
 * Carries OCPC book info and an optional jump callback into a dialog route; the dialog runs the
 * callback through onJump.
 */
package com.dz.business.base.main.intent;

import com.dz.business.base.data.bean.OcpcBookInfo;
import com.dz.platform.common.router.DialogRouteIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * OCPC弹窗 路由传参数据类
 */
public final class OCPCBookIntent extends DialogRouteIntent {
    private OcpcBookInfo bookInfo;

    private Function0<Unit> jump;

    public final OcpcBookInfo getBookInfo() {
        return bookInfo;
    }

    public final void setBookInfo(OcpcBookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    public final Function0<Unit> getJump() {
        return jump;
    }

    public final void setJump(Function0<Unit> jump) {
        this.jump = jump;
    }

    /**
     * Does nothing when no callback was set, so callers need no null check.
     */
    public final void onJump() {
        // Reading the field once into a local means the null check and the invoke use the same
        // reference.
        Function0<Unit> jump = this.jump;
        if (jump != null) {
            jump.invoke();
        }
    }
}
