// Stand-in for androidx.databinding's runtime, which no registry here serves: the members the
// app and its generated bindings call.
package androidx.databinding;

import android.view.View;

/** Base of the generated bindings: holds the layout's root view. */
public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    /** Releases the binding's observers; these bindings observe nothing, so none are held. */
    public void unbind() {
    }
}
