// Stand-in for the ad network SDK's container of a self-rendered ad (the SDK is not served): a
// plain frame the app's ad view goes into.
package com.fenvezo.polyunion.view;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeSelfRenderAdContainer extends FrameLayout {
    public NativeSelfRenderAdContainer(Context context) {
        super(context);
    }
}
