/*
 * Maps this module's data-binding layout tags and binding-resource ids to bindings, and returns
 * the dependency mappers that lookups can fall through to. All three static tables hold no
 * layouts, so the lookups give null or 0, except that id 0 is named "_all".
 */
package com.dz.platform.pay.wxwap;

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
   * Lists the layout ids whose root view needs a tag. It starts and stays empty here, so every get
   * returns 0.
   */
  public static final SparseIntArray emptyTagKeys = new SparseIntArray(0);

  /**
   * Nine mappers are added in a fixed order, matching the initial capacity.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dz.foundation.base.DataBinderMapperImpl());
    result.add(new com.dz.foundation.event.DataBinderMapperImpl());
    result.add(new com.dz.foundation.imageloader.DataBinderMapperImpl());
    result.add(new com.dz.foundation.network.DataBinderMapperImpl());
    result.add(new com.dz.foundation.router.DataBinderMapperImpl());
    result.add(new com.dz.foundation.ui.DataBinderMapperImpl());
    result.add(new com.dz.platform.common.DataBinderMapperImpl());
    result.add(new com.dz.platform.pay.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id 0 returns "_all". Any other id is absent, and SparseArray.get returns null for it.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIdMap.brIdNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localId) {
    // For any localId the empty table gives 0, so the exception branch is not reached and the
    // method returns null. For example, id 7 gives 0.
    if(emptyTagKeys.get(localId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        return null;
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 right away.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    // A lookup miss, which any tag hits in the empty map, is turned into 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
      int localId) {
    // Guards the view[0] access below against null and empty arrays.
    if (view == null || view.length == 0) {
      return null;
    }

    if(emptyTagKeys.get(localId) > 0) {
      if(view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        return null;
      }
    }
    return null;
  }

  public static class BrIdMap {
    public static final SparseArray<String> brIdNames;
    static {
      brIdNames = new SparseArray<>(1);
      brIdNames.put(0, "_all");
    }
  }

  public static class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIds;
    static {
      layoutIds = new HashMap<>(0);
    }
  }
}
