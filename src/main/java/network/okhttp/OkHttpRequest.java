/*
 * Runs one HTTP request through the shared client from OkHttpClientFactory and reports the result
 * to the listener inherited from BaseRequest. get, post2 and upload each build a Request tagged
 * with the caller's tag, copy non-empty headers into it and hand it to execute. execute either
 * blocks and feeds the response into the single callback field, or enqueues the call with that
 * same callback, so both modes end in notifySuccess or notifyFailure. The call field holds only
 * the latest call, which is the one cancel acts on.
 */
package network.okhttp;

import app.device.Logger;
import app.network.interceptor.BaseRequest;

import com.dz.foundation.network.requester.HttpCodeException;
import com.dz.foundation.network.requester.okhttp.OkHttpClientFactory;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpRequest extends BaseRequest {
    /**
     * Shared by synchronous and queued calls, so success and failure handling lives in one place.
     */
    public final okhttp3.Callback callback;
    public final okhttp3.MediaType jsonType;
    public final okhttp3.MediaType imageType;
    /**
     * Replaced on every execute, so cancel reaches only the most recent call and does nothing
     * before the first one.
     */
    public okhttp3.Call call;

    public OkHttpRequest() {
        callback = new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                notifyFailure(OkHttpRequest.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                if (response.isSuccessful()) {
                    try {
                        okhttp3.ResponseBody body = response.body();
                        // string() reads the whole body into memory and closes it; a missing body
                        // is reported as a null success.
                        String responseJson = body == null ? null : body.string();
                        notifySuccess(OkHttpRequest.this, responseJson);
                    } catch (Exception e) {
                        notifyFailure(OkHttpRequest.this, e);
                    }
                } else {
                    // The body is closed unread and the status is passed on, so a 404 reaches the
                    // listener as an HttpCodeException carrying 404 and its message.
                    response.close();
                    notifyFailure(OkHttpRequest.this, new HttpCodeException(response.code(), response.message()));
                }
            }
        };
        jsonType = okhttp3.MediaType.Companion.get("application/json; charset=utf-8");
        imageType = okhttp3.MediaType.Companion.get("image/*");
    }

    public static final void notifyFailure(OkHttpRequest okHttpRequest, Exception e) {
        okHttpRequest.deliverError(e);
    }

    public static final void notifySuccess(OkHttpRequest okHttpRequest, String responseJson) {
        okHttpRequest.deliverSuccess(responseJson);
    }

    @Override
    public void cancel() {
        if (call != null) call.cancel();
    }

    @Override
    public void get(String baseUrl, Map<String, String> headers, String tag) {
        Request.Builder request = new Request.Builder().url(baseUrl).tag(tag);
        addHeaders(request, headers);
        execute(request.build());
    }

    @Override
    public void post2(String baseUrl, Map<String, String> headers, String jsonContent, String tag) {
        Logger.debug("DzDataRequest", "tag:" + tag);
        okhttp3.RequestBody requestBody = createJsonBody(jsonContent);
        Request.Builder request = new Request.Builder().url(baseUrl).post(requestBody).tag(tag);
        addHeaders(request, headers);
        execute(request.build());
    }

    @Override
    public void upload(String baseUrl, Map<String, String> headers, java.util.ArrayList<String> pathList, String tag) {
        // Each path becomes one part whose field name is the file name and whose filename is the
        // full path, all sent with the image media type.
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.ALTERNATIVE);
        for (String path : pathList) {
            File file = new File(path);
            okhttp3.RequestBody fileBody = createFileBody(file);
            String name = file.getName();
            multipartBuilder.addFormDataPart(name, path, fileBody);
        }

        Request.Builder request = new Request.Builder().url(baseUrl).post(multipartBuilder.build()).tag(tag);
        addHeaders(request, headers);
        execute(request.build());
    }

    public final void addHeaders(Request.Builder request, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> item : headers.entrySet()) {
                // A null map adds nothing, and entries whose value is null or has zero length are
                // skipped rather than sent as blank headers.
                boolean isEmpty = null == item.getValue() || item.getValue().length() == 0;
                if (!isEmpty) {
                    request.addHeader(item.getKey(), item.getValue());
                }
            }
        }
    }

    public final okhttp3.RequestBody createFileBody(File file) {
        return okhttp3.RequestBody.Companion.create(file, imageType);
    }

    /**
     * 构造请求的参数对象
     *
     * @param jsonContext json格式的请求参数
     * @return 请求参数对象
     */
    public final okhttp3.RequestBody createJsonBody(String jsonContext) {
        return okhttp3.RequestBody.Companion.create(jsonContext, jsonType);
    }

    /***
     * 执行请求
     * @param request 请求
     */
    public final void execute(Request request) {
        call = OkHttpClientFactory.INSTANCE.getHttpClient().newCall(request);
        if (call != null) {
            // In synchronous mode the response is handled on the calling thread before execute
            // returns; otherwise OkHttp runs the callback on its dispatcher thread.
            if (isSynchronous()) {
                try {
                    Response response = call.execute();
                    callback.onResponse(call, response);
                } catch (IOException e) {
                    callback.onFailure(call, e);
                }
            } else {
                call.enqueue(callback);
            }
        }
    }
}
