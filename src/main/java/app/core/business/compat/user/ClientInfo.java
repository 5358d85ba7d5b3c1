package app.core.business.compat.user;

import android.content.Context;

/** The older app's install channel, kept with its user (UserSession.PREFS, key channel). */
public final class ClientInfo {
    private ClientInfo() {
    }

    public static String getChannel(Context context) {
        return context.getSharedPreferences(UserSession.PREFS, Context.MODE_PRIVATE).getString("channel", "");
    }
}
