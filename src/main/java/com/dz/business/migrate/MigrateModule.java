/*
 * Module with priority 1 that, on creation, initializes migration with the application and
 * registers OldVersionDataProvider as the SettingsApi implementation. Exit and protocol-consent
 * callbacks do nothing.
 */
package com.dz.business.migrate;

import com.dz.foundation.base.module.LibModule;

import app.migrate.Initializer;
import app.service.ServiceRegistry;
import app.settings.SettingsApi;
import app.store.OldVersionDataProvider;

public final class MigrateModule extends LibModule {
    /**
     * Before the splash module (2), whose start reads the older user through SettingsApi once.
     */
    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public void onCreate() {
        Initializer.init(getApplication());
        // Registering here, in a module ordered early, makes SettingsApi resolve to the
        // old-version provider before later modules look it up.
        ServiceRegistry.instance.registerService(SettingsApi.class, OldVersionDataProvider.class);
    }

    @Override
    public void onAppExit() {}

    @Override
    public void onAgreeProtocol(boolean agree) {}
}
