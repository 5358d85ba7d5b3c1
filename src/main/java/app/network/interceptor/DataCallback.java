/*
 * Receives the outcome of a request: the response text on success, or the failure that ended it.
 */
package app.network.interceptor;

public interface DataCallback {
    void onSuccess(String result);
    void onError(Throwable throwable);
}
