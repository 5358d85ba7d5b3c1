// Stand-in for the ad network SDK's native ad request (the SDK is not served). Setting the listener
// sends the request; the answer comes on the main thread: the ads the data file
// (stubs/fenvezo/ads.json, or the file the property fenvezo.data names) holds for the slot, up to
// the count asked, or no fill for a slot it doesn't name. Before initSDK every request fails.
package com.fenvezo.polyunion.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenvezo.polyunion.listener.NativeAdsListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class NativeAd {
    private final Context context;
    private final AdRequestConfig config;

    public NativeAd(Context context, AdRequestConfig config) {
        this.context = context;
        this.config = config;
    }

    public void setListener(NativeAdsListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> answer(listener));
    }

    private void answer(NativeAdsListener listener) {
        if (listener == null) {
            return;
        }
        if (AdView.config == null) {
            listener.onAdFailed("SDK not initialized");
            return;
        }
        JsonArray ads = slotAds(config.slotId);
        if (ads == null || ads.size() == 0) {
            listener.onAdFailed("no fill for slot " + config.slotId);
            return;
        }
        List<NativeAdsResponse> answer = new ArrayList<>();
        for (int i = 0; i < ads.size() && i < Math.max(1, config.requestCount); i++) {
            answer.add(new NativeAdsResponse(context, ads.get(i).getAsJsonObject()));
        }
        listener.onAdReady(answer);
    }

    private static JsonArray slotAds(String slotId) {
        File file = new File(System.getProperty("fenvezo.data", "stubs/fenvezo/ads.json"));
        if (slotId == null || !file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonObject slots = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("slots");
            return slots.has(slotId) ? slots.getAsJsonArray(slotId) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
