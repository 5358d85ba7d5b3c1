package app.pay.base;

import android.app.Activity;

/**
 * Gives a payment flow its order id and hosting activity.
 */
public interface PayView {

    public java.lang.String getOrderId();

    public android.app.Activity getActivity();

    public void setState(int state);

    public void close();
}
