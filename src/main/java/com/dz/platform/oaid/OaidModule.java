/*
 * Loads the msaoaidsec native library when the module is created, and reports a fixed priority of
 * 2.
 */
package com.dz.platform.oaid;

import com.dz.foundation.base.module.LibModule;

/**
 * 加载 OAID 安全库
 */
public final class OaidModule extends LibModule {

    @Override
    public void onCreate() {
        System.loadLibrary("msaoaidsec");
    }

    @Override
    public void onAgreeProtocol(boolean isAgree) {
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public void onAppExit() {
    }
}
