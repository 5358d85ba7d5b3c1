/*
 * Connects six ad layouts, bottom and feed variants with a single image, three images or video, to
 * their binding classes. layoutIndexes turns a layout resource id into an index from 1 to 6.
 * getDataBinder switches on that index and checks the root view's tag before building the binding.
 * InnerLayoutIdLookup maps the same tag strings back to layout ids for getLayoutId.
 */
package com.dz.platform.ad.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dz.platform.ad.core.databinding.AdbaseBottomSingleImgCompBindingImpl;
import com.dz.platform.ad.core.databinding.AdbaseBottomThreeImgCompBindingImpl;
import com.dz.platform.ad.core.databinding.AdbaseBottomVideoCompBindingImpl;
import com.dz.platform.ad.core.databinding.AdbaseFeedBigImgCompBindingImpl;
import com.dz.platform.ad.core.databinding.AdbaseFeedThreeImgCompBindingImpl;
import com.dz.platform.ad.core.databinding.AdbaseFeedVideoCompBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each of the six layout resource ids to an index from 1 to 6 used by the switch below; an
   * id not in the table reads as 0.
   */
  public static final SparseIntArray layoutIndexes = new SparseIntArray(6);

  static {
    layoutIndexes.put(R.layout.adbase_bottom_single_img_comp, 1);
    layoutIndexes.put(R.layout.adbase_bottom_three_img_comp, 2);
    layoutIndexes.put(R.layout.adbase_bottom_video_comp, 3);
    layoutIndexes.put(R.layout.adbase_feed_big_img_comp, 4);
    layoutIndexes.put(R.layout.adbase_feed_three_img_comp, 5);
    layoutIndexes.put(R.layout.adbase_feed_video_comp, 6);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Names nine dependency mappers, the ad base module's among them, so the data binding library
    // can resolve their layouts alongside these six.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dz.foundation.base.DataBinderMapperImpl());
    result.add(new com.dz.foundation.event.DataBinderMapperImpl());
    result.add(new com.dz.foundation.imageloader.DataBinderMapperImpl());
    result.add(new com.dz.foundation.network.DataBinderMapperImpl());
    result.add(new com.dz.foundation.router.DataBinderMapperImpl());
    result.add(new com.dz.foundation.ui.DataBinderMapperImpl());
    result.add(new com.dz.platform.ad.base.DataBinderMapperImpl());
    result.add(new com.dz.platform.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIndexes.get(layoutId);
    // Layouts from other modules read as index 0 and fall through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Checked before the switch, so a missing tag raises RuntimeException for any of the six
      // layouts. A tag that is present but wrong raises IllegalArgumentException in its case
      // instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: layoutId R.layout.adbase_feed_video_comp gives index 6. The root tag must then
      // equal "layout/adbase_feed_video_comp_0", and an AdbaseFeedVideoCompBindingImpl is built;
      // any other tag text, such as one ending in _1, throws.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/adbase_bottom_single_img_comp_0".equals(tag)) {
            return new AdbaseBottomSingleImgCompBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adbase_bottom_single_img_comp is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/adbase_bottom_three_img_comp_0".equals(tag)) {
            return new AdbaseBottomThreeImgCompBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adbase_bottom_three_img_comp is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/adbase_bottom_video_comp_0".equals(tag)) {
            return new AdbaseBottomVideoCompBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adbase_bottom_video_comp is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/adbase_feed_big_img_comp_0".equals(tag)) {
            return new AdbaseFeedBigImgCompBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adbase_feed_big_img_comp is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/adbase_feed_three_img_comp_0".equals(tag)) {
            return new AdbaseFeedThreeImgCompBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adbase_feed_three_img_comp is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/adbase_feed_video_comp_0".equals(tag)) {
            return new AdbaseFeedVideoCompBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adbase_feed_video_comp is invalid. Received: " + tag);
        }
      }
    }
    // Each case from 1 to 6 either returns a binding or throws, so this line is reached for
    // layouts outside the index.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty views return null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIndexes.get(layoutId);
    // A known layout still needs a tag on its first view. No case here builds a binding from
    // several roots, so the result is null once the check passes.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null short-circuits to 0. Otherwise the tag must match a key exactly:
    // "layout/adbase_bottom_video_comp_0" gives R.layout.adbase_bottom_video_comp, and an unknown
    // tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0 is named, as "_all"; other ids get SparseArray's null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings getDataBinder compares against. A layout added here needs
     * a matching layoutIndexes entry and switch case, and the reverse holds too.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/adbase_bottom_single_img_comp_0", com.dz.platform.ad.core.R.layout.adbase_bottom_single_img_comp);
      sKeys.put("layout/adbase_bottom_three_img_comp_0", com.dz.platform.ad.core.R.layout.adbase_bottom_three_img_comp);
      sKeys.put("layout/adbase_bottom_video_comp_0", com.dz.platform.ad.core.R.layout.adbase_bottom_video_comp);
      sKeys.put("layout/adbase_feed_big_img_comp_0", com.dz.platform.ad.core.R.layout.adbase_feed_big_img_comp);
      sKeys.put("layout/adbase_feed_three_img_comp_0", com.dz.platform.ad.core.R.layout.adbase_feed_three_img_comp);
      sKeys.put("layout/adbase_feed_video_comp_0", com.dz.platform.ad.core.R.layout.adbase_feed_video_comp);
    }
  }
}
