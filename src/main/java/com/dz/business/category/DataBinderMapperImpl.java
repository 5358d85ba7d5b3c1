/*
 * Resolves this module's twelve category layouts to their generated data-binding classes.
 * layoutBindingIds first turns a layout resource id into a local constant from 1 to 12. The
 * getDataBinder overloads then check the root view's tag against the expected layout path and
 * build the matching binding. getLayoutId maps a tag back to its resource id through
 * InnerLayoutIdLookup. collectDependencies returns the mappers of the modules this one builds on,
 * the bridge mapper among them, so their layouts resolve there rather than here.
 */
package com.dz.business.category;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dz.business.category.databinding.CategoryBookEmptyCompBindingImpl;
import com.dz.business.category.databinding.CategoryBookNetErrorCompBindingImpl;
import com.dz.business.category.databinding.CategoryBottomBrandBindingImpl;
import com.dz.business.category.databinding.CategoryChannelFragmentBindingImpl;
import com.dz.business.category.databinding.CategoryDetailActivityBindingImpl;
import com.dz.business.category.databinding.CategoryDetailBookItemBindingImpl;
import com.dz.business.category.databinding.CategoryFilterCompBindingImpl;
import com.dz.business.category.databinding.CategoryFragmentBindingImpl;
import com.dz.business.category.databinding.CategoryHotItemCompBindingImpl;
import com.dz.business.category.databinding.CategoryItemCompBindingImpl;
import com.dz.business.category.databinding.CategoryListGroupCompBindingImpl;
import com.dz.business.category.databinding.CategoryTitleCompBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 12 with no gaps. 0 is kept free because SparseIntArray.get returns 0
   * for an absent key, and both getDataBinder overloads read that 0 as a layout this mapper does
   * not own.
   */
  private static final int LAYOUT_CATEGORYBOOKEMPTYCOMP = 1;

  private static final int LAYOUT_CATEGORYBOOKNETERRORCOMP = 2;

  private static final int LAYOUT_CATEGORYBOTTOMBRAND = 3;

  private static final int LAYOUT_CATEGORYCHANNELFRAGMENT = 4;

  private static final int LAYOUT_CATEGORYDETAILACTIVITY = 5;

  private static final int LAYOUT_CATEGORYDETAILBOOKITEM = 6;

  private static final int LAYOUT_CATEGORYFILTERCOMP = 7;

  private static final int LAYOUT_CATEGORYFRAGMENT = 8;

  private static final int LAYOUT_CATEGORYHOTITEMCOMP = 9;

  private static final int LAYOUT_CATEGORYITEMCOMP = 10;

  private static final int LAYOUT_CATEGORYLISTGROUPCOMP = 11;

  /**
   * Adding a layout needs a new constant here, an entry in layoutBindingIds, a case in the
   * single-view switch, a case in the array switch if its binding takes a View array, and an entry
   * in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_CATEGORYTITLECOMP = 12;

  /**
   * Maps a layout resource id to one of the local constants above. The initial capacity of 12
   * matches the number of entries put below.
   */
  public static final SparseIntArray layoutBindingIds = new SparseIntArray(12);

  static {
    layoutBindingIds.put(com.dz.business.category.R.layout.category_book_empty_comp, LAYOUT_CATEGORYBOOKEMPTYCOMP);
    layoutBindingIds.put(com.dz.business.category.R.layout.category_book_net_error_comp, LAYOUT_CATEGORYBOOKNETERRORCOMP);
    layoutBindingIds.put(com.dz.business.category.R.layout.category_bottom_brand, LAYOUT_CATEGORYBOTTOMBRAND);
    layoutBindingIds.put(com.dz.business.category.R.layout.category_channel_fragment, LAYOUT_CATEGORYCHANNELFRAGMENT);
    layoutBindingIds.put(com.dz.business.category.R.layout.category_detail_activity, LAYOUT_CATEGORYDETAILACTIVITY);
    layoutBindingIds.put(com.dz.business.category.R.layout.category_detail_book_item, LAYOUT_CATEGORYDETAILBOOKITEM);
    layoutBindingIds.put(com.dz.business.category.R.layout.category_filter_comp, LAYOUT_CATEGORYFILTERCOMP);
    layoutBindingIds.put(com.dz.business.category.R.layout.category_fragment, LAYOUT_CATEGORYFRAGMENT);
    layoutBindingIds.put(com.dz.business.category.R.layout.category_hot_item_comp, LAYOUT_CATEGORYHOTITEMCOMP);
    layoutBindingIds.put(com.dz.business.category.R.layout.category_item_comp, LAYOUT_CATEGORYITEMCOMP);
    layoutBindingIds.put(com.dz.business.category.R.layout.category_list_group_comp, LAYOUT_CATEGORYLISTGROUPCOMP);
    layoutBindingIds.put(com.dz.business.category.R.layout.category_title_comp, LAYOUT_CATEGORYTITLECOMP);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 14 matches the fourteen mappers added. The bridge mapper is among them, so
    // recharge_vip_agreement_comp is bound by it and not by this class.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dz.business.base.DataBinderMapperImpl());
    result.add(new com.dz.business.bridge.DataBinderMapperImpl());
    result.add(new com.dz.business.repository.DataBinderMapperImpl());
    result.add(new com.dz.business.track.DataBinderMapperImpl());
    result.add(new com.dz.foundation.base.DataBinderMapperImpl());
    result.add(new com.dz.foundation.event.DataBinderMapperImpl());
    result.add(new com.dz.foundation.imageloader.DataBinderMapperImpl());
    result.add(new com.dz.foundation.network.DataBinderMapperImpl());
    result.add(new com.dz.foundation.router.DataBinderMapperImpl());
    result.add(new com.dz.foundation.ui.DataBinderMapperImpl());
    result.add(new com.dz.platform.common.DataBinderMapperImpl());
    result.add(new com.dz.platform.hume.base.DataBinderMapperImpl());
    result.add(new com.dz.platform.uplog.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutBindingIds.get(layoutId);
    // A resource id this module does not own, for example that of recharge_vip_agreement_comp,
    // maps to 0 here, skips the tag check and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a layout owned here, a root view with no tag throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts only the exact tag for its layout with the _0 suffix. Any other
        // non-null tag throws IllegalArgumentException, naming the layout and the tag it received.
        case  LAYOUT_CATEGORYBOOKEMPTYCOMP: {
          if("layout/category_book_empty_comp_0".equals(tag)) {
            return new CategoryBookEmptyCompBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_book_empty_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYBOOKNETERRORCOMP: {
          if("layout/category_book_net_error_comp_0".equals(tag)) {
            return new CategoryBookNetErrorCompBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_book_net_error_comp is invalid. Received: " + tag);
        }
        // Six bindings take a View array: those for category_bottom_brand, category_filter_comp,
        // category_hot_item_comp, category_item_comp, category_list_group_comp and
        // category_title_comp. For them the single root is wrapped in a one-element array. The
        // other six take the View itself.
        case  LAYOUT_CATEGORYBOTTOMBRAND: {
          if("layout/category_bottom_brand_0".equals(tag)) {
            return new CategoryBottomBrandBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for category_bottom_brand is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYCHANNELFRAGMENT: {
          if("layout/category_channel_fragment_0".equals(tag)) {
            return new CategoryChannelFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_channel_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYDETAILACTIVITY: {
          if("layout/category_detail_activity_0".equals(tag)) {
            return new CategoryDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYDETAILBOOKITEM: {
          if("layout/category_detail_book_item_0".equals(tag)) {
            return new CategoryDetailBookItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_detail_book_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYFILTERCOMP: {
          if("layout/category_filter_comp_0".equals(tag)) {
            return new CategoryFilterCompBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for category_filter_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYFRAGMENT: {
          if("layout/category_fragment_0".equals(tag)) {
            return new CategoryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYHOTITEMCOMP: {
          if("layout/category_hot_item_comp_0".equals(tag)) {
            return new CategoryHotItemCompBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for category_hot_item_comp is invalid. Received: " + tag);
        }
        // Example: inflating category_item_comp passes R.layout.category_item_comp, which
        // layoutBindingIds maps to 10. The root's tag, layout/category_item_comp_0, matches, so a
        // CategoryItemCompBindingImpl is built over new View[]{view}.
        case  LAYOUT_CATEGORYITEMCOMP: {
          if("layout/category_item_comp_0".equals(tag)) {
            return new CategoryItemCompBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for category_item_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYLISTGROUPCOMP: {
          if("layout/category_list_group_comp_0".equals(tag)) {
            return new CategoryListGroupCompBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for category_list_group_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYTITLECOMP: {
          if("layout/category_title_comp_0".equals(tag)) {
            return new CategoryTitleCompBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for category_title_comp is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from layoutBindingIds. Every owned layout either returns a
    // binding or throws above.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // 0 means the tag is not one of this module's twelve layout tags. Otherwise the stored
    // resource id is unboxed and returned.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0, named _all, is known. Any other id gives null from the SparseArray.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutBindingIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, but the whole array is passed to the binding.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the six layouts whose bindings take a View array have cases here. The other six owned
      // layouts, such as category_fragment, fall out of the switch and return null instead of
      // throwing.
      switch(localizedLayoutId) {
        case  LAYOUT_CATEGORYBOTTOMBRAND: {
          if("layout/category_bottom_brand_0".equals(tag)) {
            // Unlike in the single-view overload, the caller's array is passed through as given.
            return new CategoryBottomBrandBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for category_bottom_brand is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYFILTERCOMP: {
          if("layout/category_filter_comp_0".equals(tag)) {
            return new CategoryFilterCompBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for category_filter_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYHOTITEMCOMP: {
          if("layout/category_hot_item_comp_0".equals(tag)) {
            return new CategoryHotItemCompBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for category_hot_item_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYITEMCOMP: {
          if("layout/category_item_comp_0".equals(tag)) {
            return new CategoryItemCompBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for category_item_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYLISTGROUPCOMP: {
          if("layout/category_list_group_comp_0".equals(tag)) {
            return new CategoryListGroupCompBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for category_list_group_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYTITLECOMP: {
          if("layout/category_title_comp_0".equals(tag)) {
            return new CategoryTitleCompBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for category_title_comp is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layouts not owned here and for owned layouts that have no case in the array
    // switch.
    return null;
  }

  /**
   * A table from BR id to name with one entry, read by convertBrIdToString.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * The reverse of layoutBindingIds, keyed by view tag, with twelve entries. Each key is the
   * layout path plus _0, the same string checked in the getDataBinder cases. A tag changed here
   * but not there would resolve in getLayoutId yet throw in getDataBinder.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/category_book_empty_comp_0", com.dz.business.category.R.layout.category_book_empty_comp);
      sKeys.put("layout/category_book_net_error_comp_0", com.dz.business.category.R.layout.category_book_net_error_comp);
      sKeys.put("layout/category_bottom_brand_0", com.dz.business.category.R.layout.category_bottom_brand);
      sKeys.put("layout/category_channel_fragment_0", com.dz.business.category.R.layout.category_channel_fragment);
      sKeys.put("layout/category_detail_activity_0", com.dz.business.category.R.layout.category_detail_activity);
      sKeys.put("layout/category_detail_book_item_0", com.dz.business.category.R.layout.category_detail_book_item);
      sKeys.put("layout/category_filter_comp_0", com.dz.business.category.R.layout.category_filter_comp);
      sKeys.put("layout/category_fragment_0", com.dz.business.category.R.layout.category_fragment);
      sKeys.put("layout/category_hot_item_comp_0", com.dz.business.category.R.layout.category_hot_item_comp);
      sKeys.put("layout/category_item_comp_0", com.dz.business.category.R.layout.category_item_comp);
      sKeys.put("layout/category_list_group_comp_0", com.dz.business.category.R.layout.category_list_group_comp);
      sKeys.put("layout/category_title_comp_0", com.dz.business.category.R.layout.category_title_comp);
    }
  }
}
