/*
 * Checks that a recharge route is held back for login while forced login is on, and goes straight
 * through while it is off. setUp registers handlers for the "recharge" and "login" routes that
 * append each action reaching them to routed, and keeps the login intent so a test can later call
 * its route callback. It also clears the token, so every test starts logged out.
 */
package app.intercept;

import static org.junit.Assert.assertEquals;

import com.dz.business.base.personal.intent.LoginIntent;
import com.dz.business.base.recharge.RechargeMR;
import com.dz.foundation.router.RouteIntent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.kv.data.BaseKv;
import router.Router;

/** BridgeModule's route interceptor holds a recharge route for login when login is forced. */
@RunWith(RobolectricTestRunner.class)
public class BridgeLoginTest {
    /**
     * Actions in the order their handlers ran; JUnit makes a new instance for each test, so every
     * test starts with an empty list.
     */
    private final List<String> routed = new ArrayList<>();
    private RouteIntent login;

    @Before
    public void setUp() {
        // the recharge and login pages are in areas not built yet: record what reaches them
        Router.getInstance().registerHandler("recharge", RouteIntent.class, it -> routed.add(it.getAction()));
        Router.getInstance().registerHandler("login", LoginIntent.class, it -> routed.add((login = it).getAction()));
        BaseKv.INSTANCE.setToken("");
    }

    @Test
    public void forcedLoginHoldsTheRouteUntilLoggedIn() {
        // With forcing on and an empty token, starting recharge must reach only the login handler.
        BaseKv.INSTANCE.setForceLogin(true);
        RechargeMR.get().recharge().start();
        assertEquals(Arrays.asList("login"), routed);
        // A token alone does not release the held route: refreshing the login intent's callback
        // does, so "recharge" is recorded after "login".
        BaseKv.INSTANCE.setToken("tk-u1");
        ((LoginIntent) login).getRouteCallback().refresh();
        assertEquals(Arrays.asList("login", "recharge"), routed);
    }

    @Test
    public void withoutForcedLoginTheRouteGoesOn() {
        BaseKv.INSTANCE.setForceLogin(false);
        RechargeMR.get().recharge().start();
        assertEquals(Arrays.asList("recharge"), routed);
    }
}
