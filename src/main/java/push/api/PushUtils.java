/*
 * Helpers for push code: one opens the app's own dz scheme link, and the other reads a string from
 * the application's manifest meta-data.
 */
package push.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import kotlin.text.StringsKt;

public final class PushUtils {
   public static final PushUtils DEFAULT = new PushUtils();

   public final void openSchemeActivity(Context context) {
      String deeplink = "dz://" + context.getPackageName() + "?";
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setData(Uri.parse(deeplink));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
   }

   /**
    * Reads a manifest meta-data string; with a separator, returns the part after it.
    */
   public final String getMetaData(Context context, String key, String separator) {
      String meta = "";

      // Any exception, such as missing meta-data or a value that lacks the separator, is printed
      // and leaves the empty default in place.
      try {
         ApplicationInfo applicationInfo = context.getPackageManager()
               .getApplicationInfo(context.getPackageName(), 128);
         String value = applicationInfo.metaData.getString(key);
         boolean noSeparator = separator == null || separator.length() == 0;
         if(noSeparator) {
            if(value != null) {
               meta = value;
            }
         } else {
            boolean noValue = value == null || value.length() == 0;
            if(!noValue) {
               // The split keeps every piece, so "key:123" with ":" gives "123", and "a:b:c" gives
               // only "b".
               meta = StringsKt.split(value, new String[]{separator}, false, 0).get(1);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return meta;
   }
}
