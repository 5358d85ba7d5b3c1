/*
 * A pull-to-refresh header shown as a cell of a DzRecyclerView. The list feeds it drag steps
 * through movePullHeight and calls tryStartRefresh when the finger lifts; showRefreshFinished ends
 * a refresh. Its visible size is the layout height of the inflated header child. That height is
 * written directly while dragging and through short ValueAnimators otherwise. An integer state
 * drives the arrow, progress bar and status text: 0 idle, 1 pulled less than refreshHeight, 2
 * pulled past it, 3 refreshing, 4 finished. setState is where those three views are switched and
 * where the optional listener is notified.
 */
package com.dz.foundation.ui.view.recycler;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dz.foundation.ui.R;

import app.ui.recycler.CellView;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

import java.util.Date;

public class DownRefreshView extends LinearLayout implements CellView {
    public LinearLayout headerView;
    public TextView statusTextView;
    public TextView lastRefreshTimeView;
    public ImageView arrowImageView;
    public ProgressBar progressBar;
    public Animation pullDownRotateAnimation;
    public Animation releaseRotateAnimation;
    /**
     * Pull distance that separates state 1 from state 2, and the height the header is held at
     * while refreshing; measured once at the end of initView.
     */
    public int refreshHeight;
    public String pullText = "下拉刷新";
    public String releaseText = "松开刷新";
    public String loadingText = "正在加载...";
    public String blankTimeText = "  ";

    /**
     * Current state, 0 to 4 as written by setState; movePullHeight changes it only while it is 2
     * or below.
     */
    public int state = 0;
    public OnDownStateChangedListener onDownStateChangedListener;

    public interface OnDownStateChangedListener {
        /**
         * 状态改变回调
         *
         * @param header    刷新头部View
         * @param state     状态
         */
        void onStateChanged(DownRefreshView header, int state);
    }

    /**
     * Elapsed whole seconds pick the unit, and each value is truncated: 3700 seconds gives 1 in
     * the hour form. A month counts as 30 days and a year as 360 days; zero seconds gives the
     * just-now text.
     */
    public static String formatRelativeTime(Date date) {
        long currentTimeMillis = System.currentTimeMillis();
        int interval = (int) ((currentTimeMillis - date.getTime()) / 1000);
        if (interval == 0) {
            return "刚刚";
        } else if (interval > 0 && interval < 60) {
            return interval + "秒前";
        } else if (interval >= 60 && interval < 60 * 60) {
            int minute = (int) (interval / 60);
            minute = Math.max(minute, 1);
            return minute + "分钟前";
        } else if (interval >= 60 * 60 && interval < 60 * 60 * 24) {
            int h = (int) (interval / (60 * 60));
            return h + "小时前";
        } else if (interval >= 60 * 60 * 24 && interval < 60 * 60 * 24 * 30) {
            int d = (int) (interval / (60 * 60 * 24));
            return d + "天前";
        } else if (interval >= 60 * 60 * 24 * 30 && interval < 60 * 60 * 24 * 30 * 12) {
            int month = (int) (interval / (60 * 60 * 24 * 30));
            return month + "月前";
        } else {
            int year = (int) (interval / (60 * 60 * 24 * 30 * 12));
            return year + "年前";
        }
    }

    public DownRefreshView(Context context) {
        super(context);
        initView();
    }

    public DownRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 初始化
     */
    public final void initView() {
        // Inflated without a parent, so the XML root's layout attributes are not applied; the
        // params are set explicitly below.
        headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dzui_refresh_header, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        setLayoutParams(layoutParams);
        setPadding(0, 0, 0, 0);
        // Added with height 0, so the header starts collapsed; this child's layout height is what
        // getVisibleHeight and setVisibleHeight read and write.
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);
        // These lookups find views inside the header just added, since it is now a child of this
        // view.
        arrowImageView = findViewById(R.id.listview_header_arrow);
        statusTextView = findViewById(R.id.refresh_status_textview);
        progressBar = findViewById(R.id.load_progress_bar);
        // The two rotations turn the arrow by 180 degrees and back in 180 ms each; fillAfter keeps
        // the end angle once they finish.
        pullDownRotateAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pullDownRotateAnimation.setDuration(180);
        pullDownRotateAnimation.setFillAfter(true);
        releaseRotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        releaseRotateAnimation.setDuration(180);
        releaseRotateAnimation.setFillAfter(true);
        lastRefreshTimeView = findViewById(R.id.last_refresh_time);
        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        refreshHeight = getMeasuredHeight();
    }

    /**
     * Applies one drag step in pixels, positive for a downward pull, and does nothing while the
     * header is collapsed and the step is upward. With refreshHeight 150, a height of 140 and a
     * delta of 20, the new height is 160, so the state becomes 2.
     */
    public void movePullHeight(float delta) {
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            // During a refresh (3) or after it (4) the height still follows the finger, but the
            // state is left alone.
            if (state <= 2) {
                if (getVisibleHeight() > refreshHeight) {
                    setState(2);
                } else if (getVisibleHeight() > 0 && getVisibleHeight() <= refreshHeight) {
                    setState(1);
                } else {
                    setState(0);
                }
            }
        }
    }

    /**
     * Collapses over 200 ms, then returns to state 0 after 500 ms, once the collapse is done. The
     * no-argument Handler posts to the calling thread's Looper, so this must run on a thread that
     * has one, such as the main thread.
     */
    public void resetHeader() {
        animateVisibleHeight(0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(0);
            }
        }, 500);
    }

    public void showRefreshFinished() {
        // Stamps the current time, which formats as the just-now text, then holds state 4 for 200
        // ms before collapsing.
        lastRefreshTimeView.setText(formatRelativeTime(new Date()));
        setState(4);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resetHeader();
            }
        }, 200);
    }

    public boolean isAttachedToParent() {
        // 检查组件是否已添加到父布局
        if (getParent() != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when this call moves a pull state past refreshHeight into state 3. A
     * header already refreshing is eased back to refreshHeight; any other header is collapsed.
     */
    public boolean tryStartRefresh() {
        boolean result = false;
        if (getVisibleHeight() > refreshHeight && state < 3) {
            setState(3);
            result = true;
        }
        if (state != 3) {
            animateVisibleHeight(0);
        }
        if (state == 3) {
            animateVisibleHeight(refreshHeight);
        }
        return result;
    }

    /**
     * Animates the header's layout height from its current value to targetHeight over 200 ms,
     * writing each frame through setVisibleHeight.
     */
    public final void animateVisibleHeight(int targetHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(getVisibleHeight(), targetHeight);
        valueAnimator.setDuration(200).start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    public OnDownStateChangedListener getOnDownStateChangedListener() {
        return onDownStateChangedListener;
    }

    public int getState() {
        return state;
    }

    /**
     * Reads the layout height, not the measured one, so it reflects setVisibleHeight at once,
     * before any layout pass.
     */
    public int getVisibleHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        return layoutParams.height;
    }

    public void setArrowImageView(int resourceId) {
        arrowImageView.setImageResource(resourceId);
    }

    public void setDownRefreshAlertMsg(String pullText, String releaseText, String loadingText, String lastUpdateText) {
        this.pullText = pullText;
        this.releaseText = releaseText;
        this.loadingText = loadingText;
        this.blankTimeText = lastUpdateText;
    }

    public void setOnDownStateChangedListener(OnDownStateChangedListener listener) {
        this.onDownStateChangedListener = listener;
    }

    /**
     * Equal states return early, so the listener fires once per change. It is called before the
     * views change and before this.state is written, so getState inside the callback still returns
     * the old state.
     */
    public void setState(int state) {
        if (state == this.state) {
            return;
        }
        if (onDownStateChangedListener != null) {
            onDownStateChangedListener.onStateChanged(this, state);
        }
        // State 3 swaps the arrow for the progress bar and eases the header to refreshHeight.
        // State 4 hides both, and states 0 to 2 show the arrow.
        if (state == 3) {
            arrowImageView.clearAnimation();
            arrowImageView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            animateVisibleHeight(refreshHeight);
        } else if (state == 4) {
            arrowImageView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            arrowImageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
        switch (state) {
            case 0:
            case 1: {
                // this.state still holds the previous state here. Coming back from 2 plays the
                // reverse rotation, and coming from 3 drops any arrow rotation.
                if (this.state == 2) {
                    arrowImageView.startAnimation(releaseRotateAnimation);
                }
                if (this.state == 3) {
                    arrowImageView.clearAnimation();
                }
                statusTextView.setText(pullText);
            }
            break;
            case 2: {
                if (this.state != 2) {
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(pullDownRotateAnimation);
                    statusTextView.setText(releaseText);
                }
            }
            break;
            case 3: {
                statusTextView.setText(loadingText);
            }
            break;
            case 4: {
                // The finish text set through setDownRefreshAlertMsg goes in the status line,
                // while the relative time is in lastRefreshTimeView.
                statusTextView.setText(blankTimeText);
            }
            break;
            default:
        }
        this.state = state;
    }

    public void setVisibleHeight(int height) {
        // Negative heights are clamped to 0, so upward drags cannot shrink the header below
        // collapsed.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        layoutParams.height = height;
        headerView.setLayoutParams(layoutParams);
    }


    /**
     * These CellView methods pass this view to RecyclerCellHelper; unlike EmptyView, the layout
     * params also come from the helper.
     */
    @Override
    public RecyclerView.LayoutParams createLayoutParams(DzRecyclerView recyclerView, View childView) {
        return RecyclerCellHelper.createLayoutParams(this, recyclerView, childView);
    }

    @Override
    public void bindData(Object data, int position) {
    }

    @Override
    public void onRecycle() {
        RecyclerCellHelper.markFirstExpose(this);
    }

    @Override
    public void onFirstExpose(boolean firstExpose) {
        RecyclerCellHelper.onVisibilityChanged(this, firstExpose);
    }

    @Override
    public void onAttachRecyclerView(DzRecyclerView recyclerView) {
        RecyclerCellHelper.setupRecyclerView(this, recyclerView);
    }

    @Override
    public DzRecyclerView findRecyclerView(View parent) {
        return RecyclerCellHelper.findRecyclerView(this, parent);
    }

    @Override
    public DzRecyclerView getRecyclerView() {
        return RecyclerCellHelper.getParentRecyclerView(this);
    }

    @Override
    public int getRecyclerViewItemPosition() {
        return RecyclerCellHelper.getAdapterPosition(this);
    }

    @Override
    public RecyclerCell getRecyclerCell() {
        return RecyclerCellHelper.getCell(this);
    }
}
