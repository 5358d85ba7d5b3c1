/*
 * Launches a WeChat in-app payment: it checks that WeChat is installed and recent enough, copies
 * the order fields into a PayReq and sends it through the WeChat SDK. Failures found here go to
 * the callback at once; after sendReq this method reports nothing itself.
 */
package com.dz.platform.pay.wxpay;

import android.app.Activity;

import com.dz.platform.pay.base.data.PayOrderInfo;
import com.dz.platform.pay.base.data.PayResult;
import com.dz.platform.pay.base.data.WxOrderInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.device.Logger;
import app.pay.base.PayCallback;
import app.pay.base.channel.WxPayChannel;

/**
 * WXPay 通道
 */
public final class WxPayChannelImpl implements WxPayChannel {
   @Override
   public boolean isAvailable() {
      return true;
   }

   @Override
   public void startPay(Activity activity, PayOrderInfo orderInfo, PayCallback callback) {
      // The order must be a WxOrderInfo; any other PayOrderInfo subtype throws ClassCastException
      // here.
      WxOrderInfo info = (WxOrderInfo)orderInfo;
      Logger.instance.logDebug("king_pay", "----WxPayMSImpl doPay appId " + info.getAppId() + " ");
      IWXAPI api = WXAPIFactory.createWXAPI(activity, info.getAppId());
      // The app id is registered with the SDK before this api instance is used for the checks and
      // the request.
      api.registerApp(info.getAppId());
      if(!api.isWXAppInstalled()) {
         callback.onResult(new PayResult(2, info.getTipText()));
      } else {
         // Lowest WeChat API level that can take a payment request
         boolean isSupportWx = api.getWXAppSupportAPI() >= 570425345;
         if(!isSupportWx) {
            callback.onResult(new PayResult(2, "您的微信版本过低，不支持支付，请升级微信版本。"));
         } else {
            // Each request field is copied unchanged from the order, including the sign that the
            // order already carries.
            PayReq req = new PayReq();
            req.appId = info.getAppId();
            req.partnerId = info.getPartnerId();
            req.prepayId = info.getPrepayId();
            req.nonceStr = info.getNonceStr();
            req.timeStamp = info.getTimeStamp();
            req.packageValue = info.getPackageValue();
            req.extData = info.getExtData();
            req.sign = info.getSign();
            api.sendReq(req);
         }
      }
   }
}
