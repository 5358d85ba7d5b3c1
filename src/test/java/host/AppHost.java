package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dz.platform.common.base.ui.dialog.PDialogComponent;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of starting the app under Robolectric, as Android would: the Application comes
 * from the manifest, the LAUNCHER activity is started, and each activity the app starts or finishes
 * is brought up or taken down. It creates none of the app's classes by name.
 */
public class AppHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents the app started that no activity of its own answers (system settings, a browser...). */
    public final List<Intent> outside = new ArrayList<>();

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the stand-in for the app's server and points the app's own test-host setting at it,
     * then starts the activity that the manifest marks MAIN / LAUNCHER.
     */
    public Activity launch() throws Exception {
        // a phone's clock shows the date: Robolectric's starts 0.1 s past 1970, where the app's "last
        // time 0" (never) reads as "moments ago" and its throttles refuse the first action
        android.os.SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
        // each test's clock starts again, while the app-wide click window is static
        app.ui.click.ThrottledClickListener.lastClickTime = 0;
        keepOneHandlerEach();
        if (app.kv.data.BaseKv.INSTANCE.getTestHost().isEmpty()) {
            app.kv.data.BaseKv.INSTANCE.setTestHost(server.AppServer.start().host());
        }
        // Bugly (served as it is) reports to this machine too; an uncaught error goes to a default
        // handler, which Android always has, rather than ending the process
        com.tencent.bugly.crashreport.CrashReport.setServerUrl("http://" + app.kv.data.BaseKv.INSTANCE.getTestHost() + "/crash");
        if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        // the device is on a Wi-Fi network that reaches the internet, as a phone usually is
        android.net.ConnectivityManager cm = app().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no LAUNCHER activity in the manifest");
        main.setComponent(new ComponentName(app().getPackageName(), found.get(0).activityInfo.name));
        start(main);
        settle();
        return top();
    }

    /**
     * Each test's Application registers the app's request handlers again in this one process, and
     * each would retry a request on its own: keep one of each, as a phone's single start does.
     */
    public static void keepOneHandlerEach() {
        java.util.Set<Class<?>> seen = new java.util.HashSet<>();
        app.network.NetworkManager.INSTANCE.getInterceptors().removeIf(h -> !seen.add(h.getClass()));
    }

    /** A new run from the launcher to the main screen, the privacy policy agreed when it is asked. */
    public static AppHost toMain() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.waitFor(500);
        if (host.find(host.root(), "同意") != null) host.tap("同意");
        host.waitUntil(() -> host.top() instanceof com.dz.business.main.ui.MainActivity);
        return host;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        c.setup();
    }

    /** Runs the main looper, starts what the app asked to start, and drops finished activities. */
    public void settle() throws Exception {
        for (int round = 0; round < 50; round++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    stack.remove(i);
                    c.pause().stop().destroy();
                    // as on a phone, the page below comes back unless it is finishing too
                    if (i == stack.size() && !stack.isEmpty() && !stack.get(stack.size() - 1).get().isFinishing()) stack.get(stack.size() - 1).restart().resume();
                    changed = true;
                }
            }
            Intent next = Shadows.shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                if (next.getComponent() == null) {
                    List<ResolveInfo> r = app().getPackageManager().queryIntentActivities(next, 0);
                    if (r.isEmpty()) {
                        outside.add(next);
                        continue;
                    }
                    next.setComponent(new ComponentName(app().getPackageName(), r.get(0).activityInfo.name));
                }
                start(next);
                changed = true;
            }
            if (!changed) return;
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public View root() {
        return top().getWindow().getDecorView();
    }

    public void waitFor(long millis) throws Exception {
        // real time too, so that answers from the server stand-in arrive meanwhile; what the app
        // starts meanwhile opens at once, as on a phone, not at the end of the wait
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
        }
        settle();
    }

    /** Waits until the condition holds, up to a limit: answers from the server stand-in take their own time. */
    public boolean waitUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (long t = 0; t < 20000 && !done.getAsBoolean(); t += 50) waitFor(50);
        return done.getAsBoolean();
    }

    public boolean waitForText(String text) throws Exception {
        return waitUntil(() -> texts().contains(text));
    }

    public void back() throws Exception {
        waitFor(250); // past the app's 200 ms guard on back presses, as a person's come apart
        top().onBackPressed();
        settle();
    }

    /** Taps the shown view whose text is the given text, or whose id has the given name. */
    public void tap(String what) throws Exception {
        waitFor(250); // a person's taps come apart, past the app's 200 ms click guard
        if (find(root(), what) == null) waitUntil(() -> find(root(), what) != null);
        View v = find(root(), what);
        if (v == null) throw new IllegalArgumentException("nothing shown as \"" + what + "\"\n" + describe());
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    /** A finger's tap on the view at a share of its width, half way down. */
    public void touch(View v, float share) throws Exception {
        float x = v.getWidth() * share, y = v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    public void type(String what, String text) throws Exception {
        View v = find(root(), what);
        // a view that holds its own input field (a code input) takes the text in the field nearest to it
        EditText field = null;
        for (View p = v; p != null && field == null; p = p.getParent() instanceof View ? (View) p.getParent() : null) field = fieldIn(p);
        if (field == null) throw new IllegalArgumentException("no field \"" + what + "\"");
        field.setText(text);
        settle();
    }

    private EditText fieldIn(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = fieldIn(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    public View find(View v, String what) {
        if (!onScreen(v)) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), what);
                if (found != null) return found;
            }
        }
        if (v instanceof TextView && what.contentEquals(((TextView) v).getText())) return v;
        if (v.getId() != View.NO_ID && v.getId() > 0) {
            try {
                if (what.equals(v.getResources().getResourceEntryName(v.getId()))) return v;
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }

    /** The texts shown in the activity's window and in a Dialog shown over it. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(root(), out);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) collect(d.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Shown and across the screen's width: a ViewPager2 keeps its other pages laid out beside the
     * shown one. A view below a scrolling page's fold counts, as the host has no scroll step.
     */
    private static boolean onScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return v.isShown() && at[0] < v.getResources().getDisplayMetrics().widthPixels && at[0] + v.getWidth() > 0;
    }

    private void collect(View v, List<String> out) {
        if (!onScreen(v)) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Views laid over the activity's own content (the app's dialogs, on their own layer), and any Dialog. */
    public List<String> dialogs() {
        List<String> out = new ArrayList<>();
        ViewGroup content = root().findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View v = content.getChildAt(i);
            // the dialog layer: over the page, or the first child where the activity has no content of its own
            if (v.getClass() == FrameLayout.class && (i > 0 || ((ViewGroup) v).getChildAt(0) instanceof PDialogComponent)) {
                for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++)
                    if (((ViewGroup) v).getChildAt(j).isShown()) out.add(((ViewGroup) v).getChildAt(j).getClass().getSimpleName());
            } else if (v.isShown() && (i > 0 || v.getClass().getSimpleName().contains("Dialog"))) out.add(v.getClass().getSimpleName());
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) out.add(d.getClass().getSimpleName());
        return out;
    }

    public String describe() {
        return "activity: " + (top() == null ? "none" : top().getClass().getName())
                + "\ndialogs: " + dialogs() + "\ntexts: " + texts()
                + (outside.isEmpty() ? "" : "\nopened outside the app: " + outside);
    }

    /**
     * A view removed during its animation stays among its parent's disappearing children until a
     * drawn frame finishes it; here the animation ends outside any frame, so they are cleared as a
     * phone's next frame would.
     */
    private static void clearDisappearing(View v) {
        if (!(v instanceof ViewGroup)) return;
        ((ViewGroup) v).clearDisappearingChildren();
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clearDisappearing(((ViewGroup) v).getChildAt(i));
    }

    public File shot(File png) throws Exception {
        View v = root();
        // the window's own size: a page that lays out for its size (the reader) would lay out again
        int w = v.getWidth() > 0 ? v.getWidth() : 1080, h = v.getHeight() > 0 ? v.getHeight() : 1920;
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        clearDisappearing(v);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
