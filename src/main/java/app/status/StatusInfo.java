/*
 * Mutable description of a status view: state, texts, icon, error, padding and offsets. Its
 * getters fall back to defaults when a field is unset. The message falls back to a fixed prompt
 * text only in state 2, the error code falls back to 1, and the icon falls back to an error
 * drawable in state 2 and an empty drawable otherwise. Setters return this for chaining, as
 * StatusController uses them.
 */
package app.status;

import android.text.TextUtils;

import com.dz.business.base.R;
import com.dz.business.base.ui.component.status.StatusComponent;
import com.dz.foundation.network.requester.RequestException;


public final class StatusInfo {
    /**
     * Set by withOffset; separate from topOffset, which has its own setter.
     */
    public int offset;
    public StatusComponent.StatusActionListener listener = null;
    public String tip = null;
    public String message = null;
    public Integer errorCode = null;
    public Throwable error = null;
    public int iconRes = 0;
    public int padding = 0;
    /**
     * Default of 500 ms, the same value showRetry() uses.
     */
    public long retryDelay = 500;
    public int topOffset = 0;
    /**
     * 0 content, 1 loading, 2 error, 3 retry, 4 custom, as StatusController sets them.
     */
    public int state = 0;

    public final StatusComponent.StatusActionListener getListener() {
        return this.listener;
    }

    public final String getDisplayMessage() {
        // A non-empty tip always wins; a null or empty tip falls back to getDefaultMessage().
        return TextUtils.isEmpty(tip) ? getDefaultMessage() : tip;
    }

    public final String getDefaultMessage() {
        int state = getState();
        return state != 1 ? state != 2 ? "" : "" : "";
    }

    public final int getDefaultCode() {
        return 1;
    }

    public final int getDefaultIcon() {
        // Only state 2 gets the error drawable; for example state 3 with an error set still
        // returns the empty drawable.
        if (getState() == 2) {
            Throwable error = this.error;
            if (error instanceof RequestException && !((RequestException) error).isNetWorkError()) {
                return R.drawable.bbase_ic_net_error;
            }
            return R.drawable.bbase_ic_net_error;
        }
        return R.drawable.bbase_ic_empty;
    }

    public final String getNetworkErrorMessage() {
        int state = getState();
        String str = "";
        // State 2 gives the fixed prompt text, and states 0, 1, 3 and 4 give the empty string.
        if (state != 1) {
            if (state != 2) {
                return str;
            }
            str = "\u5f53\u524d\u7f51\u7edc\u6b20\u4f73\uff0c\u70b9\u51fb\u91cd\u65b0\u5c1d\u8bd5";
        }
        return str;
    }

    public final String getMessage() {
        // Any non-null message, even an empty one, wins; only null falls back.
        return this.message == null ? getNetworkErrorMessage() : this.message;
    }

    public final Integer getErrorCode() {
        // A null errorCode reports 1 through getDefaultCode().
        return this.errorCode == null ? Integer.valueOf(getDefaultCode()) : this.errorCode;
    }

    public final Throwable getError() {
        return this.error;
    }

    public final int getIconRes() {
        // 0 means unset, since Android resource ids are never 0.
        return this.iconRes == 0 ? getDefaultIcon() : this.iconRes;
    }

    public final int getPadding() {
        return this.padding;
    }

    public final long getRetryDelay() {
        return this.retryDelay;
    }

    public final int getTopOffset() {
        return this.topOffset;
    }

    public final int getState() {
        return this.state;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final void clearListener() {
        this.listener = null;
    }

    public final StatusInfo withState(int state) {
        this.state = state;
        return this;
    }

    public final StatusInfo withOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public final StatusInfo withListener(StatusComponent.StatusActionListener listener) {
        this.listener = listener;
        return this;
    }

    public final StatusInfo withTip(String tip) {
        this.tip = tip;
        return this;
    }

    public final StatusInfo withMessage(String message) {
        this.message = message;
        return this;
    }

    public final StatusInfo withErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public final StatusInfo withError(Throwable error) {
        this.error = error;
        return this;
    }

    public final StatusInfo withIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public final StatusInfo withPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public final StatusInfo withRetryDelay(long retryDelay) {
        this.retryDelay = retryDelay;
        return this;
    }

    /**
     * Returns void, unlike the chaining setters.
     */
    public final void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }
}
