/*
 * Router runs interceptors highest priority first; each continues routing by calling onNext or
 * stops it through onError.
 */
package router;

import com.dz.foundation.router.RouteIntent;

public interface RouteInterceptor {

    public int getPriority();

    public interface InterceptorCallback {
        void onNext(RouteIntent intent);

        void onError(Exception e);
    }

    public void intercept(RouteIntent routeIntent, RouteInterceptor.InterceptorCallback callback);

}
