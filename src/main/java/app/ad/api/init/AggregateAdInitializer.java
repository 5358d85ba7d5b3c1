/*
 * Lookup key that AdCoreImpl uses to find the initializer configured with the "type_dzjh" entry.
 */
package app.ad.api.init;


public interface AggregateAdInitializer extends AdInitializer {
}
