/*
 * Route payload for the main login screen: which login mode comes first, whether other modes are
 * offered, a loginType and an optional title, all plain fields read by the target.
 */
package com.dz.business.base.personal.intent;

import com.dz.foundation.router.RouteIntent;

public final class LoginMainIntent extends RouteIntent {
    private int mainLoginMode;
    /**
     * Other login modes are shown unless a caller sets this to false.
     */
    private boolean showOtherLoginMode = true;
    private int loginType;
    private String title;

    /**
     * Constants 0 and 1; loginType starts at 0, the same value as TYPE_LOGIN.
     */
    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_BIND = 1;
    public static final Companion Companion = new Companion();

    public final int getMainLoginMode() {
        return mainLoginMode;
    }

    public final void setMainLoginMode(int mainLoginMode) {
        this.mainLoginMode = mainLoginMode;
    }

    public final boolean getShowOtherLoginMode() {
        return showOtherLoginMode;
    }

    public final void setShowOtherLoginMode(boolean showOtherLoginMode) {
        this.showOtherLoginMode = showOtherLoginMode;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final int getLoginType() {
        return loginType;
    }

    public final void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * An empty holder exposed through the static Companion field; it adds no behaviour.
     */
    public static final class Companion {
        public Companion() {
        }
    }
}
