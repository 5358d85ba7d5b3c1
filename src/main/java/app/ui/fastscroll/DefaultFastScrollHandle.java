/*
 * Builds the fast-scroll thumb as an ImageView of 25 by 45 dp with the thumb drawable as its
 * background, and keeps the latest one built in handleView.
 */
package app.ui.fastscroll;

import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.drawable.DensityUtils;
import com.dz.foundation.ui.R;

/**
 * 默认的滚动handler
 */
public class DefaultFastScrollHandle extends FastScrollHandle {
    public ImageView handleView;

    @Override public ImageView createHandle(ViewGroup rootView) {
        ImageView handle = new ImageView(getContext());
        // The dp sizes are turned into pixels through getContext(), so the scroller bar must
        // already be set.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                DensityUtils.dpToPxInt(getContext(),25),DensityUtils.dpToPxInt(getContext(),45));
        handle.setLayoutParams(params);
        handle.setBackgroundResource(R.drawable.dzui_fastscroll_handle);
        this.handleView = handle;
        return handle;
    }
}
