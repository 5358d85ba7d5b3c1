/*
 * Carries a title, confirm and cancel labels, a cancelable flag and an optional confirm action for
 * an alert dialog; unlike a content-bearing alert, it has no content field. The action is set
 * through onSure and run by doSureBack.
 */
package com.dz.business.base.intent;

import com.dz.business.base.ui.BaseDialogComp;
import com.dz.platform.common.router.DialogRouteIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CommonAlertDialogIntent extends DialogRouteIntent {

    private String title;
    /**
     * Defaults to true, so the dialog is cancelable unless setCancelable(false) is called.
     */
    private boolean cancelable = true;
    private String sureText;
    private String cancelText;
    private Function1<? super BaseDialogComp<?,?>,Unit> sureBlock;

    /**
     * Checks dialogComp for null first, so a null dialog throws even without an action; with no
     * action set, the call does nothing.
     */
    public final void doSureBack(BaseDialogComp<?, ?> dialogComp){
        Intrinsics.checkNotNullParameter(dialogComp,"dialogComp");
        Function1<? super BaseDialogComp<?, ?>, Unit> function1 = this.sureBlock;
        if(function1!=null){
            function1.invoke(dialogComp);
        }
    }

    public final String getCancelText() {
        return this.cancelText;
    }

    public final boolean getCancelable() {
        return cancelable;
    }

    public final String getSureText() {
        return this.sureText;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Replaces any earlier action and returns this for chaining; a null block throws
     * NullPointerException.
     */
    public final CommonAlertDialogIntent onSure(Function1<? super BaseDialogComp<?,?>,Unit> block){
        Intrinsics.checkNotNullParameter(block,"block");
        this.sureBlock = block;
        return this;
    }

    public final void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public final void setCancelable(boolean value) {
        this.cancelable = value;
    }

    public final void setSureText(String sureText) {
        this.sureText = sureText;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
