/*
 * Handles clicks on vivo push notifications. Only skip type 3 is acted on, and its skip content is
 * treated as an intent URI. A parsed intent is started only once restrictToOwnPackage has pinned
 * it to this app. A missing URI, a parse failure or a foreign component opens PushUtils' default
 * scheme activity instead.
 */
package com.dz.platform.push.vivo;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import push.api.PushUtils;

import java.net.URISyntaxException;

public final class VivoPushReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage uPSNotificationMessage) {
        String skipContent = uPSNotificationMessage.getSkipContent();
        int skipType = uPSNotificationMessage.getSkipType();
        Log.d("push", "skipContent" + skipContent);
        // Any other skip type is ignored; the click then starts nothing.
        if (skipType == 3) {
            if (skipContent == null) {
                PushUtils.DEFAULT.openSchemeActivity(context);
                return;
            }
            try {
                // URI_INTENT_SCHEME parses strings in "intent:" form, including a component, flags
                // and extras.
                Intent parseUri = Intent.parseUri(skipContent, Intent.URI_INTENT_SCHEME);
                if (!restrictToOwnPackage(context, parseUri)) {
                    PushUtils.DEFAULT.openSchemeActivity(context);
                    return;
                }
                // Required to start an activity from a receiver context. It replaces any flags
                // parsed from the URI.
                parseUri.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(parseUri);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                PushUtils.DEFAULT.openSchemeActivity(context);
            }
        }
    }

    /**
     * Returns false when the intent names an explicit component in another package. Otherwise it
     * clears any selector and sets the package to this app, so resolution stays inside it, and
     * returns true.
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
}
