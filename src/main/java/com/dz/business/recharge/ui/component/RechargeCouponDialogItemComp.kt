/*
 * Renders one coupon in a picker list and reports taps on it. onDataChanged fills the title,
 * optional description, expiry, amount and limit text. It then styles the item by couponType: type
 * 0 gets a red amount and mirrors item.isSelected onto both halves of the coupon. Every other type
 * is forced to the unselected state with grey text and the default right-hand background.
 * initObservers forwards taps on type-0 coupons, with the list position, to mActionListener. A
 * null item leaves the views as they were.
 */
package com.dz.business.recharge.ui.component

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import com.dz.business.base.recharge.data.RechargeCouponItemBean
import com.dz.business.recharge.R
import com.dz.business.recharge.databinding.RechargeCouponDialogItemCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * 充值优惠券列表项组件，负责展示单条优惠券信息及点击回调。
 *
 * 主要功能：
 * - 展示优惠券名称、说明、过期时间及金额
 * - 根据优惠券类型切换样式
 * - 支持外部通过 [CouponItemActionListener] 监听点击事件
 *
 * 注意：点击仅对 couponType 为 0 的优惠券生效。
 */
class RechargeCouponDialogItemComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    UIConstraintComponent<RechargeCouponDialogItemCompBinding, RechargeCouponItemBean>(
        context, attrs, defStyleAttr
    ), ActionListenerHost<RechargeCouponDialogItemComp.CouponItemActionListener> {

    override var mActionListener: CouponItemActionListener? = null

    override fun onDataChanged(item: RechargeCouponItemBean?) {
        super.onDataChanged(item)
        item?.let {
            mViewBinding.tvTitle.text = item.name
            // TextUtils.isEmpty treats null as empty, so the description row is hidden when
            // useScene is null or "".
            if (!TextUtils.isEmpty(it.useScene)) {
                mViewBinding.tvDec.text = it.useScene
                mViewBinding.tvDec.visibility = VISIBLE
            } else {
                mViewBinding.tvDec.visibility = GONE
            }
            mViewBinding.tvTime.text = item.expireDaysDesc
            mViewBinding.tvMoney.text = item.moneyText
            mViewBinding.tvMoneyDes.text = item.limitDesc

            if (item.couponType == 0) {
                mViewBinding.tvMoney.setTextColor(getColorById(R.color.common_E55749_B45244))
                // Setting isSelected on both halves lets their state-list backgrounds show the
                // chosen look together.
                mViewBinding.tvCouponLeftRoot.isSelected = item.isSelected
                mViewBinding.tvCouponRightRoot.isSelected = item.isSelected

            } else {

                // Selection is cleared here so that a view that last showed a selected type-0
                // coupon does not keep the selected look for a coupon of another type.
                mViewBinding.tvCouponLeftRoot.isSelected = false
                mViewBinding.tvCouponRightRoot.isSelected = false
                mViewBinding.tvCouponRightRoot.setBackgroundResource(R.drawable.recharge_coupon_dialog_item_right_default_bg)
                mViewBinding.tvMoney.setTextColor(getColorById(R.color.common_FFB2B2B2))
            }
        }
    }

    override fun initData() {

    }

    override fun initListeners() {

    }

    override fun initObservers() {
        setClickListener(this) {
            // Taps are ignored when no data is bound, when couponType is not 0, or when no
            // listener is attached.
            mData?.let {
                if (it.couponType == 0) {
                    mActionListener?.onCouponClick(recyclerViewItemPosition, it)
                }
            }
        }
    }

    interface CouponItemActionListener : ActionListener {
        /**
         * 处理优惠券点击事件的回调函数。
         *
         * @param position 被点击的优惠券项在列表中的索引位置。
         * @param item 被点击的 [RechargeCouponItemBean] 对象，包含优惠券的详细信息。
         */
        fun onCouponClick(position: Int, item: RechargeCouponItemBean)
    }
}
