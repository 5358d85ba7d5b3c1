package app.jsbridge;

import android.net.Uri;

import com.dz.foundation.base.module.AppModule;

import app.common.util.ConfigStore;
import app.device.Logger;
import app.domain.DomainManager;

import g.g_2;
import g.s.j0;
import g.y.c.o;

import java.net.URLEncoder;

import kotlin.text.Regex;

import org.json.JSONObject;

@g.e_2
public final class UrlHelper {
    public static final UrlParams Companion = new UrlParams(null);

    @g.e_2
    public static final class UrlParams {
        public UrlParams() {
        }

        public UrlParams(o defaultConstructorMarker) {
            this();
        }

        public final String appendLoginParams(String url) {
            String str2 = "";
            Logger.Companion.d(str2, url);
            DomainManager.Companion.handleUrl(url);
            Logger.Companion.d(str2, url);
            String jSONObject = new JSONObject(j0.h(g_2.a("isLogin", Integer.valueOf(ConfigStore.Companion.isLoggedIn() ? 1 : 0)), g_2.a("pname", AppModule.INSTANCE.getPackageName()))).toString();
            return appendParam(url, "json", jSONObject);
        }

        public final String appendParam(String url, String key, String value) {
            try {
                Regex regex = new Regex("" + key + "");
                String result;
                if (regex.containsMatchIn(url)) {
                    result = regex.replace(url, "$1" + key + "=" + URLEncoder.encode(value, "utf-8") + "$2");
                } else {
                    Uri.Builder builder = Uri.parse(url).buildUpon();
                    builder.appendQueryParameter(key, value);
                    result = builder.build().toString();
                }
                Logger.Companion.d("", result);
                return result;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
