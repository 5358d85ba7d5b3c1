package com.dz.foundation.ui.view.tabbar.commonnavigator.titles;

import android.content.Context;

/** A tab title that also grows from minScale to full size as it becomes selected. */
public class ScaleTransitionPagerTitleView extends TextSizeTransitionPagerTitleView {

    private float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    protected void applyFraction(float fraction) {
        super.applyFraction(fraction);
        float scale = minScale + (1f - minScale) * fraction;
        setScaleX(scale);
        setScaleY(scale);
    }
}
