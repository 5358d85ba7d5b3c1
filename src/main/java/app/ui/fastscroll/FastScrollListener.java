/*
 * Turns RecyclerView scroll events into a position fraction and passes it to a FastScrollerBar and
 * to every registered ScrollPositionCallback. It also fades the bar in when scrolling starts and
 * out when it stops. scrollState keeps the previous RecyclerView state, so only moves into and out
 * of idle start a fade or call the listener.
 */
package app.ui.fastscroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dz.foundation.ui.view.fastscroll.FastScrollerBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收RecyclerView滚动的监听类, 通知scroller发生相应的变化
 */
public class FastScrollListener extends RecyclerView.OnScrollListener {
    //关联的Scroller
    public final FastScrollerBar scrollerBar;
    //滚动状态变化的回调
    public FastScrollerBar.OnScrollChangeListener listener;
    //位置变化的回调
    public List<ScrollPositionCallback> callbacks = new ArrayList<>();
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    public FastScrollListener(FastScrollerBar scrollerBar) {
        this.scrollerBar = scrollerBar;
    }

    public void notifyPositionChanged(float position) {
        for (ScrollPositionCallback ch : callbacks) {
            ch.onPositionChanged(position);
        }
    }

    public void setListener(FastScrollerBar.OnScrollChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The same three variables hold horizontal measures when the bar is not vertical.
     */
    public void onRecyclerScrolled(RecyclerView recyclerView) {
        int verticalScrollOffset;
        int verticalScrollExtent;
        int verticalScrollRange;
        if (scrollerBar.isVertical()) {
            verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
            verticalScrollExtent = recyclerView.computeVerticalScrollExtent();
            verticalScrollRange = recyclerView.computeVerticalScrollRange();
        } else {
            verticalScrollOffset = recyclerView.computeHorizontalScrollOffset();
            verticalScrollExtent = recyclerView.computeHorizontalScrollExtent();
            verticalScrollRange = recyclerView.computeHorizontalScrollRange();
        }

        // The position is the offset over the distance that can actually be scrolled: range 2000,
        // extent 500 and offset 750 give 750 / 1500 = 0.5. When the content fits (range not above
        // extent) the position is 0, which avoids dividing by zero.
        int scrollableDistance = verticalScrollRange - verticalScrollExtent;
        float position = scrollableDistance > 0
                ? (float) verticalScrollOffset / (float) scrollableDistance : 0f;
        scrollerBar.setScrollerPosition(position);
        notifyPositionChanged(position);
    }

    @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            if (listener != null) {
                listener.onScrollChanged();
            }
            // Cancel first so a running fade does not fight the new one; returning to idle fades
            // out over 3000 ms, and leaving idle fades in over 300 ms.
            scrollerBar.animate().cancel();
            scrollerBar.animate().alpha(0).setDuration(3000).start();
        } else  if (newState != RecyclerView.SCROLL_STATE_IDLE &&
                scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            scrollerBar.animate().cancel();
            scrollerBar.animate().alpha(1.0f).setDuration(300).start();
        }
        // Stored after the checks so they compare against the previous state; moves between
        // dragging and settling change nothing.
        scrollState = newState;
    }

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (scrollerBar.isScrollTrackingEnabled()) {
            // Scroll callbacks that arrive while no drag or fling is active report a change at
            // once; during active scrolling the listener fires only when scrolling ends.
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                if (listener != null) {
                    listener.onScrollChanged();
                }
            }

            onRecyclerScrolled(recyclerView);
        }
    }

    /**
     * 位置变化的时候通知
     * 最大值1.0f
     */
    public interface ScrollPositionCallback {

        void onPositionChanged(float position);
    }

}
