/*
 * Setup hook for a platform SDK; AdCoreImpl calls configure only after isEnabled returns true.
 */
package app.ad.api.init;

import com.dz.platform.ad.base.data.AdInitConfig;

import app.ui.marker.BaseMarker;

public interface AdInitializer extends BaseMarker {
   boolean isEnabled();

   void configure(AdInitConfig config);
}
