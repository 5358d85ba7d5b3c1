/*
 * Wraps a one-key login SDK, turning its lambda callbacks into static methods that log each code
 * and result under the login_shanyan tag. Page, one-key and action results are then passed to one
 * static listener. setActionListener installs that listener together with the action callback, so
 * it must be called before login. After reset clears the listener, callbacks only log.
 */
package app.login.shanyan;

import com.chuanglan.shanyan_sdk.listener.i_2;
import com.chuanglan.shanyan_sdk.tool.c;
import com.dz.foundation.base.module.AppModule;

import app.device.Logger;

public final class ShanyanLogin {
    public final static app.login.shanyan.ShanyanLogin instance = new app.login.shanyan.ShanyanLogin();
    /**
     * Null means results are logged but not delivered.
     */
    public static app.login.shanyan.ShanyanLogin.ShanyanListener listener;

    public final static void onInitResult(int code, java.lang.String result) {
        Logger.Companion.debug("login_shanyan", "\u521d\u59cb\u5316\u7ed3\u679c\uff0ccode:" + code + "\uff0c\u7ed3\u679c:" + result);
    }

    public final static void onLoginPageResult(int code, java.lang.String result) {
        Logger.Companion.debug("login_shanyan",
                "\u62c9\u8d77\u6388\u6743\u9875\u7ed3\u679c\uff0ccode:" + code + "\uff0c\u7ed3\u679c:" + result);
        // Reads the static field once, so the null check and the call use the same object even if
        // reset clears the field in between.
        i_2 authListener = listener;
        if (authListener != null) {
            authListener.c(code, result);
        }
    }

    public final static void onOneKeyResult(int code, java.lang.String result) {
        Logger.Companion.debug("login_shanyan", "\u4e00\u952e\u767b\u5f55\u72b6\u6001\uff0ccode:" + code + "\uff0c\u7ed3\u679c:" + result);
        com.chuanglan.shanyan_sdk.listener.h_2 loginListener = listener;
        if (loginListener != null) {
            loginListener.a(code, result);
        }
    }

    public final static void onPreFetchResult(int code, java.lang.String result) {
        Logger.Companion.debug("login_shanyan", "\u9884\u53d6\u53f7\u7ed3\u679c\uff0ccode:" + code + "\uff0c\u7ed3\u679c:" + result);
    }

    public final static void onActionResult(int code, int action, java.lang.String result) {
        com.chuanglan.shanyan_sdk.listener.a actionListener = listener;
        if (actionListener != null) {
            actionListener.b(code, action, result);
        }
    }

    /**
     * The listener is dropped first, so any result that arrives after this point is only logged.
     */
    public final void reset() {
        listener = null;
        f.e.a.a.b().g();
        f.e.a.a.b().l();
        f.e.a.a.b().a();
    }

    /**
     * The init result is only logged; the listener is never told about it.
     */
    public final void init(java.lang.String appId) {
        f.e.a.a.b().e(AppModule.INSTANCE.getApplication(), appId, (code, result) -> onInitResult(code, result));
    }

    public final void login(com.chuanglan.shanyan_sdk.tool.c config) {
        // A null config skips this configuration call and goes straight to the call below, whose
        // two lambdas route page and one-key results.
        if (config != null) {
            f.e.a.a.b().i(config, null);
        }
        f.e.a.a.b().f(false, (code, result) -> onLoginPageResult(code, result), (code, result) -> onOneKeyResult(code, result));
    }

    public final void preFetch() {
        f.e.a.a.b().d((code, result) -> onPreFetchResult(code, result));
    }

    /**
     * Replaces any earlier listener and returns this, so calls can be chained before login.
     */
    public final app.login.shanyan.ShanyanLogin setActionListener(app.login.shanyan.ShanyanLogin.ShanyanListener actionListener) {
        listener = actionListener;
        f.e.a.a.b().h((code, action, result) -> onActionResult(code, action, result));
        return this;
    }

    public final void setDebug(boolean debug) {
        f.e.a.a.b().k(debug);
    }

    /**
     * Merges the three SDK listener types so one object receives action, page and one-key results.
     */
    public static interface ShanyanListener extends com.chuanglan.shanyan_sdk.listener.a, com.chuanglan.shanyan_sdk.listener.i_2, com.chuanglan.shanyan_sdk.listener.h_2 {
    }
}
