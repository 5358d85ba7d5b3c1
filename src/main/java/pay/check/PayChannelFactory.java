/*
 * Maps a channel code string to one of four pay channel instances, each taken from its channel
 * interface's holder; callers reach it through DEFAULT.
 */
package pay.check;

import com.dz.platform.pay.base.data.PayOrderInfo;

import app.pay.base.channel.AliPayChannel;
import app.pay.base.channel.AliWapChannel;
import app.pay.base.channel.PayChannel;
import app.pay.base.channel.WxPayChannel;
import app.pay.base.channel.WxWapChannel;

/**
 * Picks the pay channel for a channel code; unknown codes give null.
 */
public final class PayChannelFactory {
   public static final PayChannelFactory.Companion DEFAULT = new PayChannelFactory.Companion();

   public static final class Companion {
      public Companion() {
      }

      public final PayChannel<? extends PayOrderInfo> getChannel(String channel) {
         // The null check is needed because a switch on a null String throws NullPointerException.
         // For example, "dd300" returns the AliPayChannel holder's channel, while "dd500" falls
         // through to null.
         if(channel != null) {
            switch(channel) {
            case "dd100":
               return WxPayChannel.holder.getChannel();
            case "dd200":
               return WxWapChannel.holder.getChannel();
            case "dd300":
               return AliPayChannel.holder.getChannel();
            case "dd400":
               return AliWapChannel.holder.getChannel();
            default:
               break;
            }
         }

         return null;
      }
   }
}
