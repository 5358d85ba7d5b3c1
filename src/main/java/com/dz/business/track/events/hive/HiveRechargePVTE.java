/*
 * A recharge page-view event with no members of its own; all of its behavior comes from HivePVTE.
 */
package com.dz.business.track.events.hive;

public final class HiveRechargePVTE extends HivePVTE {

}
