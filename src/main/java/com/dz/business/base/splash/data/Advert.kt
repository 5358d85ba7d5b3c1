/*
 * Holds an advert's display and activity fields, all optional, and reports an action on the advert
 * as a position-action tracking event.
 */
package com.dz.business.base.splash.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.UserTacticInfoBean
import com.dz.business.track.events.DzTrackEvents

data class Advert(
  val action: String? = null,
  val allClick: Int? = null,
  val buttonTxt: String? = null,
  val countDown: Int? = null,
  val description: String? = null,
  val img: String? = null,
  val title: String? = null,
  val id: String? = null,
  val activityId: String? = null,
  val activityName: String? = null,
  val userTacticInfo: UserTacticInfoBean? = null,
) : BaseBean() {
  /**
   * Copies the activity id, id as the otype id, tactic info, title and the scheme parsed from
   * action into the event, then adds eleContent (null by default) and sends it with track(); apply
   * keeps the builder as the chain target whatever setTacticInfo and parseScheme return.
   */
  fun trackToSensor(actionType: Int, eleContent: String? = null) {
    DzTrackEvents.instance.getPositionActionEvent()
      .setAction(actionType)
      .setActivityId(activityId)
      .setOtypeId(id)
      .apply { setTacticInfo(userTacticInfo) }
      .setTitle(title)
      .apply { parseScheme(action) }
      .setEleContent(eleContent)
      .track()
  }
}
