/* Stand-in for the one-key login SDK (com.chuanglan.shanyan_sdk, not served): the listener of opening the auth page. */
package com.chuanglan.shanyan_sdk.listener;

public interface i_2 {
    void onLoginPageResult(int code, String data);

    default void c(int code, String data) {
        onLoginPageResult(code, data);
    }
}
