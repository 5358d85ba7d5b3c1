/*
 * Stores a dismiss block on a DialogRouteIntent and returns the same intent, so the call can be
 * chained while a dialog route is built.
 */
package app.router;

import com.dz.platform.common.router.DialogRouteIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RouteIntentKt {
    public static final <T extends DialogRouteIntent> T withDismissCallback(T intent, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(intent, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        intent.setDismissCallbackBlock(block);
        return intent;
    }
}
