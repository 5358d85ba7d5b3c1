package app.ad.api.init;

import com.dz.platform.ad.base.data.AdInitConfig;

import app.ui.marker.BaseMarker;
import kotlin.Metadata;

@Metadata
public interface AdInitializer extends BaseMarker {
   boolean isEnabled();

   void configure(AdInitConfig config);
}
