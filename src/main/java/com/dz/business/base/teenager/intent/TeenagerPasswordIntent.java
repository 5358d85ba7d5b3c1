/*
 * Parameters for the teenager password page: which password step to show and the password carried
 * with it.
 */
package com.dz.business.base.teenager.intent;

import com.dz.foundation.router.RouteIntent;

import kotlin.jvm.internal.Intrinsics;

public final class TeenagerPasswordIntent extends RouteIntent {

    private TeenagerPasswordType type = TeenagerPasswordType.TYPE_SET_PASSWORD;
    private String password = "";

    public final String getPassword() {
        return this.password;
    }

    public final TeenagerPasswordType getType() {
        return this.type;
    }

    /**
     * Both setters throw on null, so the getters never return null.
     */
    public final void setPassword(String password) {
        Intrinsics.checkNotNullParameter(password, "<set-?>");
        this.password = password;
    }

    public final void setType(TeenagerPasswordType type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }

    /**
     * The four steps the page can be opened for. A new intent starts at TYPE_SET_PASSWORD.
     */
    public enum TeenagerPasswordType {
        TYPE_SET_PASSWORD,
        TYPE_CONFIRM_PASSWORD,
        TYPE_TURN_OFF_TEEN_MODE,
        TYPE_VERIFY_PASSWORD
    }
}
