package app.splash.init;

import app.service.ServiceRegistry;
import app.ui.marker.BaseMarker;

/**
 * * 应用初始化
 * 
 * * splash 初始化调用
 */
public interface SplashController extends BaseMarker {
    Companion companion = Companion.instance;

    /**
     * *  要转跳的页面
     */
    Class<?> getTargetClass();


    /**
     * * 开始数据初始化
     *
     * @param callback 结果回调
     */
    void startInit(InitCallback callback);

    String getString();

    /** The controller, or null when no module registered one. */
    static SplashController get() {
        return Companion.controller;
    }

    static final class Companion {
        public static final Companion instance = new Companion();

        /**
         * Fetched from ServiceRegistry once, at Companion initialization, and shared by every
         * getController call.
         */
        public static final SplashController controller = (SplashController) ServiceRegistry.getService(SplashController.class);

        public SplashController getController() {
            return controller;
        }
    }
}
