/*
 * Keeps the member's expiry-date text in step with stored data and sends taps to the VIP purchase
 * flow. initData writes the date, and after a lifecycle is bound every profile emission re-runs it
 * through onUserInfoChanged. Tapping anywhere registers a SourceNode and then opens the VIP route
 * with source type 4.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.lifecycle.LifecycleOwner
import app.kv.data.BaseKv
import app.user.login.UserStateStore
import com.dz.business.track.trace.RouteBeanProvider
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.base.recharge.RechargeMR
import com.dz.business.personal.databinding.PersonalFragmentVipNormalBinding
import com.dz.business.track.trace.SourceNode
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * VIP card showing the end date from BaseKv.svipEndDate, refreshed when the profile stream emits.
 */
class PersonalVipNormalComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<PersonalFragmentVipNormalBinding, Int>(
    context,
    attrs,
    defStyleAttr
) {
    override fun initData() {
        // An empty end date leaves tvVipExpiresDate untouched, so it keeps its layout text or the
        // last non-empty date written. For example, a date shown earlier stays on screen if the
        // stored value later becomes empty.
        BaseKv.svipEndDate.takeIf { it.isNotEmpty() }?.let {
            mViewBinding.tvVipExpiresDate.text = it
        }
    }

    override fun initListener() {
        setClickListener(this){
            val node = SourceNode()
            node.origin = "grzx"
            node.contentType = "open_vip"
            // The node is set before start(), so it is in place when the VIP page is launched.
            RouteBeanProvider.setSourceNode(node)
            val intent = RechargeMR.get().openVip()
            intent.setSourceType(4)
            intent.start()
        }
    }

    override fun initListeners() {}

    override fun getRecyclerCell(): RecyclerCell<*> {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }

    override fun onLifecycleBound(owner: LifecycleOwner, lifecycleTag: String) {
        super.onLifecycleBound(owner, lifecycleTag)
        // The emitted profile is not used, and the date is re-read from BaseKv.
        UserStateStore.get()
            .observeProfile().observe(owner) { onUserInfoChanged()}
    }

    private fun onUserInfoChanged() {
        initData()
    }
}
