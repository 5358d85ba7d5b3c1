/*
 * Creates or reuses a component's view model in its hosting activity's ViewModelStore, keyed by
 * the component's UI id, and stamps it with that id and the activity page id.
 */
package app.base.component;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.dz.business.base.vm.ComponentVM;

import app.base.ui.component.UIComponent;
import app.ui.util.ActivityUtil;

import kotlin.jvm.internal.Intrinsics;

public final class ComponentViewModels {
    public static final <T extends UIComponent<?, ?>, V extends ComponentVM> V obtainViewModel(T component, Class<V> vmClass) {
        Intrinsics.checkNotNullParameter(component, "<this>");
        Intrinsics.checkNotNullParameter(vmClass, "vmClass");
        Activity activity = ActivityUtil.getActivity((View) component);
        // A missing activity, or one that is not a ViewModelStoreOwner, yields null, so callers
        // must handle having no view model.
        if (activity == null || !(activity instanceof ViewModelStoreOwner)) {
            return null;
        }
        ComponentVM vm = new ViewModelProvider((ViewModelStoreOwner) activity).get(component.getUiId(), vmClass);
        vm.setStateNoop(component.getActivityPageId());
        vm.setPageId(component.getUiId());
        vm.setActivityKey(component.getActivityPageId());
        return (V) vm;
    }
}
