/*
 * Adds query parameters to URLs meant for web pages. appendLoginParams first passes the URL
 * through the domain manager, then attaches a JSON object with the login flag and package name
 * under the key "json". appendParam rewrites an existing occurrence of the key when its regular
 * expression matches. Otherwise it appends a new query parameter through Uri.Builder.
 */
package app.jsbridge;

import android.net.Uri;

import com.dz.foundation.base.module.AppModule;

import app.common.util.ConfigStore;
import app.device.Logger;
import app.domain.DomainManager;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.net.URLEncoder;

import kotlin.text.Regex;

import org.json.JSONObject;

public final class UrlHelper {
    public static final UrlParams Companion = new UrlParams(null);

    public static final class UrlParams {
        public UrlParams() {
        }

        public UrlParams(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final String appendLoginParams(String url) {
            String str2 = "";
            Logger.d(str2, url);
            url = DomainManager.instance.handleUrl(url);
            Logger.d(str2, url);
            // isLogin is 1 when logged in and 0 otherwise, so a logged-in user yields an object
            // such as {"isLogin":1,"pname":"<package name>"}.
            String jSONObject = new JSONObject(MapsKt.mapOf(TuplesKt.to("isLogin", Integer.valueOf(ConfigStore.helper.isLoggedIn() ? 1 : 0)), TuplesKt.to("pname", AppModule.INSTANCE.getPackageName()))).toString();
            return appendParam(url, "json", jSONObject);
        }

        public final String appendParam(String url, String key, String value) {
            try {
                Regex regex = new Regex("" + key + "");
                String result;
                if (regex.containsMatchIn(url)) {
                    // This branch URL-encodes the value itself, while the Uri.Builder branch
                    // leaves encoding to appendQueryParameter.
                    result = regex.replace(url, "$1" + key + "=" + URLEncoder.encode(value, "utf-8") + "$2");
                } else {
                    Uri.Builder builder = Uri.parse(url).buildUpon();
                    builder.appendQueryParameter(key, value);
                    result = builder.build().toString();
                }
                Logger.d("", result);
                return result;
            } catch (Throwable thrown) {
                // Any failure, including the checked exception URLEncoder.encode declares, reaches
                // the caller unwrapped.
                throw rethrow(thrown);
            }
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
