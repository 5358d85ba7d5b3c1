/*
 * Marker type for the Meizu push channel; it adds nothing to PushChannel.
 */
package push.api;

public interface MeizuPushChannel extends PushChannel {
}
