/*
 * View model for the event demo activity, typed to carry an EventIntent.
 */
package com.dz.business.demo.vm;

import com.dz.business.base.demo.intent.EventIntent;
import com.dz.business.base.vm.PageVM;

public final class EventActivityVM extends PageVM<EventIntent> {
}
