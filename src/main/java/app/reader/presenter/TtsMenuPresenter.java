/*
 * Handles actions from the text-to-speech menu, reusing ReaderPresenterBase for the activity, view
 * model and binding. Most actions forward to the activity or show a list component from the
 * binding. The back-style action first stops playback if the shared audio player is running.
 * Adding to the shelf goes through EditBookController with a callback that only toasts.
 */
package app.reader.presenter;

import com.dz.business.reader.databinding.ReaderActivityBinding;
import com.dz.business.reader.ui.component.menu.MenuTtsMainComp;
import com.dz.business.reader.ui.page.ReaderActivity;
import com.dz.business.reader.vm.ReaderVM;
import com.dz.foundation.network.requester.RequestException;

import app.book.db.BookInfoEntity;
import app.core.business.reader.audio.AudioPlayerHost;
import app.shelf.edit.EditBookCallback;
import app.shelf.edit.EditBookController;
import app.toast.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TtsMenuPresenter extends ReaderPresenterBase implements MenuTtsMainComp.ActionListener {

    public final TtsAddShelfCallback addShelfCallback;

    /**
     * Unlike the main menu's callback it holds no binding, so success shows a toast without
     * updating any view.
     */
    public static final class TtsAddShelfCallback extends EditBookCallback {
        @Override
        public void onError(RequestException e2) {
            Intrinsics.checkNotNullParameter(e2, "e");
            ToastUtils.showToastIfNotEmpty("加入书架失败，请稍后重试");
        }

        @Override
        public void onSuccess(BookInfoEntity bookInfo) {
            Intrinsics.checkNotNullParameter(bookInfo, "bookInfo");
            ToastUtils.showToastIfNotEmpty("已成功加入书架");
        }

        @Override
        public void onComplete() {
        }
    }

    public TtsMenuPresenter(ReaderActivity readerActivity, ReaderVM mViewModel, ReaderActivityBinding mViewBinding) {
        super(readerActivity, mViewModel, mViewBinding);
        Intrinsics.checkNotNullParameter(readerActivity, "readerActivity");
        Intrinsics.checkNotNullParameter(mViewModel, "mViewModel");
        Intrinsics.checkNotNullParameter(mViewBinding, "mViewBinding");
        this.addShelfCallback = new TtsAddShelfCallback();
    }

    @Override
    public void batchOrder() {
        // Passes true to switchMenuMode, the opposite of the main menu presenter.
        getActivity().switchMenuMode(true);
    }

    @Override
    public void showBatchOrderDialog() {
        AudioPlayerHost.AudioPlayerController audioPlayerController = AudioPlayerHost.ReaderSettings;
        // While audio is playing, the first press only stops it; the activity's back handling runs
        // only when nothing is playing, so a second press is needed to leave.
        if (audioPlayerController.get().isPlaying()) {
            // call with default arguments
            AudioPlayerHost.stop(audioPlayerController.get(), false, 1, null);
        } else {
            getActivity().onBackClick();
        }
    }

    @Override
    public void hideBatchOrderDialog() {
        EditBookController controller = EditBookController.Companion.get();
        // Does nothing when no EditBookController is available, and no callback fires.
        if (controller == null) {
            return;
        }
        controller.showEditDialog(getViewModel().getBookId(), getViewModel().getChapterId(), getViewModel().getBookRouteSource(), "阅读器加入", this.addShelfCallback);
    }

    @Override
    public void onCatalogClick() {
        getActivity().openCatalog();
    }

    @Override
    public void onTimbreClick() {
        getViewBinding().menuTtsTimbreList.show();
    }

    @Override
    public void onTimerClick() {
        getViewBinding().menuTtsTimerListComp.show();
    }
}
