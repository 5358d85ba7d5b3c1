/*
 * Abstract base for one HTTP request. Subclasses implement get, post2, upload and cancel. This
 * class holds the synchronous flag and the single listener that deliverSuccess and deliverError
 * report to.
 */
package app.network.interceptor;

import java.util.ArrayList;
import java.util.Map;

public abstract class BaseRequest {
    /**
     * Read by subclasses such as OkHttpRequest to choose between a blocking call on the caller's
     * thread and a queued call.
     */
    public boolean synchronous;
    public DataCallback listener;

    public final boolean isSynchronous() {
        return synchronous;
    }

    public abstract void cancel();

    public abstract void post2(String baseUrl, Map<String, String> headers, String jsonContext, String tag);

    public abstract void get(String baseUrl, Map<String, String> headers, String tag);

    public abstract void upload(String baseUrl, Map<String, String> headers, ArrayList<String> filePath, String tag);

    /**
     * With no listener set, results are dropped without error.
     */
    public final void deliverError(Exception e) {
        if (listener != null) listener.onError(e);
    }

    public final void deliverSuccess(String result) {
        if (listener != null) listener.onSuccess(result);
    }

    public final void setListener(DataCallback listener) {
        this.listener = listener;
    }

    public final void setSynchronous(boolean synchronous) {
        this.synchronous = synchronous;
    }
}
