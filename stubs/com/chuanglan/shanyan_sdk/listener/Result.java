/* Stand-in for the one-key login SDK (com.chuanglan.shanyan_sdk, not served): a (code, result) callback. */
package com.chuanglan.shanyan_sdk.listener;

public interface Result {
    void onResult(int code, String result);
}
