/*
 * Creates feed ad components, gives them ad parameters and a callback, and places them into caller
 * containers, either at once or after the container's first layout with a positive width. One
 * shared instance comes from Holder through Companion.getInstance(). attachFeedAdWhenLaidOut
 * reuses feedAdComp and replaceFeedAdInContainer reuses feedAdCompBackup, and each is recreated
 * once it reports itself destroyed. initAdSdk turns a stored JSON config into the SDK's init map,
 * initializes the ad core and registers a logging listener, behind a once-only flag.
 */
package app.ad.feed2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.ad.feed.log.FeedAdLogInterceptor;
import app.kv.data.BaseKv;
import app.ad.state.loader.callback.FeedAdCallback;
import app.common.util.ConfigStore;
import app.device.Logger;
import app.ad.api.AdCore;
import app.ad.api.feed.FeedAdLoader;

import com.dz.business.ad.ui.NormalFeedAdComp;
import com.dz.business.base.data.bean.AdConfigInfo;
import com.dz.business.base.utils.OaidUtil;
import com.dz.platform.ad.base.api.feed.FeedAdLoadParam;
import com.dz.platform.ad.base.data.AdInitConfig;
import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 信息流广告-处理
 */
public final class FeedAdManager {
    /**
     * Singleton accessor. Use factory.getInstance() so the component fields and the initialized
     * flag are shared.
     */
    @NotNull
    public static final Companion factory = new Companion((DefaultConstructorMarker) null);
    /**
     * Used by attachFeedAdWhenLaidOut and read by AttachLayoutListener at layout time.
     */
    @Nullable
    public NormalFeedAdComp feedAdComp;
    /**
     * Used only by replaceFeedAdInContainer. It is a separate view from feedAdComp, so replacing
     * it never moves that one.
     */
    @Nullable
    public NormalFeedAdComp feedAdCompBackup;
    /**
     * Set by the first initAdSdk call that gets past the blank-config check. Later calls then
     * return early.
     */
    public boolean initialized;

    public static final NormalFeedAdComp getFeedAdComp(FeedAdManager feedAdManager) {
        return feedAdManager.feedAdComp;
    }

    public static final void handleZeroWidth(FeedAdManager feedAdManager) {
        feedAdManager.logZeroWidthError();
    }

    /**
     * Adds a FeedAdLogInterceptor to the current AdCore implementation's feed loader, and does
     * nothing when there is no implementation or no loader. Each call adds another interceptor, so
     * it relies on initAdSdk running only once.
     */
    public final void registerAdListener() {
        FeedAdLoader loader;
        AdCore adCore = AdCore.instance.getImpl();
        if (adCore == null) {
            loader = null;
        } else {
            loader = adCore.getFeedLoader();
        }
        if (loader != null) {
            loader.addListener(new FeedAdLogInterceptor());
        }
    }

    /**
     * Returns an empty map when configJson is null or empty, because Gson yields null for those;
     * malformed JSON throws instead. Otherwise the only entry is keyed "type_fenvezo".
     */
    @NotNull
    public final Map<String, AdInitConfig> buildInitConfigMap(@Nullable String configJson) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        AdConfigInfo adConfigInfo = (AdConfigInfo) new Gson().fromJson(configJson, AdConfigInfo.class);
        if (adConfigInfo != null) {
            Logger.LogHelper logHelper = Logger.instance;
            String stringPlus = Intrinsics.stringPlus("广告初始化数据 进行初始化--2------- ", adConfigInfo.getZyAppId());
            logHelper.info("king_init", stringPlus);
            AdInitConfig adInitConfig = new AdInitConfig();
            // The app id comes from the parsed JSON, while the app name and OAID come from the
            // local config store and OaidUtil. Only the id depends on configJson.
            adInitConfig.setAppId(adConfigInfo.getZyAppId());
            adInitConfig.setAppName(ConfigStore.helper.getAppName());
            adInitConfig.setOaid(OaidUtil.companion.getOaid());
            Unit unit = Unit.INSTANCE;
            linkedHashMap.put("type_fenvezo", adInitConfig);
        }
        return linkedHashMap;
    }

    /**
     * Builds a new component on each call, kept in no field, and defers adding it until the
     * container has a positive width. ContainerLayoutListener then clears the container, adds the
     * component and calls refreshAd.
     */
    public final void addFeedAdToContainer(@NotNull ViewGroup viewGroup, @NotNull List<FeedAdLoadParam> list, @Nullable FeedAdCallback feedAdCallback) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(list, "adParam");
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "container.context");
        NormalFeedAdComp normalFeedAdComp = new NormalFeedAdComp(context, (AttributeSet) null, 0);
        // Data and callback are set before attachment, so refreshAd in the listener sees them.
        normalFeedAdComp.onDataChanged(list);
        normalFeedAdComp.setFeedAdLoadCallback(feedAdCallback);
        ViewParent parent = normalFeedAdComp.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(normalFeedAdComp);
        }
        viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ContainerLayoutListener(viewGroup, normalFeedAdComp, this));
    }

    /**
     * Unlike the other two attach methods, this one swaps the view in at once without waiting for
     * layout, so a zero width is not detected here.
     */
    public final void replaceFeedAdInContainer(@NotNull ViewGroup viewGroup, @NotNull List<FeedAdLoadParam> list, @Nullable FeedAdCallback feedAdCallback) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(list, "adParam");
        if (this.feedAdCompBackup == null) {
            Context context = viewGroup.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "container.context");
            this.feedAdCompBackup = new NormalFeedAdComp(context, (AttributeSet) null, 0);
        }
        NormalFeedAdComp currentComp = this.feedAdCompBackup;
        // A destroyed component is replaced rather than reused. After the host destroys it, the
        // next call builds a fresh view and clears its destroy flag.
        if (currentComp != null && currentComp.isDestroy()) {
            Context context2 = viewGroup.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "container.context");
            NormalFeedAdComp recreatedComp = new NormalFeedAdComp(context2, (AttributeSet) null, 0);
            this.feedAdCompBackup = recreatedComp;
            recreatedComp.setDestroy(false);
        }
        NormalFeedAdComp normalFeedAdComp2 = this.feedAdCompBackup;
        if (normalFeedAdComp2 != null) {
            normalFeedAdComp2.onDataChanged(list);
        }
        NormalFeedAdComp normalFeedAdComp3 = this.feedAdCompBackup;
        if (normalFeedAdComp3 != null) {
            normalFeedAdComp3.setFeedAdLoadCallback(feedAdCallback);
        }
        NormalFeedAdComp normalFeedAdComp4 = this.feedAdCompBackup;
        if (normalFeedAdComp4 != null) {
            // Detaching from any earlier parent is required because ViewGroup.addView throws when
            // the child already has a parent.
            ViewParent parent = normalFeedAdComp4.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.feedAdCompBackup);
            }
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
        // Clears the container so the ad is its only child.
        viewGroup.removeAllViews();
        viewGroup.addView(this.feedAdCompBackup, layoutParams);
        NormalFeedAdComp normalFeedAdComp5 = this.feedAdCompBackup;
        if (normalFeedAdComp5 != null) {
            normalFeedAdComp5.refreshAd();
        }
    }

    /**
     * Prepares the shared feedAdComp, creating it on first use or when destroyed, and loads the
     * params and callback into it. It then detaches the view from any earlier container and leaves
     * the adding and refreshAd to AttachLayoutListener at the container's first positive-width
     * layout.
     */
    public final void attachFeedAdWhenLaidOut(@NotNull ViewGroup viewGroup, @NotNull List<FeedAdLoadParam> list, @Nullable FeedAdCallback feedAdCallback) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(list, "adParam");
        if (this.feedAdComp == null) {
            Context context = viewGroup.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "container.context");
            this.feedAdComp = new NormalFeedAdComp(context, (AttributeSet) null, 0);
            Logger.LogHelper logHelper = Logger.instance;
            logHelper.debug("king_ad-NormalFeedAdComp", Intrinsics.stringPlus(" feedAdComp == null ", this.feedAdComp));
        }
        NormalFeedAdComp currentComp = this.feedAdComp;
        boolean destroyed = false;
        if (currentComp != null && currentComp.isDestroy() == true) {
            destroyed = true;
        }
        if (destroyed) {
            Context context2 = viewGroup.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "container.context");
            this.feedAdComp = new NormalFeedAdComp(context2, (AttributeSet) null, 0);
            Logger.LogHelper logHelper2 = Logger.instance;
            NormalFeedAdComp normalFeedAdComp = this.feedAdComp;
            String message = Intrinsics.stringPlus(" feedAdComp?.isDestroy == true ", normalFeedAdComp == null ? null : Boolean.valueOf(normalFeedAdComp.isDestroy())) + ' ' + this.feedAdComp;
            logHelper2.debug("king_ad-NormalFeedAdComp", message);
        }
        NormalFeedAdComp normalFeedAdComp2 = this.feedAdComp;
        if (normalFeedAdComp2 != null) {
            normalFeedAdComp2.onDataChanged(list);
        }
        NormalFeedAdComp normalFeedAdComp3 = this.feedAdComp;
        if (normalFeedAdComp3 != null) {
            normalFeedAdComp3.setFeedAdLoadCallback(feedAdCallback);
        }
        NormalFeedAdComp normalFeedAdComp4 = this.feedAdComp;
        if (normalFeedAdComp4 != null) {
            // Needed for the later addView in AttachLayoutListener, which would fail if the view
            // still sat in its old container.
            Object parent = normalFeedAdComp4.getParent();
            ViewGroup viewGroup2 = (ViewGroup) parent;
            if (viewGroup2 != null) {
                viewGroup2.removeView(this.feedAdComp);
            }
        }
        // Each call registers its own listener. Two calls before layout give two attachments and
        // two refreshAd calls on the same view.
        viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new AttachLayoutListener(viewGroup, this));
    }

    public final void initAdSdk() {
        Logger.LogHelper logHelper = Logger.instance;
        BaseKv baseKv = BaseKv.INSTANCE;
        logHelper.info("king_init", Intrinsics.stringPlus("广告初始化数据 进行初始化--------- ", baseKv.getAdInitConfig()));
        String adInitConfig = baseKv.getAdInitConfig();
        // A blank stored config returns before the flag is checked or set, so a call made after
        // the config is saved still initializes.
        if (StringsKt.isBlank(adInitConfig)) {
            return;
        }
        if (this.initialized) {
            return;
        }
        AdCore adCore = AdCore.instance.getImpl();
        // Without an AdCore implementation the init step is skipped, yet registerAdListener still
        // runs and initialized becomes true, so later calls do not retry.
        if (adCore != null) {
            adCore.init(buildInitConfigMap(adInitConfig));
        }
        registerAdListener();
        this.initialized = true;
    }

    // Reports a container without width through a thrown and caught exception.
    public final void logZeroWidthError() {
        try {
            throw new RuntimeException("信息流广告的容器宽度不能为0,容器view width不要设置LayoutParams.WRAP_CONTENT属性");
        } catch (Exception e) {
            String message = e.getMessage();
            if (message != null) {
                Logger.instance.error("addNormalFeedAdToViewGroup", message);
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns Holder's single manager. It is created when Holder is first loaded, which the
         * JVM does once even with concurrent callers.
         */
        @NotNull
        public final FeedAdManager getInstance() {
            return Holder.holderInstance.getFeedAdManager();
        }
    }

    public static final class Holder {
        @NotNull
        public static final Holder holderInstance = new Holder();
        @NotNull
        public static final FeedAdManager feedAdManager = new FeedAdManager();

        @NotNull
        public final FeedAdManager getFeedAdManager() {
            return feedAdManager;
        }
    }
}
