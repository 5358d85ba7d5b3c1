/*
 * Receives results and notification clicks from the Xiaomi push SDK. A successful "register"
 * command hands its first argument, the token, to a callback shared across all receiver instances.
 * That callback is set through Companion. A click reads the "intent" extra and starts it only
 * after it has been pinned to this app's package. Otherwise it falls back to PushUtils' default
 * scheme activity.
 */
package com.dz.platform.push.xiaomi;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import push.api.PushCallback;
import push.api.PushUtils;

import java.net.URISyntaxException;
import java.util.List;

public final class MiPushReceiver extends PushMessageReceiver {
    public static final Companion Companion = new Companion();
    /**
     * Static, so a value set once through Companion serves every receiver instance the SDK
     * creates; while it is null, register results are dropped.
     */
    private static PushCallback registerCallback;

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> commandArguments = miPushCommandMessage.getCommandArguments();
        String str = null;
        // Reads only the first argument; a null or empty list leaves str null.
        if (commandArguments != null && commandArguments.size() > 0) {
            str = commandArguments.get(0);
        }
        // A token is reported only for the "register" command with result code 0, and only when a
        // callback is set.
        if ("register".equals(command) && miPushCommandMessage.getResultCode() == 0 && registerCallback != null) {
            PushCallback pushCallback = registerCallback;
            // A successful register with no arguments reports an empty token rather than null.
            if (str == null) {
                str = "";
            }
            // Passes the literal "5" as the first argument, alongside the token.
            pushCallback.onToken("5", str);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        String str = miPushMessage.getExtra().get("intent");
        if (str == null) {
            PushUtils.DEFAULT.openSchemeActivity(context);
            return;
        }
        try {
            // The "intent" extra is parsed as an intent URI. A parse failure or a rejected
            // package falls back to openSchemeActivity.
            Intent parseUri = Intent.parseUri(str, Intent.URI_INTENT_SCHEME);
            // An explicit component from another package is refused and handled by the default
            // activity.
            if (!restrictToOwnPackage(context, parseUri)) {
                PushUtils.DEFAULT.openSchemeActivity(context);
                return;
            }
            // setFlags replaces any flags parsed from the URI; NEW_TASK is needed to start an
            // activity from a receiver context.
            parseUri.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(parseUri);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            PushUtils.DEFAULT.openSchemeActivity(context);
        }
    }

    /**
     * Returns false if the intent's explicit component belongs to another package. Otherwise it
     * drops the selector, sets this package, and returns true.
     */
    private static boolean restrictToOwnPackage(Context context, Intent intent) {
        String ownPackage = context.getPackageName();
        if (intent.getComponent() != null && !ownPackage.equals(intent.getComponent().getPackageName())) {
            return false;
        }
        intent.setSelector(null);
        intent.setPackage(ownPackage);
        return true;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Must be called before a register result arrives; results that come earlier find no
         * callback and are lost.
         */
        public final void setRegisterCallback(PushCallback pushCallback) {
            MiPushReceiver.registerCallback = pushCallback;
        }
    }
}
