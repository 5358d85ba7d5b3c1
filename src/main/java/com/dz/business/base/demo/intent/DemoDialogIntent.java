/*
 * Carries a title and a display mode for a dialog route; mode starts at 1 and is kept in this
 * class's own field through the overridden getMode and setMode.
 */
package com.dz.business.base.demo.intent;

import com.dz.platform.common.router.DialogRouteIntent;


public final class DemoDialogIntent extends DialogRouteIntent {
    private int mode = 1;
    private String title;

    @Override
    public int getMode() {
        return mode;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
