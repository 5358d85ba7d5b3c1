/*
 * Carries a confirmation hook for a shelf-deletion dialog: the caller registers a block with
 * onSure, and doSureBack later passes the user's boolean choice to that block.
 */
package com.dz.business.base.shelf.intent;

import com.dz.platform.common.router.DialogRouteIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShelfDeleteIntent extends DialogRouteIntent {

    private Function1<? super Boolean, Unit> sureBlock;

    public final void doSureBack(boolean sure) {
        Function1<? super Boolean, Unit> sureBlock = this.sureBlock;
        // If onSure was never called, doSureBack does nothing.
        if (sureBlock != null) {
            sureBlock.invoke(Boolean.valueOf(sure));
        }
    }

    /**
     * Returns this so the call can be chained while building the intent; a second call replaces
     * the earlier block.
     */
    public final ShelfDeleteIntent onSure(Function1<? super Boolean, Unit> block) {
        this.sureBlock = block;
        return this;
    }
}
