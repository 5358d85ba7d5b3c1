/*
 * Fluent builder over a single StatusInfo that describes what a screen's status view shows,
 * published through a LiveData. Each with or show call changes that same StatusInfo and returns
 * this. Observers see nothing until post(), which hands over that same object. States are 0
 * content, 1 loading, 2 error, 3 retry and 4 custom, as set by the show methods. Because the
 * object is reused, fields such as tip, listener or error stay until overwritten.
 */
package app.status;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.livedata.StateLiveData;

import com.dz.business.base.ui.component.status.StatusComponent;


public final class StatusController {
    public final StateLiveData<StatusInfo> liveData = new StateLiveData<>();
    /**
     * The same instance is posted every time, so observers get one shared, changing object rather
     * than snapshots.
     */
    public final StatusInfo info = new StatusInfo();

    // Default-argument bridge: bit 0 of the mask selects the default delay.
    public static StatusController showRetry$default(StatusController statusController, long j, int i, Object obj) {
        if ((i & 1) != 0) {
            j = 500;
        }
        return statusController.showRetry(j);
    }

    public final StatusController withListener(StatusComponent.StatusActionListener actionListener) {
        this.info.withListener(actionListener);
        return this;
    }

    public final StatusController withTip(String tip) {
        this.info.withTip(tip);
        return this;
    }

    public final StatusController withMessage(String message) {
        this.info.withMessage(message);
        return this;
    }

    public final StatusController withErrorCode(Integer errorCode) {
        this.info.withErrorCode(errorCode);
        return this;
    }

    public final StatusController withIconRes(int iconRes) {
        this.info.withIconRes(iconRes);
        return this;
    }

    public final StatusController withPadding(int padding) {
        this.info.withPadding(padding);
        return this;
    }

    public final StatusController withTopOffset(int offset) {
        this.info.setTopOffset(offset);
        return this;
    }

    public final void observe(LifecycleOwner owner, Observer<StatusInfo> observer) {
        this.liveData.observe(owner, observer);
    }

    public final void post() {
        // Settings made through this controller reach observers only when this is called.
        this.liveData.postValue(this.info);
    }

    public final StatusController showLoading() {
        this.info.withState(1);
        return this;
    }

    public final StatusController showCustom() {
        this.info.withState(4);
        return this;
    }

    /** The delay defaults to 500 ms, as in showRetry$default. */
    public final StatusController showRetry() {
        return showRetry(500);
    }

    /**
     * Sets state 3 and the delay; showRetry() without arguments uses 500 ms.
     */
    public final StatusController showRetry(long delay) {
        this.info.withState(3);
        this.info.withRetryDelay(delay);
        return this;
    }

    /**
     * The stored error is read by StatusInfo.getDefaultIcon only while the state is 2.
     */
    public final StatusController showError(Throwable error) {
        this.info.withError(error);
        this.info.withState(2);
        return this;
    }

    public final StatusController showContent() {
        this.info.withState(0);
        return this;
    }

    public final StatusController withOffset(int offset) {
        this.info.withOffset(offset);
        return this;
    }
}
