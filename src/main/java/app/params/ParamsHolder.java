/*
 * Supplies the mutable map that the ParamsKt helpers write request parameters into.
 */
package app.params;

import java.util.Map;

public interface ParamsHolder {
    Map<String, Object> getParams();
}
