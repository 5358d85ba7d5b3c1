/*
 * Banner adapter that shows each column item as one full-size image: onCreateHolder builds a bare
 * ImageView holder, and onBindView loads the item's image into it.
 */
package store.ui;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.dz.business.store.R;
import com.dz.business.store.data.ColumnItem;
import com.dz.foundation.ui.view.banner.adapter.BannerAdapter;
import com.dz.foundation.ui.view.banner.holder.BannerImageHolder;

import app.image.ImageLoaderKt;

import java.util.List;

public final class ColumnBannerAdapter extends BannerAdapter<ColumnItem, BannerImageHolder> {
   public ColumnBannerAdapter(List<ColumnItem> imageUrls) {
      super(imageUrls);
   }

   @Override
   public void onBindView(BannerImageHolder holder, ColumnItem data, int position, int size) {
      ImageView imageView = holder.imageView;
      // Passes the default book banner drawable along with the item's image; position and size are
      // not used.
      ImageLoaderKt.load(imageView, data.getImg(), R.drawable.bbase_bg_default_book_banner, 0);
   }

   @Override
   public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
      ImageView view = new ImageView(parent.getContext());
      // -1 for both sizes is MATCH_PARENT, so the image fills the banner page and CENTER_CROP
      // trims overflow while keeping aspect ratio.
      view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
      view.setScaleType(ImageView.ScaleType.CENTER_CROP);
      return new BannerImageHolder(view);
   }
}
