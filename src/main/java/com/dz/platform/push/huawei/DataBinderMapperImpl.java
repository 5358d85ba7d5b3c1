/*
 * Data-binding mapper for a module that declares no binding layouts of its own: emptyBindingIds
 * and layoutIdMap start empty, and only binding id 0 has a name. collectDependencies lists the
 * base-adapter, foundation and push-base mappers, so bindings for their layouts come from those.
 * As the maps stand, both getDataBinder overloads return null for every layout id.
 */
package com.dz.platform.push.huawei;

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
  public static final SparseIntArray emptyBindingIds = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dz.foundation.base.DataBinderMapperImpl());
    result.add(new com.dz.platform.push.pushbase.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so with the empty array the tag check never
    // runs.
    if(emptyBindingIds.get(layoutId)>0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }

      return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // A null or empty array returns before view[0] is read.
    if(view == null || view.length == 0) {
      return null;
    }
    if(emptyBindingIds.get(layoutId)>0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }

      return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag yields 0, meaning no layout.
    if (tag == null) {
        return 0;
    }
    Integer tmpVal = HwLayoutIdHolder.layoutIdMap.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int brId) {
    // Only id 0 maps to "_all"; SparseArray.get returns null for any other id.
    return HwBrIdHolder.brIdMap.get(brId);
  }

  public static class HwBrIdHolder {
    public static final SparseArray<String> brIdMap = new SparseArray<String>(1);
    static {
      brIdMap.put(0, "_all");
    }
  }

  public static class HwLayoutIdHolder {
    public static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(0);
  }

}
