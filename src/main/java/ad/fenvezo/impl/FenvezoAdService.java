/*
 * Starts the FenveZo SDK from the app's ad init config and, only after that succeeds, registers
 * the FenveZo feed loader with ApiFactory. configure does nothing for a null config or after a
 * successful start. Any error thrown during setup is only logged.
 */
package ad.fenvezo.impl;

import android.text.TextUtils;

import com.fenvezo.polyunion.FenveZoPolyConstant;
import com.fenvezo.polyunion.view.AdView;
import com.fenvezo.polyunion.view.InitSDKConfig;
import com.fenvezo.union.OaidProvider;
import com.dz.foundation.base.module.AppModule;
import com.dz.platform.ad.base.data.AdInitConfig;

import app.device.Logger;
import ad.fenvezo.feed.FenvezoFeedAdLoader;
import app.ad.api.init.AdService;
import app.ad.api.ApiFactory;

/**
 * Initializes the FenveZo SDK at most once, then registers the FenveZo feed loader. isEnabled always
 * reports true.
 */
public final class FenvezoAdService implements AdService {
    /**
     * Set only after initSDK returns, so a failed start leaves it false and the next configure
     * call tries again.
     */
    public boolean initialized;
    /**
     * Handed to the SDK through the OaidProvider, and stays empty when no config supplies an OAID.
     */
    public String oaid = "";

    public static final String access$readOaid(FenvezoAdService fenvezoAdService) {
        return fenvezoAdService.oaid;
    }

    @Override // app.ad.api.init.AdService
    public void configure(AdInitConfig adInitConfig) {
        if (adInitConfig == null) {
            return;
        }
        try {
            if (isInitialized()) {
                return;
            }
            // An empty OAID in the config keeps the current value instead of clearing it.
            if (!TextUtils.isEmpty(adInitConfig.getOaid())) {
                this.oaid = String.valueOf(adInitConfig.getOaid());
            }
            InitSDKConfig build = new InitSDKConfig.Builder().AppId(adInitConfig.getAppId()).TTAppName(adInitConfig.getAppName()).setHwAppName(adInitConfig.getAppName()).RewardVideoScreenDirection(1).TTAdLoadingPageTheme(0).TTAllowDownloadNetworkTypes(4).setAPIDirectDownloadNetworkTypes(FenveZoPolyConstant.NETWORK_TYPE_WIFI).debug(false).setOaidProvider(new OaidProvider() {
                @Override // com.fenvezo.union.OaidProvider
                public String getOaid() {
                    // The provider reads the field each time the SDK asks, so it returns whatever
                    // value the field holds at that moment.
                    return FenvezoAdService.access$readOaid(FenvezoAdService.this);
                }
            }).build();
            AppModule appModule = AppModule.INSTANCE;
            AdView.initSDK(appModule.getApplication(), build);
            Logger.instance.debug("king_ad-FenveZoAdMSImpl", "initDZJH");
            this.initialized = true;
            // This service registers the loader only on this success path, after the flag is set.
            registerAdLoader();
        } catch (Throwable th) {
            Logger.instance.debug("king_ad-FenveZoAdMSImpl", "initDZJH error:" + th.getMessage());
        }
    }

    @Override // app.ad.api.init.AdService
    public boolean isEnabled() {
        return true;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public final void registerAdLoader() {
        ApiFactory.INSTANCE.registerImpl(app.ad.api.feed.platform.FenvezoFeedAdLoader.class, FenvezoFeedAdLoader.class);
    }
}
