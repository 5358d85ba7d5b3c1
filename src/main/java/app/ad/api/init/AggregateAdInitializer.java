package app.ad.api.init;

import kotlin.Metadata;

@Metadata
public interface AggregateAdInitializer extends AdInitializer {
}
