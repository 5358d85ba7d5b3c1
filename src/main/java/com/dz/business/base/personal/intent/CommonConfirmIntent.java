/*
 * Carries the text, button labels and callbacks for a confirm dialog opened through the dialog
 * router. A caller fills the fields before routing. The dialog then calls onOk, onCancel or
 * onBackPress to run whichever lambda was set. Each of these methods reads its field into a local
 * first and does nothing, or returns a default, when the field is null, so leaving a callback
 * unset is harmless.
 */
package com.dz.business.base.personal.intent;

import com.dz.platform.common.router.DialogRouteIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CommonConfirmIntent extends DialogRouteIntent {
    private String content;
    private String title;
    private Function0<Unit> ok;
    private Function0<Boolean> cancel;
    private Function0<Boolean> backPress;
    /**
     * Defaults to true; the value is only stored here, and whatever reads it decides how outside
     * taps are treated.
     */
    private boolean outsideCancelable = true;
    /**
     * The default labels for both buttons apply until setPositiveText or setNegativeText replaces
     * them.
     */
    private String positiveText = "\u786e\u8ba4";
    private String negativeText = "\u53d6\u6d88";

    public final String getContent() {
        return content;
    }

    public final String getTitle() {
        return title;
    }

    public final Function0<Unit> getOk() {
        return ok;
    }

    public final Function0<Boolean> getCancel() {
        return cancel;
    }

    public final Function0<Boolean> getBackPress() {
        return backPress;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setOk(Function0<Unit> ok) {
        this.ok = ok;
    }

    public final void setCancel(Function0<Boolean> cancel) {
        this.cancel = cancel;
    }

    public final void setBackPress(Function0<Boolean> backPress) {
        this.backPress = backPress;
    }

    public final boolean getOutsideCancelable() {
        return outsideCancelable;
    }

    public final void setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
    }

    public final String getPositiveText() {
        return positiveText;
    }

    public final void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public final String getNegativeText() {
        return negativeText;
    }

    public final void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    /**
     * If no ok callback was set, this call does nothing.
     */
    public final void onOk() {
        Function0<Unit> ok = this.ok;
        if (ok != null) {
            ok.invoke();
        }
    }

    // A missing callback or a null result counts as "not handled".
    public final boolean onCancel() {
        Function0<Boolean> cancel = this.cancel;
        boolean handled = false;
        if (cancel != null) {
            Boolean result = cancel.invoke();
            if (result != null) {
                handled = result;
            }
        }
        return handled;
    }

    /**
     * Unlike onCancel, this returns null instead of false when no callback is set or the callback
     * itself returns null, so a caller can tell a missing handler apart from an explicit false.
     */
    public final Boolean onBackPress() {
        Function0<Boolean> backPress = this.backPress;
        return backPress == null ? null : backPress.invoke();
    }
}
