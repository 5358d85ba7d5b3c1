// Stand-in for the Sensors Analytics SDK (not served): fragment page-view hooks; a resumed,
// visible fragment is recorded as an $AppViewScreen event in SensorsDataAPI.
package com.sensorsdata.analytics.android.sdk.autotrack.aop;

import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class FragmentTrackHelper {

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle savedInstanceState) {
    }

    public static void trackFragmentResume(Object fragment) {
        try {
            SensorsDataAPI.sharedInstance().track("$AppViewScreen",
                    new JSONObject().put("$screen_name", fragment.getClass().getName()));
        } catch (Exception ignored) {
        }
    }

    public static void trackFragmentPause(Object fragment) {
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }
}
