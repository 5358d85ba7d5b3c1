/*
 * Carries two text lines and two callbacks for a dialog opened through the dialog router. The
 * dialog calls onAgree or onRefused, and each runs its lambda only if one was set.
 */
package com.dz.business.base.personal.intent;

import com.dz.platform.common.router.DialogRouteIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LogoutConfirmIntent extends DialogRouteIntent {
    private String redText;
    private String blackText;
    private Function0<Unit> agree;
    private Function0<Unit> refuse;

    public final String getRedText() {
        return redText;
    }

    public final void setRedText(String redText) {
        this.redText = redText;
    }

    public final String getBlackText() {
        return blackText;
    }

    public final void setBlackText(String blackText) {
        this.blackText = blackText;
    }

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
     * The field is read once into a local, so the callback that passes the null check is the same
     * one that gets invoked.
     */
    public final void onAgree() {
        Function0<Unit> agree = this.agree;
        if (agree != null) {
            agree.invoke();
        }
    }

    /**
     * Note the name onRefused against the field refuse; a missing callback makes this a no-op.
     */
    public final void onRefused() {
        Function0<Unit> refuse = this.refuse;
        if (refuse != null) {
            refuse.invoke();
        }
    }
}
