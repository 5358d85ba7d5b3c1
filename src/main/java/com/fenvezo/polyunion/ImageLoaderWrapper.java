/*
 * Adapts an ImageLoader to this package's callback types. A caller's ImageCache backs the loader's
 * bitmap cache, and each load converts errors to ImageNetworkError and responses to LoadedImage
 * for an ImageCallbacks.Listener.
 */
package com.fenvezo.polyunion;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fenvezo.ads.union.resloader.image.ImageNetworkError;
import com.fenvezo.ads.union.resloader.image.volley.VolleyError;

public class ImageLoaderWrapper {

    private ImageLoader loader;

    public ImageLoaderWrapper(RequestQueueHolder queueHolder, final ImageCache cache) {
        // A null cache turns caching off: reads return null and writes are skipped, as they also
        // are for a null URL or bitmap.
        ImageLoader.BitmapCache bitmapCache = new ImageLoader.BitmapCache() {
                    @Override
                    public Bitmap getBitmap(String url) {
                        if(url == null || cache == null) {
                            return null;
                        }
                        return cache.getBitmap(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        if(url == null || bitmap == null || cache == null) {
                            return;
                        }
                        cache.putBitmap(url, bitmap);
                    }
                };

        this.loader = new ImageLoader(queueHolder.getRequestQueue(), bitmapCache);
    }

    /**
     * Size limits and scale type go to the loader unchanged; the listener must not be null, since
     * both callbacks call it directly.
     */
    public void load(String url, final ImageCallbacks.Listener listener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        ImageLoader.ImageListener imageListener = new ImageLoader.ImageListener() {
            @Override
            public void onError(VolleyError error) {
                ImageNetworkError networkError = ImageNetworkError.volleyErrorToMoPubNetworkError(error);
                listener.onError(networkError);
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                LoadedImage loadedImage = new LoadedImage(response.getBitmap());
                listener.onResponse(loadedImage, isImmediate);
            }
        };
        loader.get(url, imageListener, maxWidth, maxHeight, scaleType);
    }

    /**
     * Storage that callers supply to keep bitmaps by URL between loads.
     */
    public interface ImageCache {
        public Bitmap getBitmap(String url);

        public void putBitmap(String url, Bitmap bitmap);
    }
}
