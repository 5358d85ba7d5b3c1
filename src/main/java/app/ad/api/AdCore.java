/*
 * Declares the ad module's entry point. init takes per-platform configs keyed by type string, and
 * getFeedLoader hands out the feed loader. The implementation comes from ServiceRegistry and is
 * fixed when Companion is initialized.
 */
package app.ad.api;

import app.ad.api.feed.FeedAdLoader;
import app.service.ServiceRegistry;
import app.ui.marker.BaseMarker;
import com.dz.platform.ad.base.data.AdInitConfig;

import java.util.Map;

public interface AdCore extends BaseMarker {
   AdCore.Companion instance = AdCore.Companion.INSTANCE;

   void init(Map<String, AdInitConfig> adInitConfig);

   FeedAdLoader getFeedLoader();

   public static final class Companion {
      public static final AdCore.Companion INSTANCE = new AdCore.Companion();
      public static final AdCore impl = (AdCore)(BaseMarker) ServiceRegistry.instance.getService(AdCore.class);

      public final AdCore getImpl() {
         return impl;
      }
   }
}
