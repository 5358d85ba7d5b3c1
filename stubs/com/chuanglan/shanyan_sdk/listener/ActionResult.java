/* Stand-in for the one-key login SDK (com.chuanglan.shanyan_sdk, not served): a (code, action, result) callback. */
package com.chuanglan.shanyan_sdk.listener;

public interface ActionResult {
    void onResult(int code, int action, String result);
}
