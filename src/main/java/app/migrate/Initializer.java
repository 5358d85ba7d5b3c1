package app.migrate;

import android.app.Application;

import app.core.business.compat.user.UserSession;

/** Opens the older app's user session, so the migration can read it. */
public final class Initializer {
    private Initializer() {
    }

    public static void init(Application application) {
        UserSession.init(application);
    }
}
