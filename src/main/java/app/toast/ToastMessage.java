/*
 * Toast text plus a display duration, 1500 ms by default. The countdown starts at the first
 * markStart or getRemainingDuration call and is measured on the elapsed-realtime clock.
 */
package app.toast;

import android.os.SystemClock;

public class ToastMessage {
    public String text;
    /**
     * Zero means the countdown has not started.
     */
    public long startTime;

    public String getText() {
        return text;
    }

    /**
     * 开始计时  或使用markStart
     */
    public long getRemainingDuration() {
        // For example, duration 1500 started 400 ms ago gives 1100. Clamping to 0..duration covers
        // a first call, where now is read before startTime is set.
        long now = SystemClock.elapsedRealtime();
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
        long elapsedMillis = (now - startTime);
        long duration = (durationMillis - elapsedMillis);
        if (duration < 0)
            duration = 0;
        if (duration > durationMillis)
            duration = durationMillis;
        return duration;
    }

    public long durationMillis = 1500L;

    public void setDuration(long duration) {
        this.durationMillis = duration;
    }

    public void setText(String s) {
        this.text = s;
    }

    public void markStart() {
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * 子类可接替
     */
    public void onShown() {

    }
}
