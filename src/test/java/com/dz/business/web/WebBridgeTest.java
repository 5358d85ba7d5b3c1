/*
 * Opens the web page through the WebMR route and drives the page's JS bridge directly, as a page
 * script would. It then reads the reply the app evaluates back into the WebView. call builds a
 * bridge request whose params are Base64 text and whose callback is onAnswer. answer takes the
 * last evaluated script, checks that it is a successful onAnswer call, and decodes its Base64
 * result. openPage launches the app, agrees to the policy if its dialog shows, and returns the
 * WebActivity's WebView.
 */
package com.dz.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.webkit.WebView;

import com.dz.business.base.web.WebMR;
import com.dz.business.base.web.intent.WebViewIntent;
import com.dz.business.web.ui.page.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.jsbridge.api.JsBridgeModule;
import app.kv.data.BaseKv;
import host.AppHost;

/** The web page, and a page's network call through the JS bridge answered back to it. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    private static String call(String module, String action, String params) {
        // The params are encoded as UTF-8 and then as Base64 with NO_WRAP, so the encoded text has
        // no line breaks inside the JSON string. callback names the JS function the app calls with
        // its reply.
        String encoded = Base64.encodeToString(params.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return "{\"module\":\"" + module + "\",\"action\":\"" + action + "\",\"params\":\"" + encoded + "\",\"callback\":\"onAnswer\"}";
    }

    /** The last answer the page got: a success, its result decoded. */
    private static String answer(WebView web) {
        // Only the last evaluated script is read, so an earlier reply is lost once another one
        // comes in.
        String js = Shadows.shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:onAnswer(") && js.contains("\"code\":\"1\""));
        // The pattern takes the first quoted value after "result":, and that value may hold no
        // quote, which is true of Base64 text.
        Matcher m = Pattern.compile("\"result\":\"([^\"]+)\"").matcher(js);
        assertTrue(js, m.find());
        // Backslashes are removed before decoding, because JSON text may escape the slash that
        // Base64 uses.
        return new String(Base64.decode(m.group(1).replace("\\", ""), Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    private static WebView openPage(AppHost host) throws Exception {
        host.launch();
        host.waitFor(500);
        // the policy is agreed once a run
        if (host.find(host.root(), "同意") != null) host.tap("同意");
        WebViewIntent intent = WebMR.Companion.get().webViewPage();
        // The page's address uses the test host kept in BaseKv, and the load check in the second
        // test compares against the same host.
        intent.setUrl("http://" + BaseKv.INSTANCE.getTestHost() + "/page.html");
        intent.setTitle("Bridge page");
        intent.start();
        host.settle();
        assertEquals(WebActivity.class, host.top().getClass());
        return ((WebActivity) host.top()).webViewComp.getWebView();
    }

    @Test
    public void aPagePaysThroughTheRechargeModule() throws Exception {
        AppHost host = new AppHost();
        WebView web = openPage(host);
        JsBridgeModule bridge = (JsBridgeModule) Shadows.shadowOf(web).getJavascriptInterface("DzJsBridge");
        // the first gear through Alipay: the billing stand-in leaves the order unpaid, and the page hears so
        bridge.nmRequest(call("Recharge", "doPay", "{\"id\":\"g1\",\"descId\":\"dd300\"}"));
        // The reply arrives later. String.valueOf turns a script that is still null into "null",
        // so startsWith cannot throw while the test waits.
        host.waitUntil(() -> String.valueOf(Shadows.shadowOf(web).getLastEvaluatedJavascript()).startsWith("javascript:onAnswer("));
        // Only the result's shape is checked: a JSON object whose first field is status.
        assertTrue(answer(web), answer(web).startsWith("{\"status\":"));
        assertEquals(WebActivity.class, host.top().getClass());
    }

    @Test
    public void aPageAsksForABookThroughTheNetworkHandler() throws Exception {
        AppHost host = new AppHost();
        WebView web = openPage(host);
        assertTrue(host.texts().contains("Bridge page"));
        assertEquals("http://" + BaseKv.INSTANCE.getTestHost() + "/page.html", Shadows.shadowOf(web).getLastLoadedUrl());
        JsBridgeModule bridge = (JsBridgeModule) Shadows.shadowOf(web).getJavascriptInterface("DzJsBridge");

        // The body asks for book b1001, and the decoded answer must contain its title.
        bridge.nmRequest(call("Network", "request", "{\"callNo\":\"1111\",\"method\":\"post\",\"body\":{\"bookId\":\"b1001\"}}"));
        host.waitUntil(() -> String.valueOf(Shadows.shadowOf(web).getLastEvaluatedJavascript()).startsWith("javascript:onAnswer("));
        assertTrue(answer(web), answer(web).contains("The Lantern Road"));

        // a module the app has no handler for is answered "not found"
        bridge.nmRequest(call("Nothing", "request", "{}"));
        // No wait comes first, so the not-found reply, with code -1 instead of the success code 1,
        // must already be evaluated when nmRequest returns.
        assertTrue(Shadows.shadowOf(web).getLastEvaluatedJavascript().contains("\"code\":\"-1\""));
    }
}
