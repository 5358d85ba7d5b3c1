/*
 * Marker type for the OPPO push channel; it adds nothing to PushChannel.
 */
package push.api;

public interface OppoPushChannel extends PushChannel {
}
