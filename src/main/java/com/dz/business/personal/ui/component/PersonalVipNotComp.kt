/*
 * Shows the non-member card, with a subtitle taken from BaseKv.vipTips or a fixed default text
 * when that value is empty, plus a tap target that opens the VIP purchase flow. The subtitle is
 * set in initData. After a lifecycle is bound, it is set again on each profile emission, since
 * onUserInfoChanged applies the same rule. The tap path registers a SourceNode with content type
 * open_vip before starting the route with source type 4.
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
import com.dz.business.personal.databinding.PersonalFragmentVipNotBinding
import com.dz.business.track.trace.SourceNode
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * PersonalVipNotComp（非会员）
 */
class PersonalVipNotComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<PersonalFragmentVipNotBinding, Int>(
    context,
    attrs,
    defStyleAttr
) {
    override fun initData() {
        // Only an empty string triggers the default, so whitespace-only tips are shown as they
        // are.
        val vipTips = BaseKv.vipTips.takeIf { it.isNotEmpty() } ?: "海量书籍免费看"
        mViewBinding.tvUnvipSubtitle.text = vipTips
    }

    override fun initListener() {
        setClickListener(this){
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

    override fun getRecyclerCell(): RecyclerCell<*> {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }

    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        super.onLifecycleBound(lifecycleOwner, lifecycleTag)
        // Each profile emission re-reads vipTips, and the emitted value itself is ignored.
        UserStateStore.get()
            .observeProfile().observe(lifecycleOwner) { onUserInfoChanged()}
    }

    private fun onUserInfoChanged() {
        // As in initData, an empty vipTips2 falls back to the fixed default subtitle.
        mViewBinding.tvUnvipSubtitle.text = BaseKv.vipTips.takeIf { it.isNotEmpty() } ?: "海量书籍免费看"
    }
}
