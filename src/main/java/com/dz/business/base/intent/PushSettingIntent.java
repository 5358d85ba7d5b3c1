/*
 * Route intent with no parameters of its own beyond what RouteIntent holds.
 */
package com.dz.business.base.intent;

import com.dz.foundation.router.RouteIntent;


public final class PushSettingIntent extends RouteIntent {

}
