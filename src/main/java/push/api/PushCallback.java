/*
 * Receives a push token together with the channel type string that produced it.
 */
package push.api;

public interface PushCallback {
   void onToken(String channelType, String token);
}
