/*
 * Route payload holding one nullable Boolean, isGuide, which is TRUE until setGuide changes it to
 * any value, null included.
 */
package com.dz.business.base.personal.intent;

import com.dz.foundation.router.RouteIntent;

public final class ReadPreferIntent extends RouteIntent {
    private Boolean isGuide = Boolean.TRUE;

    public final Boolean isGuide() {
        return isGuide;
    }

    public final void setGuide(Boolean guide) {
        this.isGuide = guide;
    }
}
