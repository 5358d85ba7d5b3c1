/*
 * Carries the texts of an alert dialog (title, content, and confirm and cancel labels) plus an
 * optional confirm action. A caller registers the action with onSure, and the dialog later calls
 * doSureBack with itself to run it.
 */
package com.dz.business.base.intent;

import com.dz.business.base.ui.BaseDialogComp;
import com.dz.platform.common.router.DialogRouteIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AlertDialogIntent extends DialogRouteIntent {

    private String title;
    private String content;
    private String sureText;
    private String cancelText;
    /**
     * Stays null until onSure is called; until then, doSureBack does nothing.
     */
    private Function1<? super BaseDialogComp<?,?>,Unit> sureBlock;

    /**
     * Throws NullPointerException if dialogComp is null, even when no action is registered,
     * because the check runs before the null test on sureBlock.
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

    public final String getContent() {
        return this.content;
    }

    public final String getSureText() {
        return this.sureText;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Returns this so calls can chain. A second call replaces the earlier action, and a null block
     * throws NullPointerException.
     */
    public final AlertDialogIntent onSure(Function1<? super BaseDialogComp<?,?>,Unit> block){
        Intrinsics.checkNotNullParameter(block,"block");
        this.sureBlock = block;
        return this;
    }

    public final void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setSureText(String sureText) {
        this.sureText = sureText;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
