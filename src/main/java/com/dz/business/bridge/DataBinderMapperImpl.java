/*
 * Resolves this module's one layout, recharge_vip_agreement_comp, to its generated data-binding
 * class. layoutBindingIds turns the layout resource id into a local constant. The getDataBinder
 * overloads check the root view's tag and build the binding. getLayoutId maps a tag back to its
 * resource id. collectDependencies returns the mappers of the modules this one builds on, so
 * layouts not listed here are handled by them.
 */
package com.dz.business.bridge;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dz.business.bridge.databinding.RechargeVipAgreementCompBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, and the
   * getDataBinder overloads read 0 as a layout this mapper does not own.
   */
  private static final int LAYOUT_RECHARGEVIPAGREEMENTCOMP = 1;

  public static final SparseIntArray layoutBindingIds = new SparseIntArray(1);

  static {
    layoutBindingIds.put(com.dz.business.bridge.R.layout.recharge_vip_agreement_comp, LAYOUT_RECHARGEVIPAGREEMENTCOMP);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 13 matches the thirteen mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dz.business.base.DataBinderMapperImpl());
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
    // A resource id from any other layout maps to 0, skips the tag check and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_RECHARGEVIPAGREEMENTCOMP: {
          // Only the exact tag layout/recharge_vip_agreement_comp_0 is accepted. Any other
          // non-null tag throws instead of returning null.
          if("layout/recharge_vip_agreement_comp_0".equals(tag)) {
            return new RechargeVipAgreementCompBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recharge_vip_agreement_comp is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0, named _all, is known. Any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The binding is built from views[0] alone, and only that view's tag is checked. Any further
    // views in the array are not passed on.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutBindingIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_RECHARGEVIPAGREEMENTCOMP: {
          if("layout/recharge_vip_agreement_comp_0".equals(tag)) {
            return new RechargeVipAgreementCompBindingImpl(component, views[0]);
          }
          throw new IllegalArgumentException("The tag for recharge_vip_agreement_comp is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * The reverse of layoutBindingIds, keyed by view tag and read by getLayoutId.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/recharge_vip_agreement_comp_0", com.dz.business.bridge.R.layout.recharge_vip_agreement_comp);
    }
  }
}
