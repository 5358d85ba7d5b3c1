/*
 * Maps this module's data-binding layout tags and binding-resource ids to bindings, and names the
 * dependency mappers to fall back on. emptyTagKeys and the two nested static tables hold no
 * layouts, so the binding and layout lookups return null or 0, and only id 0 has a name.
 */
package com.dz.platform.pay.wxpay;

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
   * Lists the layout ids that need a tagged root view. It is built with no entries, so get returns
   * 0 for any key.
   */
  public static final SparseIntArray emptyTagKeys = new SparseIntArray(0);

  /**
   * Builds the same nine dependency mappers in a fixed order. The capacity of nine fits the list
   * exactly.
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
   * Only key 0 is present. It maps to "_all", and any other id returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIdMap.brIdNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localId) {
    // get yields 0 for every id because the table is empty, so the tag check is skipped and null
    // is returned. For example, id 3 gives 0, and 0 is not greater than 0.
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
    // A null tag gives 0 without reading the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    // A missing tag, which is every tag here, gives 0 instead of unboxing null.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
      int localId) {
    // Null or zero-length arrays return null before view[0] is read.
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
