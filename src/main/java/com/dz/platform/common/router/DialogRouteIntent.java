package com.dz.platform.common.router;

import com.dz.foundation.router.RouteIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Route intent of a dialog. Mode 0 builds the dialog directly on the activity named by
 * activityPageId (or the top activity); any other mode hosts it in its own activity (see
 * app.router.Router.startDialogComponent). The callbacks run when the dialog shows and dismisses.
 */
public class DialogRouteIntent extends RouteIntent {
    private int mode;
    private String activityPageId;
    // Callbacks are not part of the intent's JSON or serialized form.
    private transient Function0<Unit> dismissCallbackBlock;
    private transient Function1<Object, Unit> showCallbackBlock;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getActivityPageId() {
        return activityPageId;
    }

    public void setActivityPageId(String activityPageId) {
        this.activityPageId = activityPageId;
    }

    public Function0<Unit> getDismissCallbackBlock() {
        return dismissCallbackBlock;
    }

    public void setDismissCallbackBlock(Function0<Unit> block) {
        this.dismissCallbackBlock = block;
    }

    public Function1<Object, Unit> getShowCallbackBlock() {
        return showCallbackBlock;
    }

    public void setShowCallbackBlock(Function1<Object, Unit> block) {
        this.showCallbackBlock = block;
    }
}
