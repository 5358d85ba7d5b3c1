/*
 * Receives request completion, errors with a flag, and loading-state changes as an EventMarker
 * callback.
 */
package app.base.component.event;

import com.dz.foundation.network.requester.RequestException;

public interface NetworkCallback extends EventMarker {
    void onComplete();

    void onError(RequestException requestException, boolean flag);

    void onLoadingChanged(boolean loading);
}
