/*
 * Maps this module's data-binding layout tags and binding-resource ids to bindings, and lists the
 * mappers of the modules it depends on so that lookups can fall through to them. Both
 * getDataBinder overloads check emptyTagKeys. getLayoutId and convertBrIdToString read the two
 * nested static tables. None of the tables holds a layout here, so the lookups answer with null, 0
 * or the single "_all" name.
 */
package com.dz.platform.pay.paycore;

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
   * Lists the layout ids whose root view must carry a tag. It is created empty, so get returns the
   * default 0 for any id.
   */
  public static final SparseIntArray emptyTagKeys = new SparseIntArray(0);

  /**
   * Returns nine mappers in a fixed order. This matches the initial capacity of nine, so the list
   * never has to grow.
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
   * Only id 0 is stored, so 0 yields "_all" and any other id yields null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIdMap.brIdNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localId) {
    // The table is empty, so get gives 0 for every localId, this branch is skipped and the method
    // returns null. For example, localId 5 gives 0, which is not greater than 0.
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
    // A null tag returns 0 before the map is read.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    // The value is unboxed only when the tag is found. The map is empty, so any tag misses and
    // gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
      int localId) {
    // Returns early on a null or empty array, so the view[0] read below cannot fail on it.
    if (view == null || view.length == 0) {
      return null;
    }

    // The same empty-table check as the single-view overload, so this path also ends in null.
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
