package push.api;

/**
 * Adds nothing to PushChannel and only marks the Vivo channel.
 */
public interface VivoPushChannel extends PushChannel {
}
