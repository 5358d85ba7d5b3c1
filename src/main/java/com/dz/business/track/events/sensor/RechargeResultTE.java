/*
 * Recharge-result event carrying only the source parameters it inherits from SourceTE.
 */
package com.dz.business.track.events.sensor;

public class RechargeResultTE extends SourceTE {
}
