/* Stand-in for the one-key login SDK (com.chuanglan.shanyan_sdk, not served): the listener of the one-key result. */
package com.chuanglan.shanyan_sdk.listener;

public interface h_2 {
    void onOneKeyResult(int code, String data);

    default void a(int code, String data) {
        onOneKeyResult(code, data);
    }
}
