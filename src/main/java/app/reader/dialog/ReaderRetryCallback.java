package app.reader.dialog;

import app.router.Routable;

/**
 * Routable callback invoked when a reader dialog's retry action fires.
 */
public interface ReaderRetryCallback extends Routable {

    /**
     * 重试事件回调
     */
    void onRetry();

    /** The reader was closed (the caller may refresh what it shows). */
    default void onFinish() {
    }
}
