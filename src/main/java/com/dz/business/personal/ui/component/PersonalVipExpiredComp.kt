/*
 * Renders a tappable card for an expired membership whose only behavior is opening the VIP
 * purchase flow. initData reads nothing and no user-state stream is observed, so the card shows
 * only what its layout holds.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.dz.business.track.trace.RouteBeanProvider
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.base.recharge.RechargeMR
import com.dz.business.personal.databinding.PersonalFragmentVipExpiredBinding
import com.dz.business.track.trace.SourceNode
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * PersonalVipExpiredComp（会员已过期）
 */
class PersonalVipExpiredComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<PersonalFragmentVipExpiredBinding, Int>(
    context,
    attrs,
    defStyleAttr
) {

    override fun initData() {

    }

    override fun initListener() {
        // The whole component is the tap target. The SourceNode is registered with content type
        // open_vip before the route starts, and source type 4 matches the other two VIP cards.
        setClickListener(this) {
            val node = SourceNode()
            node.origin = "grzx"
            node.contentType = "open_vip"
            RouteBeanProvider.setSourceNode(node)
            val intent = RechargeMR.get().openVip()
            intent.setSourceType(4)
            intent.start()
        }
    }

    override fun initListeners() {}

    /**
     * The cell and list position are looked up through RecyclerCellHelper on each call.
     */
    override fun getRecyclerCell(): RecyclerCell<*> {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }

}
