/*
 * Declares the calls an ad provider implements to load an ad, create its view, and report events.
 */
package com.fenvezo.polyunion;

import android.content.Context;
import android.view.View;

public interface AdViewProvider extends AdBase{

    void loadAd(Context context, AdLoadParams LoadParams);

    View createView(Context context);

    void setAdListener(AdListener adListener);

    String getAdType();
}
