/*
 * Search event whose three chained methods each write one value (has_result, keyword, search_type)
 * and return the same instance; it extends TrackEvent directly, so it has no source keys.
 */
package com.dz.business.track.events.sensor;

import app.track.event.EventParamUtils;
import app.core.lib.track.event.TrackEvent;

public final class SearchActionTE extends TrackEvent {
    public final SearchActionTE withHasResult(boolean z) {
        EventParamUtils.put(this, "has_result", z);
        return this;
    }

    public final SearchActionTE withKeyword(String str) {
        EventParamUtils.put(this, "keyword", str);
        return this;
    }

    public final SearchActionTE withSearchType(String str) {
        EventParamUtils.put(this, "search_type", str);
        return this;
    }
}
