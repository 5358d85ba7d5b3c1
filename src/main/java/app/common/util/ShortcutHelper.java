/*
 * Builds and publishes launcher shortcuts through AndroidX ShortcutManagerCompat. Each shortcut
 * opens the given activity with a VIEW intent carrying the URI and a JSON extra. For reader URIs
 * it also records the book id from the URI's param JSON in a static field that getBookId returns.
 * That field is shared by all calls and holds the last id parsed. Icons are picked by a number
 * from 1 to 8.
 */
package app.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.dz.business.base.R;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ShortcutHelper {
    public static final ShortcutHelper instance = new ShortcutHelper();
    public static String bookId;

    public final void createShortcut(Context context, Class<?> cls, String shortcutId, String uriStr, String title, Integer num, String jsonData) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(shortcutId, "shortcutId");
            Intrinsics.checkNotNullParameter(uriStr, "uriStr");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(jsonData, "jsonData");
            // Only URIs with action=reader touch bookId. Other actions leave the id from an
            // earlier call in place.
            if (Intrinsics.areEqual(Uri.parse(uriStr).getQueryParameter("action"), "reader")) {
                String queryParameter = Uri.parse(uriStr).getQueryParameter("param");
                boolean z = false;
                if (queryParameter == null || queryParameter.length() == 0) {
                    z = true;
                }
                if (!z) {
                    // For example, param={"bookId":"42"} gives "42", and param JSON with no bookId
                    // key gives "". Malformed JSON throws and escapes through rethrow.
                    bookId = new JSONObject(queryParameter).optString("bookId");
                }
            }
            ShortcutInfoCompat.Builder shortcutBuilder = new ShortcutInfoCompat.Builder(context, shortcutId)
                    .setShortLabel(title).setLongLabel(title)
                    .setIcon(IconCompat.createWithResource(context, getShortcutIconRes(num)));
            Intent intent = new Intent(context, cls);
            // Activities above an existing instance of cls are cleared instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            // The target activity receives jsonData under the "shortcut_data" extra.
            intent.putExtra("shortcut_data", jsonData);
            intent.setData(Uri.parse(uriStr));
            ShortcutInfoCompat build = shortcutBuilder.setIntent(intent).build();
            Intrinsics.checkNotNullExpressionValue(build, "Builder(context, shortcu\u2026  })\n            .build()");
            // Publishes the shortcut, or updates the existing dynamic shortcut with the same id.
            ShortcutManagerCompat.pushDynamicShortcut(context, build);
        } catch (Throwable thrown) {
            // Any throwable, checked JSONException included, leaves the method unchanged. The
            // throw keyword is there only because rethrow never returns.
            throw rethrow(thrown);
        }
    }

    /**
     * Values 1 through 8 select the matching icon, and null or any other value falls back to icon
     * 1. For example, 3 gives shortcut3 and 0 gives shortcut1.
     */
    public final int getShortcutIconRes(Integer num) {
        return (num == null || num.intValue() != 1) ? (num == null || num.intValue() != 2) ? (num == null || num.intValue() != 3) ? (num == null || num.intValue() != 4) ? (num == null || num.intValue() != 5) ? (num == null || num.intValue() != 6) ? (num == null || num.intValue() != 7) ? (num == null || num.intValue() != 8) ? R.drawable.bbase_ic_shortcut1 : R.drawable.bbase_ic_shortcut8 : R.drawable.bbase_ic_shortcut7 : R.drawable.bbase_ic_shortcut6 : R.drawable.bbase_ic_shortcut5 : R.drawable.bbase_ic_shortcut4 : R.drawable.bbase_ic_shortcut3 : R.drawable.bbase_ic_shortcut2 : R.drawable.bbase_ic_shortcut1;
    }

    public final String getBookId() {
        return bookId;
    }

    /**
     * Removes the dynamic shortcuts but does not clear the stored bookId.
     */
    public final void removeAllShortcuts(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ShortcutManagerCompat.removeAllDynamicShortcuts(context);
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and the original throwable
        // propagates as it is.
        throw (T) thrown;
    }
}
