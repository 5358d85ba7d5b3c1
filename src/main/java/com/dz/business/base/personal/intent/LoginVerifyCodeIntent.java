/*
 * Route payload for a verify-code login screen: an int second, a phone number, a policy-agree
 * flag, a title, a type and a code regex string. The caller sets these before routing, and they
 * are stored without validation.
 */
package com.dz.business.base.personal.intent;

import com.dz.foundation.router.RouteIntent;

public final class LoginVerifyCodeIntent extends RouteIntent {
    private int second;
    private String phoneNum;
    private boolean policyAgree;
    /**
     * The default title applies unless setTitle replaces it.
     */
    private String title = "\u624b\u673a\u53f7\u767b\u5f55";
    /**
     * type starts at -1 rather than 0, so reading it before setType yields -1.
     */
    private int type = -1;
    /**
     * Starts null; nothing here compiles or checks the pattern, which is passed on as a plain
     * string.
     */
    private String verifyCodeRegex;

    public final int getSecond() {
        return second;
    }

    public final String getPhoneNum() {
        return phoneNum;
    }

    public final boolean getPolicyAgree() {
        return policyAgree;
    }

    public final String getTitle() {
        return title;
    }

    public final int getType() {
        return type;
    }

    public final String getVerifyCodeRegex() {
        return verifyCodeRegex;
    }

    public final void setSecond(int second) {
        this.second = second;
    }

    public final void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public final void setPolicyAgree(boolean policyAgree) {
        this.policyAgree = policyAgree;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setVerifyCodeRegex(String verifyCodeRegex) {
        this.verifyCodeRegex = verifyCodeRegex;
    }
}
