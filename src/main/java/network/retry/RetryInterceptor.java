/*
 * OkHttp interceptor that repeats a request while it has no successful response, waiting longer
 * before each repeat. RetryState carries the request, the latest response and an attempt counter
 * between execute, attempt and intercept. Socket errors are swallowed so they count as a missing
 * response, while any other IOException propagates to the caller.
 */
package network.retry;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {

    // 最大重试次数
    public int maxRetries = 3;
    // 首次失败后等待的时长
    public long initialDelayMs = 1000; // 1秒
    // 自增的重试等待时长，每次递增
    public long delayStepMs = 5000; // 5秒

    /**
     * Only maxRetries is set here; the two delays keep their defaults.
     */
    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public final RetryState execute(Chain chain) throws IOException {
        Request request = chain.request();
        RetryState state = new RetryState(request, maxRetries);
        // 首次执行
        attempt(chain, request, state);
        return state;
    }

    public final void attempt(Chain chain, Request request, RetryState state) throws IOException {
        // The previous response is closed before a new attempt so its connection is released.
        if (state.response != null) {
            state.response.close();
            state.setResponse(null);
        }
        try {
            Response response = chain.proceed(request);
            state.setResponse(response);
        } catch (SocketTimeoutException | SocketException e) {
            // 网络异常时不记录响应
            return;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        RetryState state = execute(chain);
        // Counts the first call already made by execute.
        state.attempts++;
        while (state.shouldRetry()) {
            state.attempts++;

            try {
                // 等待后重新执行
                long waitTime = initialDelayMs + (state.attempts - 2) * delayStepMs;
                Thread.sleep(waitTime);
            } catch (InterruptedException e) {
                // An interruption keeps the interrupt status and ends the call.
                Thread.currentThread().interrupt();
                if (state.response != null) {
                    state.response.close();
                }
                InterruptedIOException interrupted = new InterruptedIOException();
                interrupted.initCause(e);
                throw interrupted;
            }
            attempt(chain, state.request, state);
        }

        // A last non-successful response is returned as is. Only when every attempt hit a socket
        // error is the original request sent once more, and its exceptions propagate.
        Response response = state.response;
        if (response == null) {
            // 没有得到响应时，对原始请求再执行一次
            response = chain.proceed(chain.request());
        }
        return response;
    }

    // 持有请求和响应的类
    public static class RetryState {
        // 重试次数计数器
        public volatile int attempts = 0;
        // 重试请求
        public Request request;
        // 响应
        public Response response;
        // 最大重试次数
        public int maxRetries;

        public RetryState(Request request, int maxRetries) {
            this.request = request;
            this.maxRetries = maxRetries;
        }

        public boolean shouldRetry() {
            return !isSuccessful() && attempts < maxRetries;
        }

        public boolean isSuccessful() {
            return response != null && response.isSuccessful();
        }

        public void setResponse(Response response) {
            this.response = response;
        }
    }
}
