/*
 * Creates the nested singleton when the interface is initialized: the companionLoaded initializer
 * calls loadCompanion, which reads Companion.instance.
 */
package app.main.state;

import app.ui.marker.BaseMarker;

/**
 * 需求：APP 启动的控制中心
 */
public interface AppStartController extends BaseMarker {

    /**
     * * 接口初始化时加载 Companion
     */
    boolean companionLoaded = loadCompanion();

    static boolean loadCompanion() {
        Companion companion = Companion.instance;
        return true;
    }

    static final class Companion {

        public static final Companion instance = new Companion();

    }
}
