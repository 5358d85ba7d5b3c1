/*
 * Carries the agree and refuse callbacks for the privacy policy dialog route, so the dialog can
 * report the user's choice back to the code that opened it.
 */
package com.dz.business.base.splash.intent;

import com.dz.platform.common.router.DialogRouteIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 隐私协议弹窗意图参数
 */
public final class PrivacyPolicyIntent extends DialogRouteIntent {

    private Function0<Unit> agree;
    private Function0<Unit> refuse;

    public final Function0<Unit> getAgree() {
        return agree;
    }

    public final Function0<Unit> getRefuse() {
        return refuse;
    }

    /**
     * Runs the agree callback if one was set. With none set it does nothing, so the dialog can
     * call this without checking first.
     */
    public final void onAgree() {
        Function0<Unit> callback = agree;
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Same pattern for refusal: a null refuse callback makes this a no-op.
     */
    public final void onRefused() {
        Function0<Unit> callback = refuse;
        if (callback != null) {
            callback.invoke();
        }
    }

    public final void setAgree(Function0<Unit> agree) {
        this.agree = agree;
    }

    public final void setRefuse(Function0<Unit> refuse) {
        this.refuse = refuse;
    }
}
