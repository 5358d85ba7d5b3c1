/*
 * Marker type for the Huawei push channel; it adds nothing to PushChannel.
 */
package push.api;

public interface HuaweiPushChannel extends PushChannel {
}
