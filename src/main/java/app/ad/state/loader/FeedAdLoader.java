package app.ad.state.loader;

import android.view.ViewGroup;

import app.ad.state.loader.callback.FeedAdCallback;
import app.service.ServiceRegistry;
import app.ui.marker.BaseMarker;

import com.dz.business.base.ad.data.AdLoadParamInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * 信息流广告-加载
 */
public interface FeedAdLoader extends BaseMarker {
    /**
     * Same object as Companion.instance.
     */
    @NotNull
    public static final Companion companion = Companion.instance;

    void loadFeedAd(@NotNull ViewGroup viewGroup, @NotNull List<AdLoadParamInfo> list, @Nullable FeedAdCallback feedAdCallback);

    void preloadFeedAd(@NotNull ViewGroup viewGroup, @NotNull List<AdLoadParamInfo> list, @Nullable FeedAdCallback feedAdCallback);

    void release();

    void showFeedAdInto(@NotNull ViewGroup viewGroup, @NotNull List<AdLoadParamInfo> list, @Nullable FeedAdCallback feedAdCallback);

    public static final class Companion {
        @NotNull
        public static final Companion instance = new Companion();
        /**
         * Looked up from ServiceRegistry once, when Companion is first initialized, and then
         * cached. Later registrations are not seen.
         */
        @NotNull
        public static final FeedAdLoader loader = (FeedAdLoader) ((BaseMarker) ServiceRegistry.instance.getService(FeedAdLoader.class));

        @NotNull
        public final FeedAdLoader getLoader() {
            return loader;
        }
    }
}
