package app.pay.base;

import android.app.Activity;

/**
 * Gives a payment flow its order id and hosting activity.
 */
public interface PayView {


    public android.app.Activity getActivity();

    /** The countdown while the order is queried, in seconds. */
    default void setState(int state) {
        countDown(state);
    }

    public void countDown(int totalTimes);

    default String getOrderId() {
        return getPageUiId();
    }

    public String getPageUiId();

    public void close();
}
