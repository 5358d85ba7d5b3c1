package app.core.business.compat.user;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older app's signed-in user, kept in its preferences file PREFS: userId, isLogin, visible,
 * installTime (the count) and readPref (the level).
 */
public final class UserSession {
    public static final String PREFS = "dzbook_user";
    private static final UserSession INSTANCE = new UserSession();
    private SharedPreferences prefs;

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return prefs == null ? null : prefs.getString("userId", null);
    }

    public Boolean isLogin() {
        return prefs.getBoolean("isLogin", false);
    }

    public Boolean isVisible() {
        return prefs.getBoolean("visible", true);
    }

    /** Null when the older app kept none. */
    public Long getCount() {
        return prefs.contains("installTime") ? prefs.getLong("installTime", 0L) : null;
    }

    public Integer getLevel() {
        return prefs.contains("readPref") ? prefs.getInt("readPref", 0) : null;
    }
}
