package com.dz.business.base.intent;

import com.dz.foundation.router.RouteIntent;

import kotlin.Metadata;

/**
 * Carries no parameters of its own, only what RouteIntent holds.
 */
@Metadata
public final class PushSettingIntent extends RouteIntent {

}
