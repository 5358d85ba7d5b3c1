/*
 * Turns reader menu actions into calls on the reader activity, its view model and the global
 * ReaderConfigs. Settings handlers store the new value in ReaderConfigs first and then ask the
 * reader layout to reset the matching aspect; color changes also post an empty event on the
 * reader's any-event channel. Adding to the shelf goes through the shared EditBookController,
 * whose result lands in a callback that toasts and refreshes the menu's book info.
 */
package app.reader.presenter;

import com.dz.business.reader.ReaderInsideEvents;
import com.dz.business.reader.databinding.ReaderActivityBinding;
import com.dz.business.reader.ui.component.menu.MenuMainComp;
import com.dz.business.reader.ui.page.ReaderActivity;
import com.dz.business.reader.vm.ReaderVM;
import com.dz.foundation.network.requester.RequestException;

import app.book.db.BookInfoEntity;
import app.shelf.edit.EditBookCallback;
import app.shelf.edit.EditBookController;
import app.toast.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

import reader.xo.config.AnimType;
import reader.xo.config.ReaderConfigs;

public final class ReaderMenuPresenter extends ReaderPresenterBase implements MenuMainComp.MenuActionListener {

    /**
     * Built once per presenter and reused for every edit dialog this presenter opens.
     */
    public final MenuAddShelfCallback addShelfCallback;

    /**
     * Reports an add-to-shelf result with a failure or success toast; on success it also hands the
     * returned book info to the menu component in the binding.
     */
    public static final class MenuAddShelfCallback extends EditBookCallback {

        public final ReaderActivityBinding binding;

        public MenuAddShelfCallback(ReaderActivityBinding binding) {
            this.binding = binding;
        }

        @Override
        public void onError(RequestException e2) {
            Intrinsics.checkNotNullParameter(e2, "e");
            ToastUtils.showToastIfNotEmpty("加入书架失败，请稍后重试");
        }

        @Override
        public void onSuccess(BookInfoEntity bookInfo) {
            Intrinsics.checkNotNullParameter(bookInfo, "bookInfo");
            ToastUtils.showToastIfNotEmpty("已成功加入书架");
            this.binding.menuComp.bindBookInfo(bookInfo);
        }

        @Override
        public void onComplete() {
        }
    }

    public ReaderMenuPresenter(ReaderActivity readerActivity, ReaderVM mViewModel, ReaderActivityBinding mViewBinding) {
        super(readerActivity, mViewModel, mViewBinding);
        Intrinsics.checkNotNullParameter(readerActivity, "readerActivity");
        Intrinsics.checkNotNullParameter(mViewModel, "mViewModel");
        Intrinsics.checkNotNullParameter(mViewBinding, "mViewBinding");
        this.addShelfCallback = new MenuAddShelfCallback(mViewBinding);
    }

    @Override
    public boolean onTtsStart() {
        // Passes back the boolean from the activity's tryStartTts unchanged.
        return getActivity().tryStartTts();
    }

    @Override
    public void onAnimTypeSelected(AnimType animType) {
        Intrinsics.checkNotNullParameter(animType, "animType");
        ReaderConfigs.INSTANCE.setAnimType(animType);
        getViewBinding().readerLayout.resetAnimType();
    }

    @Override
    public void onNextChapter() {
        getViewModel().loadNextChapter();
    }

    @Override
    public void batchOrder() {
        // Passes false to switchMenuMode; the TTS menu presenter passes true.
        getActivity().switchMenuMode(false);
    }

    @Override
    public void showBatchOrderDialog() {
        // Delegates to the activity's back handling, not to any dialog.
        getActivity().onBackClick();
    }

    @Override
    public void onCatalogClick() {
        getActivity().openCatalog();
    }

    @Override
    public void onColorStyleSelected(int i2) {
        ReaderConfigs readerConfigs = ReaderConfigs.INSTANCE;
        // Night mode is cleared before the index is stored, so choosing a style always leaves
        // night mode off; posting null notifies event listeners without a payload.
        readerConfigs.setNightEnable(false);
        readerConfigs.setColorStyleIndex(i2);
        getViewBinding().readerLayout.resetColorStyle();
        ReaderInsideEvents.Companion.get().getAnyEvent().post(null);
    }

    @Override
    public void onNightModeToggle() {
        ReaderConfigs readerConfigs = ReaderConfigs.INSTANCE;
        // Flips the stored flag, so two calls restore the starting state.
        readerConfigs.setNightEnable(!readerConfigs.getNightEnable());
        getViewBinding().readerLayout.resetColorStyle();
        ReaderInsideEvents.Companion.get().getAnyEvent().post(null);
    }

    @Override
    public void setFontSize(int i2) {
        ReaderConfigs.INSTANCE.setFontSize(i2);
        getViewBinding().readerLayout.resetFontSize();
    }

    @Override
    public void onPreviousChapter() {
        // call with default arguments
        ReaderVM.loadPreviousChapter(getViewModel(), false, false, 3, null);
    }

    @Override
    public void hideBatchOrderDialog() {
        EditBookController controller = EditBookController.Companion.get();
        // With no controller available the action does nothing and no callback fires.
        if (controller == null) {
            return;
        }
        // The dialog gets the current book and chapter ids, the route source and a fixed source
        // label, and reports back to addShelfCallback.
        controller.showEditDialog(getViewModel().getBookId(), getViewModel().getChapterId(), getViewModel().getBookRouteSource(), "阅读器加入", this.addShelfCallback);
    }
}
