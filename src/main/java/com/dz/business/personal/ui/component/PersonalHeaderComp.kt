/*
 * Builds the profile header: ID, avatar, nickname or login button, and the VIP card with its
 * badge. All values come from the key-value stores and login state, not from the bound UserInfo.
 * initData rebuilds the whole header. onLifecycleBound reruns it whenever the profile or
 * unread-count streams emit for the bound owner. The login button starts the login route.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.lifecycle.LifecycleOwner
import app.common.util.ConfigStore
import app.image.ImageLoader
import app.kv.data.BaseKv
import app.personal.data.PersonalKV
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import app.user.login.UserStateStore
import com.dz.business.base.data.bean.UserInfo
import com.dz.business.base.personal.PersonalMR
import com.dz.business.personal.R
import com.dz.business.personal.databinding.PersonalFragmentHeaderBinding
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class PersonalHeaderComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<PersonalFragmentHeaderBinding, UserInfo?>(context, attrs, defStyleAttr) {
    override fun onLifecycleBound(owner: LifecycleOwner, lifecycleTag: String) {
        super.onLifecycleBound(owner, lifecycleTag)
        // Refresh the header whenever the profile or the counter changes
        UserStateStore.get().observeProfile().observe(owner) {
            initData()
        }
        UserStateStore.get().observeUnreadCount().observe(owner) {
            initData()
        }
    }

    override fun getRecyclerCell(): RecyclerCell<*> {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView? {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }

    override fun initListeners() {
    }

    override fun initData() {
        mViewBinding.tvId.text = "ID: ${BaseKv.userId}"
        // The same default avatar serves as both placeholder and error image.
        ImageLoader.show(mViewBinding.ivAvatar, BaseKv.avatar, R.drawable.bbase_ic_default_avatar, R.drawable.bbase_ic_default_avatar)

        if (!ConfigStore.helper.isLoggedIn()) {
            showLoginButton()
        } else {
            mViewBinding.btnLogin.visibility = GONE
            mViewBinding.tvAccount.visibility = VISIBLE
            mViewBinding.tvAccount.paint.setFakeBoldText(true)
            // An empty stored name falls back to the fixed nickname placeholder.
            mViewBinding.tvAccount.text = BaseKv.name.ifEmpty { "昵称" }
        }

        // Only the value 1 shows the VIP area; any other value hides it.
        if (PersonalKV.svipShow == 1) {
            mViewBinding.layoutVip.visibility = VISIBLE
            // Clearing first keeps repeated initData calls, one per observer emission, from
            // stacking several VIP cards.
            mViewBinding.layoutVip.removeAllViews()
            // Status 1 shows the normal card with a gold badge, 2 shows the expired card with a
            // grey badge, and any other value, e.g. 0, shows the non-VIP card with the badge
            // hidden.
            when (BaseKv.vipStatus) {
                1 -> {
                    val vipNormalComp = PersonalVipNormalComp(context)
                    mViewBinding.layoutVip.addView(vipNormalComp)
                    mViewBinding.ivVipBadge.visibility = VISIBLE
                    mViewBinding.ivVipBadge.setImageResource(R.drawable.personal_ic_vip_badge_glod_small)
                }
                2 -> {
                    val vipExpiredComp = PersonalVipExpiredComp(context)
                    mViewBinding.layoutVip.addView(vipExpiredComp)
                    mViewBinding.ivVipBadge.visibility = VISIBLE
                    mViewBinding.ivVipBadge.setImageResource(R.drawable.personal_ic_vip_badge_grey_small)
                }
                else -> {
                    val vipNotComp = PersonalVipNotComp(context)
                    mViewBinding.layoutVip.addView(vipNotComp)
                    mViewBinding.ivVipBadge.visibility = GONE
                }
            }
        } else {
            // This branch leaves the badge visibility as the last VIP rebuild set it.
            mViewBinding.layoutVip.visibility = GONE
        }
    }

    /**
     * Changes only the login button and account text, leaving the ID, avatar and VIP area
     * untouched.
     */
    fun showLoginButton() {
        mViewBinding.btnLogin.visibility = VISIBLE
        mViewBinding.tvAccount.visibility = GONE
    }

    override fun initObservers() {
        setClickListener(mViewBinding.btnLogin) {
            PersonalMR.get().login().start()
        }
    }
}
