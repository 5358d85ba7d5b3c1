/*
 * Data-binding mapper for the vivo push module, which has no binding layouts. It maps nothing
 * itself and leaves real binding lookups to three dependent mappers: the adapter, foundation base
 * and pushbase mappers. Its layout and tag tables start empty, and only id 0 is named in BrIds.
 */
package com.dz.platform.push.vivo;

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
  public DataBinderMapperImpl() {
  }

  public List<DataBinderMapper> collectDependencies() {
    // Each call returns a new list, whose order follows the add calls below.
    ArrayList result = new ArrayList(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dz.foundation.base.DataBinderMapperImpl());
    result.add(new com.dz.platform.push.pushbase.DataBinderMapperImpl());
    return result;
  }

  public static class BrIds {
    public static final SparseArray<String> idToName = new SparseArray(1);

    public BrIds() {
    }

    static {
      idToName.put(0, "_all");
    }
  }

  public static class LayoutIds {
    public static final HashMap<String, Integer> nameToLayoutId = new HashMap(0);

    public LayoutIds() {
    }
  }

  public static final SparseIntArray viewTagRequiredIds = new SparseIntArray(0);

  public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View view, int layoutId) {
    // The empty tag table makes get return 0, so no exception is thrown and the result is null.
    if(viewTagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View[] view, int layoutId) {
    // Short-circuit order matters: null and empty arrays are checked before view[0] is read.
    if(view != null && view.length != 0 && viewTagRequiredIds.get(layoutId) > 0 && view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  public int getLayoutId(String tag) {
    // Returns 0 for a null tag and for every name, since nameToLayoutId starts empty.
    if(tag == null) {
      return 0;
    } else {
      Integer tmpVal = (Integer)LayoutIds.nameToLayoutId.get(tag);
      return tmpVal == null?0:tmpVal.intValue();
    }
  }

  public String convertBrIdToString(int id) {
    // Gives "_all" for id 0 and null for any other id.
    String tmpVal = (String)BrIds.idToName.get(id);
    return tmpVal;
  }
}
