/*
 * Singleton router that maps action strings to handlers or target classes and delivers
 * RouteIntents to them. route passes an intent through the interceptors in priority order, each
 * handing it on through a shared callback. dispatch then calls the handler or the fallback
 * navigator, or starts the target Activity. An Activity start stores the intent in IntentStore and
 * passes only its id, which the started screen reads back once with restoreIntent.
 * createModuleProxy builds a module route interface whose methods return new intents named after
 * the method or its Describe annotation.
 */
package router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.device.ActivityTracker;
import app.device.Logger;
import app.annotation.Describe;

import com.dz.foundation.base.module.AppModule;
import com.dz.foundation.router.IModuleRouter;
import com.dz.foundation.router.RouteIntent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Router {

    public FallbackNavigator fallback;
    /**
     * Keyed by action; a later registration for the same action replaces the earlier one.
     */
    public HashMap<String, RouteEntry> routes = new HashMap<>();
    public List<RouteInterceptor> interceptors = new ArrayList<>();

    public static Router getInstance() {
        return SingletonHolder.getInstance();
    }

    public Router() {
    }

    public static class SingletonHolder {
        public static final Router sInstance = new Router();

        public static Router getInstance() {
            return sInstance;
        }
    }

    public void registerHandler(String action, Class<? extends RouteIntent> intentClazz, RouteHandler handler) {
        routes.put(action, RouteEntry.forHandler(intentClazz, handler));
    }

    public void addInterceptor(RouteInterceptor interceptor) {
        interceptors.add(interceptor);
        //按优先级，降序排序
        Collections.sort(interceptors, new Comparator<RouteInterceptor>() {
            @Override
            public int compare(RouteInterceptor o1, RouteInterceptor o2) {
                return o2.getPriority() - o1.getPriority();
            }
        });
    }

    public void registerActivity(String action, Class<? extends RouteIntent> intentClazz, Class<? extends Object> target) {
        routes.put(action, RouteEntry.forActivity(target, intentClazz));
    }

    public void setFallback(FallbackNavigator fallback) {
        this.fallback = fallback;
    }

    public RouteIntent createIntent(String action) {
        return RouteIntent.newIntent(action);
    }

    public void route(RouteIntent intent) {
        if (interceptors != null && interceptors.size() > 0) {
            runInterceptors(intent);
        } else {
            dispatch(intent);
        }
    }

    public final void runInterceptors(RouteIntent intent) {
        // One iterator is shared by every step. Each onNext advances to the next interceptor, and
        // after the last one the intent is dispatched. An interceptor that calls neither onNext
        // nor onError ends routing without dispatch.
        final Iterator<RouteInterceptor> iterator = interceptors.iterator();
        proceed(iterator, intent, new RouteInterceptor.InterceptorCallback() {
            @Override
            public void onNext(RouteIntent intent) {
                // The intent passed on may differ from the one received, so an interceptor can
                // replace it.
                proceed(iterator, intent, this);
            }

            @Override
            public void onError(Exception e) {
                // Errors only print a stack trace, and the intent is not dispatched.
                e.printStackTrace();
            }
        });
    }

    public final void proceed(Iterator<RouteInterceptor> iterator, RouteIntent intent, RouteInterceptor.InterceptorCallback callback) {
        if (iterator.hasNext()) {
            invokeInterceptor(iterator.next(), intent, callback);
        } else {
            dispatch(intent);
        }
    }

    public final void invokeInterceptor(RouteInterceptor interceptor, RouteIntent intent, RouteInterceptor.InterceptorCallback callback) {
        if (interceptor != null) {
            interceptor.intercept(intent, callback);
        } else {
            //拦截器不能为空
            callback.onError(new Exception("interceptor \u4e3a\u7a7a"));
        }
    }

    //分发意图，将事件分发给目标handle或者activity
    public final void dispatch(RouteIntent intent) {
        RouteEntry route = findRoute(intent.getAction());
        if (route == null) {
            Logger.logError("DzRouter", intent.getAction() + " \u672a\u5728\u8def\u7531\u8868\u4e2d\u6ce8\u518c");
            return;
        }
        if (route.handler != null) {
            route.handler.handle(intent);
            return;
        }
        if (route.targetClass == null) {
            Logger.logError("DzRouter", intent.getAction() + " \u8def\u7531\u76ee\u6807\u672a\u8bbe\u7f6e");
            return;
        }
        //设置了 fallback 时交由 fallback 跳转
        if (fallback != null) {
            // With a fallback set, it receives every class target, Activity or not. Without one,
            // only Activity subclasses are started and other targets are silently ignored.
            fallback.navigate(route.targetClass, intent);
        } else if (Activity.class.isAssignableFrom(route.targetClass)) {
            startTargetActivity(intent, route);
        }
    }

    //通过action查找意图对应的目标
    public RouteEntry findRoute(String action) {
        return routes.get(action);
    }

    //从Intent中获取实际的RouteIntent
    public <RI extends RouteIntent> RI restoreIntent(Intent intent) {
        if (intent != null) {
            // take removes the stored intent, so a second restore of the same Intent returns null.
            // A missing id extra also yields null.
            String intentId = intent.getStringExtra("com.dz.foundation.router.RouteIntent.id");
            return (RI) IntentStore.getInstance().take(intentId);
        }
        return null;
    }

    //启动目标 activity
    public final void startTargetActivity(RouteIntent intent, RouteEntry route) {
        // Prefers the top Activity. When none is tracked, the Application is used, which needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        Context context = ActivityTracker.Companion.getTopActivity();
        if (context == null) {
            context = AppModule.INSTANCE.getApplication();
        }
        Intent it = new Intent();
        it.setClass(context, route.targetClass);
        if (context instanceof Application) {
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only the id travels in the Intent; the RouteIntent itself stays in IntentStore until
        // restoreIntent takes it.
        it.putExtra("com.dz.foundation.router.RouteIntent.id", IntentStore.getInstance().store(intent));
        // A request code is honoured only from an Activity context; from the Application, the
        // activity starts without a result.
        if (intent.getRequestCode() != null && context instanceof Activity) {
            ((Activity) context).startActivityForResult(it, intent.getRequestCode());
        } else {
            context.startActivity(it);
        }
        // Transition animations likewise need an Activity context and a set enter animation.
        if (context instanceof Activity && intent.getEnterAnim() != null)
            ((Activity) context).overridePendingTransition(intent.getEnterAnim(), intent.getExitAnim());
    }

    public static Describe routeAnnotationOf(Method method) {
        return findRouteAnnotation(method);
    }

    public static Describe findRouteAnnotation(Method method) {
        // Returns null when the method has no Describe annotation or the lookup throws.
        Describe describe = null;
        try {
            describe = method.getAnnotation(Describe.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return describe;
    }

    public class RouteProxyHandler implements InvocationHandler {
        /**
         * The interface class is not kept; invoke needs only the called Method.
         */
        public RouteProxyHandler(Class<? extends IModuleRouter> i) {
            super();
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // equals, hashCode and toString are the Object methods a proxy forwards here, and they
            // are answered by identity of the proxy.
            if (method.getDeclaringClass() == Object.class) {
                if ("equals".equals(method.getName())) return args != null && proxy == args[0];
                if ("hashCode".equals(method.getName())) return System.identityHashCode(proxy);
                return proxy.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
            }
            //方法名做意图名
            String action = method.getName();
            //若有注解，则将注解的值作为意图名
            Describe describeAnnotation = Router.this.routeAnnotationOf(method);
            if (describeAnnotation != null) action = describeAnnotation.value();
            //按返回值类型创建意图实例并直接返回
            Class<? extends RouteIntent> returnClass = (Class<? extends RouteIntent>) method.getReturnType();
            RouteIntent it = null;
            if (returnClass != null) {
                it = returnClass.newInstance();
            }

            if (it == null) it = new RouteIntent();
            it.setAction(action);  //依据注解的ACTION，或者方法名
            return it;
        }
    }

    public <T extends IModuleRouter> T createModuleProxy(Class<T> intentDefine) {
        Router.RouteProxyHandler handler = new Router.RouteProxyHandler(intentDefine);
        // The proxy implements only the given interface and is created with IModuleRouter's class
        // loader.
        Object proxy = Proxy.newProxyInstance(IModuleRouter.class.getClassLoader(), new Class[]{intentDefine}, handler);
        return (T) proxy;
    }

    /** Same as createModuleProxy: the module's route interface, backed by this router. */
    public <T extends IModuleRouter> T of(Class<T> intentDefine) {
        return createModuleProxy(intentDefine);
    }
}
