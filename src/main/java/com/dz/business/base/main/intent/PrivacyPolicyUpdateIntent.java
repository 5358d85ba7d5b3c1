/*
 * Carries two optional callbacks for the privacy policy update dialog, one for agreeing and one
 * for refusing. The dialog runs them through onAgree and onRefused instead of calling the fields
 * directly.
 */
package com.dz.business.base.main.intent;

import com.dz.platform.common.router.DialogRouteIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 隐私政策更新提示弹窗 路由传参数据类
 */
public final class PrivacyPolicyUpdateIntent extends DialogRouteIntent {
    private Function0<Unit> agree;
    private Function0<Unit> refuse;

    public final Function0<Unit> getAgree() {
        return agree;
    }

    public final void setAgree(Function0<Unit> agree) {
        this.agree = agree;
    }

    public final Function0<Unit> getRefuse() {
        return refuse;
    }

    public final void setRefuse(Function0<Unit> refuse) {
        this.refuse = refuse;
    }

    /**
     * Does nothing when agree is unset, so a dialog can call it without a null check.
     */
    public final void onAgree() {
        Function0<Unit> agree = this.agree;
        if (agree != null) {
            agree.invoke();
        }
    }

    /**
     * Same rule as onAgree: this is a no-op when no refuse callback was set.
     */
    public final void onRefused() {
        Function0<Unit> refuse = this.refuse;
        if (refuse != null) {
            refuse.invoke();
        }
    }
}
