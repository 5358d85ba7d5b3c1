/*
 * Checks first that WeChat is installed and, if it is not, reports this through the callback with
 * the order's tip text; otherwise it launches an activity and reports nothing itself.
 */
package pay.wxwap;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dz.platform.pay.base.data.PayOrderInfo;
import com.dz.platform.pay.base.data.PayResult;
import com.dz.platform.pay.base.data.WxWapOrderInfo;
import com.dz.platform.pay.wxwap.ui.WxWapPayActivity;

import app.pay.base.PayCallback;
import app.pay.base.channel.WxWapChannel;
import pay.check.WeChatChecker;

/**
 * WeChat web payment: opens the pay link directly, or in a page that sends the referer.
 */
public final class WapPayChannel implements WxWapChannel {
   @Override
   public boolean isAvailable() {
      return true;
   }

   @Override
   public void startPay(Activity activity, PayOrderInfo orderInfo, PayCallback callback) {
      WxWapOrderInfo info = (WxWapOrderInfo)orderInfo;
      // A null activity also ends here, because the checker returns false for a null context.
      if(!WeChatChecker.DEFAULT.isWeChatInstalled(activity)) {
         callback.onResult(new PayResult(2, info.getTipText()));
         return;
      }

      // A null or empty referer takes the plain VIEW branch; any non-empty referer selects
      // WxWapPayActivity, which receives it as the "referer" extra and the link as "link".
      if(TextUtils.isEmpty(info.getReferer())) {
         Uri uri = Uri.parse(info.getDpAction());
         Intent intent = new Intent("android.intent.action.VIEW", uri);
         if(activity != null) {
            activity.startActivity(intent);
         }
      } else {
         Intent intent = new Intent(activity, WxWapPayActivity.class);
         intent.putExtra("link", info.getDpAction());
         intent.putExtra("referer", info.getReferer());
         activity.startActivity(intent);
      }

   }
}
