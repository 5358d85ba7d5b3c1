/*
 * Data-binding mapper for this module's one bound layout, the toast dialog. layoutTypes turns the
 * layout resource id into a local constant, and getDataBinder checks the root view's tag before
 * building CommonToastDialogBindingImpl. getLayoutId goes the other way, from tag to resource id.
 * collectDependencies lists the seven mappers of the modules this one builds on.
 */
package com.dz.platform.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dz.platform.common.databinding.CommonToastDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local constant stored in layoutTypes; it must stay positive, since 0 is what
     * SparseIntArray.get returns for unmapped ids.
     */
    private static final int LAYOUT_COMMONTOASTDIALOG = 1;

    public static final SparseIntArray layoutTypes;
    static {
        layoutTypes = new SparseIntArray(1);
        layoutTypes.put(R.layout.common_toast_dialog, 1);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dz.foundation.base.DataBinderMapperImpl());
        result.add(new com.dz.foundation.event.DataBinderMapperImpl());
        result.add(new com.dz.foundation.imageloader.DataBinderMapperImpl());
        result.add(new com.dz.foundation.network.DataBinderMapperImpl());
        result.add(new com.dz.foundation.router.DataBinderMapperImpl());
        result.add(new com.dz.foundation.ui.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutTypes.get(layoutId);
        // Example: R.layout.common_toast_dialog gives 1 and goes on; any other id gives 0 and ends
        // in null without touching the tag.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_COMMONTOASTDIALOG: {
                    // Only the exact tag written for this layout is accepted; a non-null tag with
                    // any other text throws IllegalArgumentException below.
                    if ("layout/common_toast_dialog_0".equals(tag)) {
                        return new CommonToastDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for common_toast_dialog is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        // No case builds a binding here: a mapped id with a tagged first view still returns null,
        // and an untagged first view throws.
        int localizedLayoutId = layoutTypes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Only "layout/common_toast_dialog_0" maps to a non-zero id; null and other tags give 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            // The binding-resource name table has just index 0, "_all"; other ids give null.
            sKeys.put(0, "_all");
        }
    }
    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/common_toast_dialog_0", com.dz.platform.common.R.layout.common_toast_dialog);
        }
    }
}
