/*
 * Base for shelf page parts that share one ShelfVM and one ShelfFragmentBinding. Both are fixed at
 * construction and exposed through getters so subclasses work on the same view model and views.
 */
package app.shelf.list;

import com.dz.business.shelf.databinding.ShelfFragmentBinding;
import com.dz.business.shelf.vm.ShelfVM;

import kotlin.jvm.internal.Intrinsics;

public abstract class ShelfPage {
    public final ShelfVM viewModel;
    public final ShelfFragmentBinding viewBinding;

    public ShelfPage(ShelfVM shelfVM, ShelfFragmentBinding shelfFragmentBinding) {
        // Both arguments throw if null, so neither field is ever null once construction succeeds.
        Intrinsics.checkNotNullParameter(shelfVM, "mViewModel");
        Intrinsics.checkNotNullParameter(shelfFragmentBinding, "mViewBinding");
        this.viewModel = shelfVM;
        this.viewBinding = shelfFragmentBinding;
    }

    public final ShelfFragmentBinding getViewBinding() {
        return this.viewBinding;
    }

    public final ShelfVM getViewModel() {
        return this.viewModel;
    }
}
