package app.ad.api.init;

import app.service.ServiceRegistry;
import app.ui.marker.BaseMarker;

public interface AdService extends AdInitializer {
   /**
    * Reading this field initialises the interface, which runs begin() and so resolves
    * Companion.impl.
    */
   boolean begin = begin();

   static boolean begin() {
      // reading the companion forces its static initialisation
      AdService.Companion companion = AdService.Companion.INSTANCE;
      return true;
   }

   public static final class Companion {
      public static final AdService.Companion INSTANCE = new AdService.Companion();
      /**
       * Resolved once at companion load. AdCoreImpl configures it with the "type_fenvezo" entry.
       */
      public static final AdService impl = (AdService)(BaseMarker) ServiceRegistry.instance.getService(AdService.class);
   }
}
