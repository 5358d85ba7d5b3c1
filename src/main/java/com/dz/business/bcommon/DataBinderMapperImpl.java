/*
 * Lets Android data binding build binding objects for this module's three layouts. A layout
 * resource id is mapped to a small local code, the root view's tag is checked against the expected
 * layout tag, and the matching binding class is constructed. A layout missing from the table
 * yields null, which leaves it to the mappers listed by collectDependencies. getLayoutId and
 * convertBrIdToString answer the reverse lookups from the two nested tables.
 */
package com.dz.business.bcommon;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout does not belong to this module.
   */
  private static final int LAYOUT_BCOMMONMARKETINGDIALOG = 1;

  private static final int LAYOUT_BCOMMONPOLICYTIPSCOMP = 2;

  private static final int LAYOUT_BCOMMONWIDGETPERMISSON = 3;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bcommon_marketing_dialog, LAYOUT_BCOMMONMARKETINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bcommon_policy_tips_comp, LAYOUT_BCOMMONPOLICYTIPSCOMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bcommon_widget_permisson, LAYOUT_BCOMMONWIDGETPERMISSON);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Holds one mapper per dependency module, and the capacity of 14 matches the number of entries
    // added.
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
    // Example: R.layout.bcommon_widget_permisson maps to 3, while an unrelated layout id maps to 0
    // and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag cannot be matched to a layout variant, so this throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BCOMMONMARKETINGDIALOG: {
          // Only the _0 tag is accepted, so a view whose tag names any other variant throws rather
          // than being bound with a mismatched class.
          if("layout/bcommon_marketing_dialog_0".equals(tag)) {
            return new com.dz.business.bcommon.databinding.BcommonMarketingDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bcommon_marketing_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_BCOMMONPOLICYTIPSCOMP: {
          if("layout/bcommon_policy_tips_comp_0".equals(tag)) {
            return new com.dz.business.bcommon.databinding.BcommonPolicyTipsCompBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bcommon_policy_tips_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_BCOMMONWIDGETPERMISSON: {
          if("layout/bcommon_widget_permisson_0".equals(tag)) {
            return new com.dz.business.bcommon.databinding.BcommonWidgetPermissonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bcommon_widget_permisson is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty root array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Only the policy tips layout is handled for several roots; the other two layouts fall
        // through to null here, although the single-view method accepts them.
        case  LAYOUT_BCOMMONPOLICYTIPSCOMP: {
          if("layout/bcommon_policy_tips_comp_0".equals(tag)) {
            return new com.dz.business.bcommon.databinding.BcommonPolicyTipsCompBindingImpl(component, views[0]);
          }
          throw new IllegalArgumentException("The tag for bcommon_policy_tips_comp is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag absent from InnerLayoutIdLookup both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 maps to _all, the only entry this module defines.
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Inverse of INTERNAL_LAYOUT_ID_LOOKUP: maps each expected root tag back to its layout
     * resource id.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/bcommon_marketing_dialog_0", com.dz.business.bcommon.R.layout.bcommon_marketing_dialog);
      sKeys.put("layout/bcommon_policy_tips_comp_0", com.dz.business.bcommon.R.layout.bcommon_policy_tips_comp);
      sKeys.put("layout/bcommon_widget_permisson_0", com.dz.business.bcommon.R.layout.bcommon_widget_permisson);
    }
  }
}
