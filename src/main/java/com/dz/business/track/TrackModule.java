/*
 * Module lifecycle hooks for tracking. onCreate registers TeenagerTrackImpl as the BBaseTrack
 * service, initializes the track data store, and registers element-click handling. The Tracker
 * itself is initialized only from onAgreeProtocol, and onAppExit does nothing.
 */
package com.dz.business.track;

import com.dz.business.base.api.BBaseTrack;
import com.dz.business.track.tracker.Tracker;
import com.dz.business.track.utis.ElementClickUtils;
import com.dz.foundation.base.module.LibModule;

import app.track.TeenagerTrackImpl;
import app.core.feature.track.data.TrackDataStore;
import app.service.ServiceRegistry;

public final class TrackModule extends LibModule {
    @Override
    public void onAgreeProtocol(boolean agreed) {
        Tracker.INSTANCE.initialize();
    }

    @Override
    public void onAppExit() {
    }

    @Override
    public void onCreate() {
        ServiceRegistry.registerService(BBaseTrack.class, TeenagerTrackImpl.class);
        TrackDataStore.Companion.init();
        ElementClickUtils.INSTANCE.register();
    }
}
