/*
 * Reports whether the WeChat package is present on the device by asking PackageManager for its
 * package info.
 */
package pay.check;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * wechat checker
 */
public final class WeChatChecker {
   public static final WeChatChecker.Companion DEFAULT = new WeChatChecker.Companion();

   public static final class Companion {
      public Companion() {
      }

      /**
       * Returns false for a null context, or when the lookup throws NameNotFoundException, whose
       * stack trace is printed; it returns true only when package info comes back non-null.
       */
      public final boolean isWeChatInstalled(Context context) {
         if(context == null) {
            return false;
         } else {
            PackageManager packageManager = context.getPackageManager();

            try {
               PackageInfo packageInfo = packageManager.getPackageInfo("com.tencent.mm", 64);
               if(packageInfo != null) {
                  return true;
               }
            } catch (PackageManager.NameNotFoundException e) {
               e.printStackTrace();
            }

            return false;
         }
      }
   }
}
