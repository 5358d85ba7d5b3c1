/*
 * Turns a target class plus a RouteIntent into navigation, with navigate choosing the path by the
 * class's supertype. Fragments and page components are hosted in container activities by putting
 * the class in the Bundle. Every activity start parks the RouteIntent in IntentStore and passes
 * only its id as an extra. Dialog components in mode 0 are instead constructed and shown directly
 * on an activity.
 */
package app.router;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dz.foundation.base.module.AppModule;
import com.dz.foundation.router.RouteIntent;
import com.dz.platform.common.base.ui.FragmentContainerActivity;
import com.dz.platform.common.base.ui.PBaseDialogActivity;
import com.dz.platform.common.base.ui.PageComponentActivity;
import com.dz.platform.common.base.ui.component.PPageComponent;
import com.dz.platform.common.base.ui.dialog.PDialogComponent;
import com.dz.platform.common.router.DialogRouteIntent;

import app.base.ui.BaseUiFragment;
import app.device.ActivityTracker;
import router.IntentStore;

import java.lang.reflect.Constructor;

public class Router {

    @SuppressLint("WrongConstant")
    public static void startActivityRoute(Class cls, RouteIntent routeIntent, Bundle bundle) {
        // Launching from the top activity keeps the new screen in its task; without one, the
        // Application context is used.
        Context context = ActivityTracker.Companion.getTopActivity();
        if (context == null) {
            context = AppModule.INSTANCE.getApplication();
        }
        Intent intent = new Intent();
        intent.setClass(context, cls);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // route's own flags are ignored in that case.
        if (context instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (routeIntent.getIntentFlags() != null) {
            intent.setFlags(routeIntent.getIntentFlags());
        }
        // The intent object itself is not put in the extras; only this id is added, under the
        // RouteIntent.id key below.
        String id = IntentStore.getInstance().store(routeIntent);
        // Caller bundles, such as one carrying the component class, are kept and the id is added
        // to them.
        if (bundle == null) bundle = new Bundle();
        bundle.putString("com.dz.foundation.router.RouteIntent.id", id);
        intent.putExtras(bundle);

        // A request code takes effect only from an Activity context; from the Application the
        // activity starts without expecting a result.
        if (routeIntent.getRequestCode() != null && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, routeIntent.getRequestCode());
        } else {
            context.startActivity(intent);
        }
        // Transitions apply only when launched from an Activity with an enter animation set, and
        // the exit animation goes along with it.
        if (context instanceof Activity && routeIntent.getEnterAnim() != null) {
            ((Activity) context).overridePendingTransition(routeIntent.getEnterAnim(), routeIntent.getExitAnim());
        }
    }

    /**
     * Dialog components get the dialog host activity and other page components get the regular
     * page host; both receive the class under componentClazz.
     */
    public static void startPageComponent(Class<? extends PPageComponent> componentClass, RouteIntent routeIntent) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("componentClazz", componentClass);
        if (PDialogComponent.class.isAssignableFrom(componentClass)) {
            startActivityRoute(PBaseDialogActivity.class, routeIntent, bundle);
        } else {
            startActivityRoute(PageComponentActivity.class, routeIntent, bundle);
        }
    }

    public static void startDialogComponent(Class componentClass, RouteIntent routeIntent) {
        try {
            // mode 0: build the dialog directly instead of hosting it in an activity
            if (routeIntent instanceof DialogRouteIntent && ((DialogRouteIntent) routeIntent).getMode() == 0) {
                // Needs a public constructor taking a single Context; otherwise getConstructor
                // throws and the exception is only printed.
                Constructor constructor = componentClass.getConstructor(Context.class);
                Activity activity = null;
                // An empty page id, or no activity matching it, falls back to the top activity.
                String activityUIId = ((DialogRouteIntent) routeIntent).getActivityPageId();
                if (!TextUtils.isEmpty(activityUIId)) {
                    activity = ActivityTracker.Companion.findActivityByUiId(activityUIId);
                }
                Object obj = constructor.newInstance(activity == null ? ActivityTracker.Companion.getTopActivity() : activity);
                // Objects that are not a PDialogComponent are created but never shown.
                if (obj instanceof PDialogComponent) {
                    PDialogComponent dialogComponent = (PDialogComponent) obj;
                    dialogComponent.onRouteIntent(routeIntent);
                    dialogComponent.showDialog();
                }
            } else {
                startPageComponent(componentClass, routeIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startFragment(Class fragmentClass, RouteIntent routeIntent) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("fragmentClazz", fragmentClass);

        startActivityRoute(FragmentContainerActivity.class, routeIntent, bundle);
    }

    public static void navigate(Class cls, RouteIntent routeIntent) {
        // A class matching both PDialogComponent and PPageComponent takes the dialog branch,
        // because that branch is tested first.
        if (Activity.class.isAssignableFrom(cls)) {
            startActivityRoute(cls, routeIntent, null);
        } else if (BaseUiFragment.class.isAssignableFrom(cls)) {
            startFragment(cls, routeIntent);
        } else if (PDialogComponent.class.isAssignableFrom(cls)) {
            startDialogComponent(cls, routeIntent);
        } else if (PPageComponent.class.isAssignableFrom(cls)) {
            startPageComponent(cls, routeIntent);
        } else {
            // Any other class type is rejected at once instead of being launched.
            throw new IllegalArgumentException("Expected BaseActivity, BaseFragment, PageComponent, but is " + cls.getName());
        }
    }
}
