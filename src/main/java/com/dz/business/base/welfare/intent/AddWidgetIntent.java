/*
 * Carries a desktop component size string through routing, empty by default, and adds it to the
 * base toString output.
 */
package com.dz.business.base.welfare.intent;

import com.dz.foundation.router.RouteIntent;

public final class AddWidgetIntent extends RouteIntent {
    private String desktopComponentSize = "";

    public final String getDesktopComponentSize() {
        return desktopComponentSize;
    }

    public final void setDesktopComponentSize(String desktopComponentSize) {
        this.desktopComponentSize = desktopComponentSize;
    }

    @Override
    public String toString() {
        // Example: if the base string is S and the size is 2x2, this returns
        // S::desktopComponentSize=2x2.
        return super.toString() + "::desktopComponentSize=" + this.desktopComponentSize;
    }
}
