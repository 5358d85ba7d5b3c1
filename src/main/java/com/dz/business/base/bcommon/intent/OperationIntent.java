/*
 * Dialog route intent that carries an operation bean, a source node and two optional callbacks.
 * onClose and onJump each run their matching callback if one is set. They return quietly when it
 * is null, so callers need no null check of their own.
 */
package com.dz.business.base.bcommon.intent;

import com.dz.business.base.data.bean.BaseOperationBean;
import com.dz.business.track.trace.SourceNode;
import com.dz.platform.common.router.DialogRouteIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OperationIntent extends DialogRouteIntent {
    private Function0<Unit> close;
    private Function0<Unit> jump;
    private BaseOperationBean operationBean;
    private SourceNode sourceNode;

    public final Function0<Unit> getClose() {
        return this.close;
    }

    public final Function0<Unit> getJump() {
        return this.jump;
    }

    public final BaseOperationBean getOperationBean() {
        return this.operationBean;
    }

    public final SourceNode getSourceNode() {
        return this.sourceNode;
    }

    public final void onClose() {
        // Reads the field into a local so the null check and the invoke use the same reference.
        Function0<Unit> close = this.close;
        if (close != null) {
            close.invoke();
        }
    }

    public final void onJump() {
        Function0<Unit> jump = this.jump;
        if (jump != null) {
            jump.invoke();
        }
    }

    public final void setClose(Function0<Unit> close) {
        this.close = close;
    }

    public final void setJump(Function0<Unit> jump) {
        this.jump = jump;
    }

    public final void setOperationBean(BaseOperationBean operationBean) {
        this.operationBean = operationBean;
    }

    public final void setSourceNode(SourceNode sourceNode) {
        this.sourceNode = sourceNode;
    }
}
