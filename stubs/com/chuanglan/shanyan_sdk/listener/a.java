/* Stand-in for the one-key login SDK (com.chuanglan.shanyan_sdk, not served): the listener of auth page actions. */
package com.chuanglan.shanyan_sdk.listener;

public interface a {
    void onActionResult(int type, int code, String data);

    default void b(int type, int code, String data) {
        onActionResult(type, code, data);
    }
}
