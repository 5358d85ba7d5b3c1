// Stand-in for one ad the ad network SDK answers (the SDK is not served), built from an entry of
// the stand-in's data file. Registering its views shows it (onAdShow once) and makes them
// clickable (onAdClick); a video ad's view is a plain dark frame; destroy ends its events. It
// downloads no apps: the download listener is kept and never called.
package com.fenvezo.polyunion.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvezo.polyunion.bean.AdSource;
import com.fenvezo.polyunion.listener.FenveZoAppDownloadListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsResponse {
    private final Context context;
    private final JsonObject ad;
    private NativeActionListener actionListener;
    private FenveZoAppDownloadListener downloadListener;
    private View videoView;
    private boolean shown;
    private boolean destroyed;

    NativeAdsResponse(Context context, JsonObject ad) {
        this.context = context;
        this.ad = ad;
    }

    private String text(String key) {
        return ad.has(key) && !ad.get(key).isJsonNull() ? ad.get(key).getAsString() : null;
    }

    private Integer number(String key) {
        return ad.has(key) && !ad.get(key).isJsonNull() ? ad.get(key).getAsInt() : null;
    }

    public String getTitle() {
        return text("title");
    }

    public String getDesc() {
        return text("desc");
    }

    public String getAppName() {
        return text("appName");
    }

    public String getLogoUrl() {
        return text("logoUrl");
    }

    public String getPackageName() {
        return text("packageName");
    }

    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        if (ad.has("imageUrls")) {
            for (JsonElement url : ad.getAsJsonArray("imageUrls")) {
                urls.add(url.getAsString());
            }
        }
        return urls;
    }

    /** 1 opens a page, 2 downloads an app. */
    public Integer getInteractionType() {
        return number("interactionType");
    }

    /** 1 image, 2 video. */
    public Integer getSelfRenderAdMediaType() {
        return number("mediaType");
    }

    /** 1 one big image, 3 three images. */
    public Integer getSelfRenderAdStyle() {
        return number("style");
    }

    public AdSource getAdSource() {
        return new AdSource(number("source"));
    }

    /** A video ad's player: a plain dark frame with a label, made once. */
    public View getVideoView() {
        Integer mediaType = getSelfRenderAdMediaType();
        if (mediaType == null || mediaType != 2) {
            return null;
        }
        if (videoView == null) {
            TextView frame = new TextView(context);
            frame.setText("Video");
            frame.setTextColor(Color.WHITE);
            frame.setBackgroundColor(Color.DKGRAY);
            frame.setGravity(Gravity.CENTER);
            frame.setMinHeight((int) (160 * context.getResources().getDisplayMetrics().density));
            videoView = frame;
        }
        return videoView;
    }

    public void setNativeActionListener(NativeActionListener listener) {
        this.actionListener = listener;
    }

    public void setAppDownloadListener(FenveZoAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void registerNativeClickableView(ViewGroup container, Context context, View clickView) {
        View.OnClickListener click = v -> {
            if (!destroyed && actionListener != null) {
                actionListener.onAdClick(getTitle());
            }
        };
        if (container != null) {
            container.setOnClickListener(click);
        }
        if (clickView != null) {
            clickView.setOnClickListener(click);
        }
        View shownView = container != null ? container : clickView;
        if (shownView != null) {
            shownView.post(() -> {
                if (!shown && !destroyed && actionListener != null) {
                    shown = true;
                    actionListener.onAdShow();
                }
            });
        }
    }

    public void onResume() {
    }

    public void onDestroy() {
        destroyed = true;
        actionListener = null;
        downloadListener = null;
    }

    public interface NativeActionListener {
        void onAdShow();

        void onAdClick(String message);

        void onAdClose(String message);

        void onError(String message);

        void onDislikeDialogShow();

        void onDownloadConfirmDialogDismissed();

        void onExpressRenderSuccess(View view, float width, float height);

        void onExpressRenderFail(String message);

        void onExpressRenderTimeout();
    }
}
