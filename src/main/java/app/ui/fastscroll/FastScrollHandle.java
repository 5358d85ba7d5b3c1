/*
 * Base for thumb builders: a subclass creates the ImageView, and every context lookup goes through
 * the bar given to setScrollerBar.
 */
package app.ui.fastscroll;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dz.foundation.ui.view.fastscroll.FastScrollerBar;

public abstract class FastScrollHandle {

    public FastScrollerBar scrollerBar;

    public abstract ImageView createHandle(ViewGroup rootView);

    public Context getContext() {
        // Throws NullPointerException until setScrollerBar has run.
        return scrollerBar.getContext();
    }

    public void setScrollerBar(FastScrollerBar bar) {
        this.scrollerBar = bar;
    }
}
