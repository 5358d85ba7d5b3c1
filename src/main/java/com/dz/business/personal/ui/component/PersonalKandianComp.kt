/*
 * Shows the user's recharged and bonus coin balances, read from BaseKv each time initData runs
 * rather than from the bound UserInfo. After a lifecycle is bound, three UserStateStore streams
 * (profile, unread count and login type) each pass through a private handler back into initData,
 * so any emission redraws both numbers. The consume-record text and the recharge button each
 * register a SourceNode with RouteBeanProvider and then start navigation. The recycler accessors
 * pass cell lookups to RecyclerCellHelper.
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
import com.dz.business.base.data.bean.UserInfo
import com.dz.business.base.personal.PersonalMR
import com.dz.business.base.recharge.RechargeMR
import com.dz.business.personal.databinding.PersonalFragmentKandianBinding
import com.dz.business.track.trace.SourceNode
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class PersonalKandianComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<PersonalFragmentKandianBinding, UserInfo>(
    context,
    attrs,
    defStyleAttr
) {
    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        super.onLifecycleBound(lifecycleOwner, lifecycleTag)
        UserStateStore.get()
            .observeProfile().observe(lifecycleOwner) { onUserInfoChanged()}
        // The unread-count stream calls onRechargedBalanceChanged, but all three handlers end in
        // initData, so the handler reached makes no difference. The emitted values are ignored.
        UserStateStore.get()
            .observeUnreadCount().observe(lifecycleOwner) { onRechargedBalanceChanged()}
        UserStateStore.get()
            .observeLoginType().observe(lifecycleOwner) { onRewardBalanceChanged()}
    }

    private fun onUserInfoChanged() {
        initData()
    }

    private fun onRechargedBalanceChanged() {
        initData()
    }

    private fun onRewardBalanceChanged() {
        initData()
    }

    override fun initListeners() {
        mViewBinding.tvKandianConsumeRecord
    }

    override fun initData() {
        //已充值充币
        val rechargedBalance = BaseKv.amount
        mViewBinding.tvKandianRechargedBalance.text = when {
            // Only values above 100000 collapse to the capped label. For example, 100001 shows
            // 10万+, while 100000 itself prints as 100000. Only exactly -1 shows --.
            rechargedBalance > "100000".toInt() -> "10万+"
            rechargedBalance == -1 -> "--"
            else -> rechargedBalance.toString()
        }

        //赠送充币
        val rewardBalance = BaseKv.award
        // The bonus amount uses the same thresholds as the recharged balance.
        mViewBinding.tvKandianRewardBalance.text = when {
            rewardBalance > "100000".toInt() -> "10万+"
            rewardBalance == -1 -> "--"
            else -> rewardBalance.toString()
        }

    }

    override fun initListener() {
        setOnClickListener {
            //点击个人中心充值模块
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        setClickListener(mViewBinding.tvKandianConsumeRecord) {
            //点击查看消费记录
            val node = SourceNode()
            node.origin = "grzx"
            node.contentType = "account"
            // The node is stored before start(), so it is already set when the account page opens.
            RouteBeanProvider.setSourceNode(node)
            PersonalMR.get().goToMyAccount().start()
        }
        setClickListener(mViewBinding.btnKandianRecharge) {
            //充币
            val node = SourceNode()
            node.origin = "grzx"
            node.contentType = "recharge"
            RouteBeanProvider.setSourceNode(node)
            val intent = RechargeMR.get().recharge()
            // This entry passes source type 2, while the VIP cards in this package pass 4.
            intent.setSourceType(2)
            intent.start()
        }

    }

    /**
     * The cell, the parent list and the adapter position are all resolved from this view by
     * RecyclerCellHelper on each call, not stored here.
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
