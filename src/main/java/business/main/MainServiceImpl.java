/*
 * Event hook for the main screen: it reports activity clicks to the server and answers questions
 * about the main screen's state. The state queries look up the live MainActivity through
 * ActivityTracker by its class name.
 */
package business.main;

import android.app.Activity;

import app.device.ActivityTracker;
import app.tabbar.EventTracker;
import business.main.network.ActivityClickRequest;
import business.main.network.MainApi;
import com.dz.business.main.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 首页主界面
 */
public final class MainServiceImpl implements EventTracker {
    @Override
    public void recordEvent(String operateId, String activityId, int type) {
        // Builds a fresh click request on each call and runs it immediately with the given ids and
        // type.
        ActivityClickRequest request = MainApi.holder.createApi().getActivityClick();
        request.setActivityParams(operateId, activityId, type);
        request.execute();
    }

    @Override
    public boolean isActive() {
        Activity activity = ActivityTracker.INSTANCE.getActivity(MainActivity.class.getName());
        return activity != null;
    }

    @Override
    public String getLabel() {
        String name = MainActivity.class.getName();
        Intrinsics.checkNotNullExpressionValue(name, "MainActivity::class.java.name");
        return name;
    }

    @Override
    public String getValue() {
        Activity activity = ActivityTracker.INSTANCE.getActivity(MainActivity.class.getName());
        // Returns an empty string when no main screen is tracked or the tracked activity is of
        // another type.
        if (activity != null && activity instanceof MainActivity) {
            return ((MainActivity) activity).getCurrentTabName();
        }
        return "";
    }
}
