/*
 * Event whose single mutable flag says whether the red dot is hidden.
 */
package com.dz.business.base.store.intent

import com.dz.business.base.data.bean.BaseBean

data class HideRedDotEvent(var isHide: Boolean) : BaseBean()
