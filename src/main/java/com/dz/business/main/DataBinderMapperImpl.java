/*
 * Maps this module's six data-binding layouts to their binding classes. A layout resource id is
 * first turned into a local index from 1 to 6 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder
 * then checks the root view's tag against the expected "layout/<name>_0" string before it builds
 * the binding. getLayoutId does the reverse lookup from a tag to a resource id through
 * LayoutIdMap. collectDependencies returns the mappers of the other modules and libraries this one
 * depends on.
 */
package com.dz.business.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dz.business.main.databinding.MainActivityBindingImpl;
import com.dz.business.main.databinding.MainDialogPrivacyPolicyUpdateBindingImpl;
import com.dz.business.main.databinding.MainDialogPushPermissionBindingImpl;
import com.dz.business.main.databinding.MainOcpcBookDialogBindingImpl;
import com.dz.business.main.databinding.MainUpdateAppDialogBindingImpl;
import com.dz.business.main.databinding.MainUpdateAppNoWifiDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, which is why the local indices start at 1. A
   * result of 0 marks a layout that does not belong to this module.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_dialog_privacy_policy_update, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_dialog_push_permission, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_ocpc_book_dialog, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_update_app_dialog, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_update_app_no_wifi_dialog, 6);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 14 matches the number of mappers added below.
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
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an unmapped id, and only id 0 has a name here, so every
    // other id gives null.
    String localizedName = BrNameMap.brNamesById.get(localId);
    return localizedName;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Any layout id not in the table gives 0 here, skips the whole block and ends with null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Only a tagged root can be matched, so a known layout whose root view has no tag throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly. For example, the main_activity layout with tag
          // "layout/main_activity_0" builds MainActivityBindingImpl.
          if ("layout/main_activity_0".equals(tag)) {
            return new MainActivityBindingImpl(bindingComponent, view);
          }
          // Once the layout is known to belong here, a wrong tag is an error rather than a null
          // result.
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/main_dialog_privacy_policy_update_0".equals(tag)) {
            return new MainDialogPrivacyPolicyUpdateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_dialog_privacy_policy_update is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/main_dialog_push_permission_0".equals(tag)) {
            return new MainDialogPushPermissionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_dialog_push_permission is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/main_ocpc_book_dialog_0".equals(tag)) {
            return new MainOcpcBookDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_ocpc_book_dialog is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/main_update_app_dialog_0".equals(tag)) {
            return new MainUpdateAppDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_update_app_dialog is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/main_update_app_no_wifi_dialog_0".equals(tag)) {
            return new MainUpdateAppNoWifiDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_update_app_no_wifi_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 instead of failing in the map lookup.
    if (tag == null) {
      return 0;
    }
    // The null check before unboxing avoids an exception for an unknown tag, which also maps to 0.
    Integer tmpVal = LayoutIdMap.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  // This module has no merged layouts; only the tag of the first view is checked.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
        return null;
    }
    // The same lookup as the single-view overload decides whether the layout belongs to this
    // module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so even a known layout with a tagged first view falls through to
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  public static class BrNameMap {
    /**
     * Its only entry is id 0, which maps to "_all".
     */
    public static final SparseArray<String> brNamesById = new SparseArray<String>(1);

    static {
      brNamesById.put(0, "_all");
    }
  }

  public static class LayoutIdMap {
    /**
     * The keys must be the exact tags that getDataBinder compares against, and each resource id
     * must also appear in INTERNAL_LAYOUT_ID_LOOKUP. Otherwise a tag could resolve to a layout
     * that this mapper never builds.
     */
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(6);

    static {
      layoutIdsByTag.put("layout/main_activity_0", R.layout.main_activity);
      layoutIdsByTag.put("layout/main_dialog_privacy_policy_update_0", R.layout.main_dialog_privacy_policy_update);
      layoutIdsByTag.put("layout/main_dialog_push_permission_0", R.layout.main_dialog_push_permission);
      layoutIdsByTag.put("layout/main_ocpc_book_dialog_0", R.layout.main_ocpc_book_dialog);
      layoutIdsByTag.put("layout/main_update_app_dialog_0", R.layout.main_update_app_dialog);
      layoutIdsByTag.put("layout/main_update_app_no_wifi_dialog_0", R.layout.main_update_app_no_wifi_dialog);
    }
  }
}
