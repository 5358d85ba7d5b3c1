/*
 * Data-binding mapper for a module with no binding layouts of its own: both id tables start empty,
 * and binding id 0 is the only named one. Layouts from the base-adapter, foundation and push-base
 * modules are reached through the mappers that collectDependencies returns. Both getDataBinder
 * overloads return null as the tables stand.
 */
package com.dz.platform.push.oppo;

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
    // A missing key reads as 0 from SparseIntArray, so the empty table skips the tag check.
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
    // Guards view[0] against a null or empty array.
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
    // Returns 0 for a null tag or one absent from layoutIdMap.
    if (tag == null) {
        return 0;
    }
    Integer tmpVal = OppoLayoutIdHolder.layoutIdMap.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int brId) {
    // Id 0 gives "_all"; any other id gives null.
    return OppoBrIdHolder.brIdMap.get(brId);
  }

  public static class OppoBrIdHolder {
    public static final SparseArray<String> brIdMap = new SparseArray<String>(1);
    static {
      brIdMap.put(0, "_all");
    }
  }

  public static class OppoLayoutIdHolder {
    public static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(0);
  }

}
