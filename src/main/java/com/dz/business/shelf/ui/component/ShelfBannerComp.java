/*
 * A shelf list cell that shows a banner carousel. On the first bindData it attaches a tracking
 * SourceNode to each banner, installs the adapter and reports exposure of page 0; later page
 * selections report their own pages. Exposure is de-duplicated through a collection held on
 * ShelfBookUtil.Companion, keyed by position plus banner id, so one exposure per key is reported
 * across all instances. The carousel is tied to the containing fragment's lifecycle while attached
 * to a window and released on detach.
 */
package com.dz.business.shelf.ui.component;

import android.view.View;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.dz.business.base.data.bean.StrategyInfo;
import com.dz.business.shelf.data.Banner;
import com.dz.business.shelf.databinding.ShelfBannerCompBinding;
import com.dz.business.shelf.utils.ShelfBookUtil;
import com.dz.business.track.events.DzTrackEvents;
import com.dz.business.track.events.hive.HiveExposureTE;
import com.dz.business.track.trace.SourceNode;
import com.dz.foundation.ui.view.banner.DzBanner;
import com.dz.foundation.ui.view.banner.indicator.RectangleIndicator;
import com.dz.foundation.ui.view.banner.listener.OnPageChangeListener;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;
import com.dz.platform.common.router.SchemeRouter;

import app.tabbar.EventTracker;
import app.shelf.banner.ShelfBannerAdapter;
import app.device.Logger;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

import java.util.List;

public final class ShelfBannerComp extends UIConstraintComponent<ShelfBannerCompBinding, List<Banner>> {
    /**
     * Once true, later bindData calls leave the carousel as it is. Nothing in this class resets
     * it.
     */
    public boolean bannersLoaded;

    public ShelfBannerComp(Context context) {
        this(context, null, 0);
    }

    public ShelfBannerComp(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ShelfBannerComp(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void initView() {
        DzBanner dzBanner = getMViewBinding().banner;
        dzBanner.setIndicator(new RectangleIndicator(dzBanner.getContext()));
    }

    @Override
    public void initListener() {
        // Each page the carousel settles on is passed to trackExposure, which drops repeats.
        getMViewBinding().banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                trackExposure(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindData(List<Banner> list) {
        super.bindData(list);
        // The banners are only bound once.
        if (!this.bannersLoaded) {
            this.bannersLoaded = true;
            // A null or empty list hides the carousel and shows the empty placeholder. Because the
            // flag is already set, a later non-empty list is not shown.
            if (list == null || list.isEmpty()) {
                getMViewBinding().banner.setVisibility(View.GONE);
                getMViewBinding().emptyBanner.setVisibility(View.VISIBLE);
                return;
            }
            int i = 0;
            // Builds one SourceNode per banner. Every null field becomes "", and contentPos is the
            // zero-based index, so the third banner gets "2".
            for (Object next : list) {
                int nextIndex = i + 1;
                Banner banner = (Banner) next;
                SourceNode sourceNode = new SourceNode();
                sourceNode.setOrigin("");
                sourceNode.setChannelId("shelf_banner");
                sourceNode.setChannelName("");
                sourceNode.setColumnId("");
                sourceNode.setColumnName("");
                // The content id is the bookId extra of the banner's action, or "" when the action
                // has none.
                String parseBookId = parseBookId(banner.getAction());
                if (parseBookId == null) {
                    parseBookId = "";
                }
                sourceNode.setContentId(parseBookId);
                String title = banner.getTitle();
                if (title == null) {
                    title = "";
                }
                sourceNode.setContentName(title);
                sourceNode.setContentPos(String.valueOf(i));
                String contentType = SchemeRouter.getTargetType(banner.getAction());
                if (contentType == null) {
                    contentType = "";
                }
                sourceNode.setContentType(contentType);
                // The log, experiment and strategy ids and the strategy name all come from the
                // banner's strategy info. Each falls back to "" when that info or the field is
                // null.
                StrategyInfo bigDataDotInfoVo = banner.getBigDataDotInfoVo();
                String str = null;
                String logId = bigDataDotInfoVo == null ? null : bigDataDotInfoVo.getLogId();
                if (logId == null) {
                    logId = "";
                }
                sourceNode.setLogId(logId);
                StrategyInfo bigDataDotInfoVo2 = banner.getBigDataDotInfoVo();
                String expId = bigDataDotInfoVo2 == null ? null : bigDataDotInfoVo2.getExpId();
                if (expId == null) {
                    expId = "";
                }
                sourceNode.setExpId(expId);
                StrategyInfo bigDataDotInfoVo3 = banner.getBigDataDotInfoVo();
                String strategyId = bigDataDotInfoVo3 == null ? null : bigDataDotInfoVo3.getStrategyId();
                if (strategyId == null) {
                    strategyId = "";
                }
                sourceNode.setStrategyId(strategyId);
                StrategyInfo bigDataDotInfoVo4 = banner.getBigDataDotInfoVo();
                if (bigDataDotInfoVo4 != null) {
                    str = bigDataDotInfoVo4.getStrategyName();
                }
                sourceNode.setStrategyName(str == null ? "" : str);
                banner.setSourceNode(sourceNode);
                i = nextIndex;
            }
            // The adapter is created after every banner has its SourceNode, so the nodes can be
            // read when pages are shown or clicked.
            ShelfBannerAdapter shelfBannerAdapter = new ShelfBannerAdapter(list);
            getMViewBinding().banner.setAdapter(shelfBannerAdapter);
            getMViewBinding().banner.setVisibility(View.VISIBLE);
            // Page 0 is reported right after binding, as well as through the page listener.
            trackExposure(0);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The lifecycle link is added on attach and removed in onDetachedFromWindow, so it lasts
        // only while the view is in a window.
        getMViewBinding().banner.addBannerLifecycleObserver(getContainerFragment());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getMViewBinding().banner.removeBannerLifecycleObserver();
    }

    /**
     * Returns null when the action cannot be parsed, has no extras or has no bookId entry.
     */
    public final String parseBookId(String action) {
        SchemeRouter.UriInfo uriInfo = SchemeRouter.parseUri(action);
        String bookId = null;
        if (uriInfo != null) {
            Bundle extras = uriInfo.extras;
            if (extras != null) {
                bookId = extras.getString("bookId");
            }
        }
        return bookId;
    }

    // Reports the exposure of the banner at the given position only the first time it is shown.
    public final void trackExposure(int i) {
        // The key is the position followed by the banner id, e.g. position 2 with id "77" gives
        // "277". A null id is appended as "null". i must be a valid index into the bound list.
        StringBuilder sb = new StringBuilder();
        sb.append(i);
        List list = (List) getMData();
        String str = null;
        if (list != null) {
            Banner banner = (Banner) list.get(i);
            if (banner != null) {
                str = banner.getId();
            }
        }
        sb.append(str);
        // Only the first report for a key logs the event and sends it to three places: the
        // banner's own sensor tracking, the EventTracker if one exists, and the hive exposure
        // event if the banner has a SourceNode.
        if (tryMarkExposed(sb.toString())) {
            List list2 = (List) getMData();
            if (list2 != null) {
                Banner banner2 = (Banner) list2.get(i);
                if (banner2 != null) {
                    Logger.Companion.d("", "" + i);
                    banner2.trackToSensor(1);
                    EventTracker tracker = EventTracker.get();
                    if (tracker != null) {
                        tracker.recordEvent(banner2.getId(), banner2.getActivityId(), 1);
                    }
                    SourceNode sourceNode = banner2.getSourceNode();
                    if (sourceNode != null) {
                        HiveExposureTE hiveExposureEvent = DzTrackEvents.Companion.getInstance().getHiveExposureEvent();
                        hiveExposureEvent.setSourceNodeForExposure(sourceNode);
                        hiveExposureEvent.track();
                    }
                }
            }
        }
    }

    // Returns true only the first time the key is seen.
    public final boolean tryMarkExposed(String key) {
        // The collection lives on ShelfBookUtil.Companion, so it is shared by every instance and
        // outlasts rebinding. A key stays in it until other code removes it.
        ShelfBookUtil.Companion companion = ShelfBookUtil.Companion;
        if (companion.getSelectedBookIds().contains(key)) {
            return false;
        }
        companion.getSelectedBookIds().add(key);
        return true;
    }

    /**
     * These three overrides let the component find its RecyclerView cell, parent list and adapter
     * position by delegating to RecyclerCellHelper.
     */
    @Override
    public RecyclerCell getRecyclerCell() {
        return RecyclerCellHelper.getCell(this);
    }

    @Override
    public DzRecyclerView getRecyclerView() {
        return RecyclerCellHelper.getParentRecyclerView(this);
    }

    @Override
    public int getRecyclerViewItemPosition() {
        return RecyclerCellHelper.getAdapterPosition(this);
    }
}
