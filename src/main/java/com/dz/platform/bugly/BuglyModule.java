package com.dz.platform.bugly;

import com.dz.foundation.base.module.LibModule;

/**
 * All lifecycle hooks here are empty, so this module contributes only its priority value.
 */
public final class BuglyModule extends LibModule {
    @Override
    public int getPriority() {
        // Returns 2, while CommonModule returns 1.
        return 2;
    }

    @Override
    public void onAgreeProtocol(boolean z) {
    }

    @Override
    public void onAppExit() {
    }

    @Override
    public void onCreate() {
    }
}
