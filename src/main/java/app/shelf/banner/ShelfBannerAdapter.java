/*
 * Feeds a list of Banner items into the banner view. onCreateHolder makes one ShelfBannerItemComp
 * per holder that fills the whole page, and onBindView hands each Banner to that component to
 * draw. BannerViewHolder keeps a typed reference to the component, so binding needs no cast or
 * view lookup.
 */
package app.shelf.banner;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dz.business.shelf.data.Banner;
import com.dz.business.shelf.ui.component.ShelfBannerItemComp;
import com.dz.foundation.ui.view.banner.adapter.BannerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ShelfBannerAdapter extends BannerAdapter<Banner, ShelfBannerAdapter.BannerViewHolder> {

    public ShelfBannerAdapter(List<Banner> bannerList) {
        super(bannerList);
        // The null check can only run after super has already taken the list, because Java
        // requires the super call first.
        Intrinsics.checkNotNullParameter(bannerList, "bannerList");
    }

    @Override
    public void onBindView(BannerViewHolder bannerViewHolder, Banner data, int position, int size) {
        Intrinsics.checkNotNullParameter(bannerViewHolder, "holder");
        Intrinsics.checkNotNullParameter(data, "data");
        // Drawing is delegated to the item component; position and size are not used.
        bannerViewHolder.getBannerItem().bindData(data);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        ShelfBannerItemComp viewItem = new ShelfBannerItemComp(context);
        // -1 is MATCH_PARENT for both width and height, so each item fills the banner's full area.
        viewItem.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return new BannerViewHolder(viewItem);
    }


    /**
     * Holds the item view as its concrete component type so onBindView can call bindData directly.
     */
    public static final class BannerViewHolder extends RecyclerView.ViewHolder {

        public ShelfBannerItemComp bannerItem;

        public BannerViewHolder(ShelfBannerItemComp viewItem) {
            super(viewItem);
            Intrinsics.checkNotNullParameter(viewItem, "viewItem");
            bannerItem = viewItem;
        }

        public final ShelfBannerItemComp getBannerItem() {
            return this.bannerItem;
        }
    }
}
