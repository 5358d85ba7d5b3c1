// Stand-in for the ad network SDK's load listener (the SDK is not served): one answer a request,
// the ads filled or the reason there are none.
package com.fenvezo.polyunion.listener;

import com.fenvezo.polyunion.view.NativeAdsResponse;

import java.util.List;

public interface NativeAdsListener {
    void onAdFailed(String message);

    void onAdReady(List<NativeAdsResponse> ads);
}
