/*
 * Shared base for reader presenters, holding the activity, view model and view binding they act
 * on, all fixed at construction.
 */
package app.reader.presenter;

import com.dz.business.reader.databinding.ReaderActivityBinding;
import com.dz.business.reader.ui.page.ReaderActivity;
import com.dz.business.reader.vm.ReaderVM;

import kotlin.jvm.internal.Intrinsics;

public abstract class ReaderPresenterBase {

    public final ReaderActivity activity;

    public final ReaderVM viewModel;

    public final ReaderActivityBinding viewBinding;

    /** The view model, as the Kotlin presenters name it. */
    public final ReaderVM vm;

    public ReaderPresenterBase(ReaderActivity readerActivity, ReaderVM mViewModel, ReaderActivityBinding mViewBinding) {
        // Each argument is checked before any field is set, so a null argument throws and no
        // partly built presenter exists.
        Intrinsics.checkNotNullParameter(readerActivity, "readerActivity");
        Intrinsics.checkNotNullParameter(mViewModel, "mViewModel");
        Intrinsics.checkNotNullParameter(mViewBinding, "mViewBinding");
        this.activity = readerActivity;
        this.viewModel = mViewModel;
        // vm and viewModel refer to the same object, so either can be used.
        this.vm = mViewModel;
        this.viewBinding = mViewBinding;
    }

    public final ReaderActivityBinding getViewBinding() {
        return this.viewBinding;
    }

    public final ReaderVM getViewModel() {
        return this.viewModel;
    }

    public final ReaderActivity getActivity() {
        return this.activity;
    }
}
