/*
 * Declares a handler that takes a data request, its parameters and a Marker-typed listener, and
 * returns a boolean.
 */
package app.network.interceptor;

import com.dz.foundation.network.DataRequest;

public interface RequestHandler {
    public boolean handle(DataRequest<?> request, Object params, Marker listener);

    public interface Marker {
    }
}
