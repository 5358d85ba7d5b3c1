/*
 * Starts ad platforms from a map of configs keyed by platform type and exposes the shared feed
 * loader. init handles "type_dzjh" first and then "type_fenvezo", each through the initializer
 * registered in ServiceRegistry.
 */
package app.ad.impl;

import app.ad.api.AdCore;
import app.ad.api.init.AdInitializer;
import app.ad.api.init.AdService;
import app.ad.api.init.AggregateAdInitializer;
import app.ad.impl.feed.factory.FeedAdLoaderManager;
import app.device.Logger;
import app.ad.api.feed.FeedAdLoader;
import app.service.ServiceRegistry;
import com.dz.platform.ad.base.data.AdInitConfig;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class AdCoreImpl implements AdCore {
   @Override
   public void init(Map<String, AdInitConfig> adInitConfig) {
      // A null map throws here, and keys other than the two checked below are ignored.
      Intrinsics.checkNotNullParameter(adInitConfig, "adInitConfig");
      Logger.instance.debug("king_ad-AdCoreMSImpl", "init");
      AdInitConfig aggregateConfig = adInitConfig.get("type_dzjh");
      if(aggregateConfig != null) {
         AdInitializer initializer = (AggregateAdInitializer)ServiceRegistry.instance.getService(AggregateAdInitializer.class);
         // Skips configuration when no initializer is registered or it reports itself disabled.
         // For example, a map holding only "type_fenvezo" leaves this branch untouched.
         if(initializer != null && initializer.isEnabled()) {
            initializer.configure(aggregateConfig);
         }
      }

      AdInitConfig fenvezoConfig = adInitConfig.get("type_fenvezo");
      if(fenvezoConfig != null) {
         AdInitializer initializer = (AdService)ServiceRegistry.instance.getService(AdService.class);
         if(initializer != null && initializer.isEnabled()) {
            initializer.configure(fenvezoConfig);
         }
      }

   }

   @Override
   public FeedAdLoader getFeedLoader() {
      // Goes through the FeedAdLoaderManager singleton, which returns the FeedAdLoadManagerImpl
      // instance.
      return FeedAdLoaderManager.companion.getInstance().getLoader();
   }
}
