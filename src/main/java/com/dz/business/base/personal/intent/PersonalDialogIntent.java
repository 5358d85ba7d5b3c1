/*
 * Configures a generic dialog opened through the dialog router. It holds content text and whether
 * that text is selectable, the button labels, a title, a gravity value, four description paddings,
 * a text size and a sure callback. onSure stores the callback and returns this, so the call can be
 * chained after construction. Later doSureBack receives the dialog component and forwards it to
 * that callback. Boxed types are used throughout, so any getter returns null if its setter was
 * given null.
 */
package com.dz.business.base.personal.intent;

import com.dz.business.base.ui.BaseDialogComp;
import com.dz.platform.common.router.DialogRouteIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PersonalDialogIntent extends DialogRouteIntent {
    private String content;
    /**
     * Defaults to FALSE, but the setter accepts null.
     */
    private Boolean contentIsSelectable = Boolean.FALSE;
    private String cancelText;
    private String sureText;
    private String title;
    /**
     * The gravity value is passed on as stored, and the paddings default to 0 and desTextSize to
     * 0.0F; how zero is treated is up to the dialog that reads them.
     */
    private Integer gravity = 17;
    private Integer desPaddingLeft = 0;
    private Integer desPaddingRight = 0;
    private Integer desPaddingTop = 0;
    private Integer desPaddingBottom = 0;
    private Float desTextSize = 0.0F;
    /**
     * Set only through onSure; there is no plain getter or setter for it.
     */
    private Function1<? super BaseDialogComp<?, ?>, Unit> sureBlock;

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final Boolean getContentIsSelectable() {
        return contentIsSelectable;
    }

    public final void setContentIsSelectable(Boolean contentIsSelectable) {
        this.contentIsSelectable = contentIsSelectable;
    }

    public final String getCancelText() {
        return cancelText;
    }

    public final void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public final String getSureText() {
        return sureText;
    }

    public final void setSureText(String sureText) {
        this.sureText = sureText;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final Integer getGravity() {
        return gravity;
    }

    public final void setGravity(Integer gravity) {
        this.gravity = gravity;
    }

    public final Integer getDesPaddingLeft() {
        return desPaddingLeft;
    }

    public final void setDesPaddingLeft(Integer desPaddingLeft) {
        this.desPaddingLeft = desPaddingLeft;
    }

    public final Integer getDesPaddingRight() {
        return desPaddingRight;
    }

    public final void setDesPaddingRight(Integer desPaddingRight) {
        this.desPaddingRight = desPaddingRight;
    }

    public final Integer getDesPaddingTop() {
        return desPaddingTop;
    }

    public final void setDesPaddingTop(Integer desPaddingTop) {
        this.desPaddingTop = desPaddingTop;
    }

    public final Integer getDesPaddingBottom() {
        return desPaddingBottom;
    }

    public final void setDesPaddingBottom(Integer desPaddingBottom) {
        this.desPaddingBottom = desPaddingBottom;
    }

    public final Float getDesTextSize() {
        return desTextSize;
    }

    public final void setDesTextSize(Float desTextSize) {
        this.desTextSize = desTextSize;
    }

    /**
     * If onSure was never called, or was given null, this does nothing; otherwise the given
     * component is handed unchanged to the block.
     */
    public final void doSureBack(BaseDialogComp<?, ?> dialogComp) {
        Function1<? super BaseDialogComp<?, ?>, Unit> sureBlock = this.sureBlock;
        if (sureBlock != null) {
            sureBlock.invoke(dialogComp);
        }
    }

    /**
     * Replaces any earlier block and returns this, so a call like new
     * PersonalDialogIntent().onSure(block) yields the configured intent.
     */
    public final PersonalDialogIntent onSure(Function1<? super BaseDialogComp<?, ?>, Unit> block) {
        sureBlock = block;
        return this;
    }
}
