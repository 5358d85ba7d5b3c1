/*
 * Stand-in for the one-key login SDK's entry (com.chuanglan.shanyan_sdk, not served; the app calls
 * it under its shipped name f.e.a.a). One-key login needs the phone operator's network, which no
 * machine here has: every call answers "not available" (code 1023) and no auth page opens.
 */
package f.e.a;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.ActionResult;
import com.chuanglan.shanyan_sdk.listener.Result;
import com.chuanglan.shanyan_sdk.tool.c;

public final class a {
    public static final int NOT_AVAILABLE = 1023;
    private static final String MSG = "{\"innerDesc\":\"one-key login is not available here\"}";
    private static final a INSTANCE = new a();

    public static a b() {
        return INSTANCE;
    }

    /** Init. */
    public void e(Context context, String appId, Result callback) {
        callback.onResult(NOT_AVAILABLE, MSG);
    }

    /** Prefetch the number. */
    public void d(Result callback) {
        callback.onResult(NOT_AVAILABLE, MSG);
    }

    /** The auth page's look. */
    public void i(c config, Object landscape) {
    }

    /** Open the auth page and log in: the page can't open. */
    public void f(boolean finishOnClick, Result pageResult, Result oneKeyResult) {
        pageResult.onResult(NOT_AVAILABLE, MSG);
    }

    /** Listen to the auth page's actions. */
    public void h(ActionResult callback) {
    }

    public void k(boolean debug) {
    }

    /** Close the auth page. */
    public void a() {
    }

    public void g() {
    }

    public void l() {
    }
}
