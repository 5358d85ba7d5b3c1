/* Stand-in for the one-key login SDK (com.chuanglan.shanyan_sdk, not served): its auth page, which the stand-in never opens. */
package com.chuanglan.shanyan_sdk.view;

public class CmccLoginActivity extends android.app.Activity {
}
