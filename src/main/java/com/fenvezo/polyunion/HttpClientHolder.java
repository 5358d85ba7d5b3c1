/*
 * Lazily builds and hands out one shared OkHttp client with 10-second connect and read timeouts
 * and a RequestInterceptor on every call.
 */
package com.fenvezo.polyunion;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientHolder {

    /**
     * Checked before the class lock and again inside it, so callers racing on first use build only
     * one client.
     */
    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpClientHolder.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .addInterceptor(new RequestInterceptor())
                            .build();
                }
            }
        }
        return client;
    }
}
