/*
 * Timeout, retry count and retry step for a request; retry may throw.
 */
package com.fenvezo.polyunion;

import com.fenvezo.ads.union.resloader.image.volley.VolleyError;

public interface RetryPolicy {
    int getCurrentTimeout();

    int getCurrentRetryCount();

    void retry(VolleyError error) throws VolleyError;
}
