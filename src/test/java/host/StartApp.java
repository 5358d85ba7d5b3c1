package host;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The start command: launches the app under Robolectric, then plays the script named by the
 * system property start.script (default: the host/start.txt resource), one step a line:
 * tap TEXT-OR-ID | hold TEXT-OR-ID (a long press) | touch ID SHARE (a finger's tap on the view at a share
 * of its width, at half its height) | type ID TEXT | back | push PAYLOAD (a tapped push message) | wait MILLIS | shot NAME. After each step it prints the
 * foreground activity, the dialogs and the visible texts, and a toast's text (toast: ...); shot writes target/shots/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        System.out.println("== start\n" + host.describe());
        String path = System.getProperty("start.script");
        List<String> lines = path == null || path.isEmpty()
                ? List.of(new String(StartApp.class.getResourceAsStream("start.txt").readAllBytes(), StandardCharsets.UTF_8).split("\n"))
                : Files.readAllLines(new File(path).toPath());
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] p = line.split(" ", 2);
            String arg = p.length > 1 ? p[1] : "";
            int toasts = ShadowToast.shownToastCount(), dialogs = ShadowDialog.getShownDialogs().size();
            switch (p[0]) {
                case "tap": host.tap(arg); break;
                case "hold": host.find(host.root(), arg).performLongClick(); host.settle(); break;
                case "touch": host.touch(host.find(host.root(), arg.split(" ")[0]), Float.parseFloat(arg.split(" ")[1])); break;
                case "type": host.type(arg.split(" ", 2)[0], arg.split(" ", 2)[1]); break;
                case "back": host.back(); break;
                // a tapped push message: the vivo push service's broadcast to the app's receiver,
                // with the intent its console makes of the payload
                case "push": host.app().sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION).setPackage(host.app().getPackageName())
                        .putExtra("skipType", 3).putExtra("skipContent", new Intent(Intent.ACTION_VIEW, Uri.parse("dz://com.dz.app?from=vivo"))
                                .putExtra("from", "vivo").putExtra("param", arg).toUri(Intent.URI_INTENT_SCHEME)));
                    host.settle(); break;
                case "wait": host.waitFor(Long.parseLong(arg)); break;
                case "shot": System.out.println("wrote " + host.shot(new File("target/shots/" + arg + ".png"))); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            System.out.println("== " + line + "\n" + host.describe());
            // a toast shown during the step: a system toast, or the app's own toast dialog (often gone by the step's end)
            if (ShadowToast.shownToastCount() > toasts) System.out.println("toast: " + toastText(ShadowToast.getLatestToast().getView()));
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (Dialog d : shown.subList(dialogs, shown.size()))
                if (d.getClass().getSimpleName().contains("Toast")) System.out.println("toast: " + toastText(d.getWindow().getDecorView()));
        }
    }

    /** A toast's text is in its view; a plain system toast's is Robolectric's. */
    private static CharSequence toastText(View v) {
        if (v == null) return ShadowToast.getTextOfLatestToast();
        if (v instanceof TextView) return ((TextView) v).getText();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CharSequence t = toastText(((ViewGroup) v).getChildAt(i));
            if (t != null && t.length() > 0) return t;
        }
        return null;
    }
}
