/*
 * Binding mapper for a module with no data-binding layouts of its own. The layout-id map is empty
 * and the only BR id it can name is 0, "_all". Both getDataBinder overloads therefore end in null
 * for any input. collectDependencies returns the mappers of the base adapters library and thirteen
 * lib modules, so binding lookups can reach layouts defined there.
 */
package com.dz.business.migrate;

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
   * Created with no entries, so get returns 0 for every id and the tag checks in both
   * getDataBinder overloads never fire.
   */
  public static final SparseIntArray emptyIdMap = new SparseIntArray(0);

  public static class LayoutIds {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  public static class BrIdNames {
    public static final SparseArray<String> brIdNames = new SparseArray<String>(1);
    static {
      // Id 0 is the only entry; convertBrIdToString returns null for any other id.
      brIdNames.put(0, "_all");
    }
  }

  @Override
  public String convertBrIdToString(int artifactBrId) {
    return BrIdNames.brIdNames.get(artifactBrId);
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int artifactLayoutId) {
    // With emptyIdMap empty this test is false, so the method skips the tag check and returns null
    // for every layout id.
    if (emptyIdMap.get(artifactLayoutId) > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag is answered with 0 before the map lookup.
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    // An unknown tag also gives 0; since layoutIds is empty, every non-null tag ends here with 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns early, before views[0] is read, which would otherwise throw.
    if (views == null || views.length == 0) {
     return null;
    }
    if (emptyIdMap.get(layoutId) > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 14 equals the one library mapper plus the thirteen module mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    // library
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // --- lib module begin ---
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
    // --- lib module end ---
    return result;
  }
}
