/*
 * Exposes a test() method to page scripts that switches to the activity's UI thread and runs an
 * empty static hook there.
 */
package app.jsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public final class JsTestBridge {
    public final Activity activity;

    public JsTestBridge(Activity context) {
        this.activity = context;
    }

    @JavascriptInterface
    public final void test() {
        // Methods marked @JavascriptInterface are invoked off the UI thread, so the work is posted
        // through runOnUiThread.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                JsTestBridge.onTestRun();
            }
        });
    }

    public static final void onTestRun() {
    }
}
