/*
 * Renders one coupon row from a CouponVo: title, optional description, expiry, price, unit and
 * limit text, then styles it by type. Type 1 gets red accents and a visible use button. Type 2 and
 * type 3 share grey styling with a stamp image, differing only in the drawable. Tapping the use
 * button builds a tracking SourceNode and starts either a recharge or a VIP flow through
 * RechargeMR, chosen by jumpPosition.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import app.device.dpToPx
import com.dz.business.track.trace.RouteBeanProvider as ReportEventManager
import app.ui.shape.setShapeBackground
import com.dz.business.base.recharge.RechargeMR
import com.dz.business.personal.R
import com.dz.business.personal.data.CouponVo
import com.dz.business.personal.databinding.PersonalCouponItemBinding
import com.dz.business.track.trace.SourceNode
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class CouponItemComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) :
    UIConstraintComponent<PersonalCouponItemBinding, CouponVo?>(context, attrs, defStyleAttr) {
    override fun initData() {

    }

    override fun initObservers() {

    }

    override fun initListeners() {

    }

    override fun bindData(data: CouponVo?) {
        super.bindData(data)
        // Null data leaves every view as it was from the previous binding.
        data?.let { it ->

            mViewBinding.tvTitle.text = it.title
            // Only null hides the description; an empty string still shows an empty, outlined
            // label. Visibility is set in both branches so a reused view does not keep a stale
            // state.
            if (it.des == null) {
                mViewBinding.tvDesc.visibility = GONE
            } else {
                mViewBinding.tvDesc.text = it.des
                mViewBinding.tvDesc.visibility = VISIBLE

            }

            mViewBinding.tvExpireDate.text = it.expireTime
            mViewBinding.tvPrice.text = it.couponPrice
            mViewBinding.tvUnit.text = it.couponUnit
            mViewBinding.tvLimitPrice.text = it.limitPrice

            // Each branch sets both the stamp and the use button's visibility, so reused rows
            // switch cleanly between types. A type outside 1 to 3 keeps colours, stamp and button
            // from the previous binding.
            when (it.type) {
                1 -> {
                    mViewBinding.vAmountBg.setShapeBackground(
                        getColorById(R.color.common_FFFFF3EA),
                        dpToPx(4f)
                    )
                    mViewBinding.tvPrice.setTextColor(getColorById(R.color.common_only_FFE55749))
                    mViewBinding.tvUnit.setTextColor(getColorById(R.color.common_only_FFE55749))
                    mViewBinding.tvLimitPrice.setTextColor(getColorById(R.color.common_only_FFE55749))

                    mViewBinding.tvDesc.setTextColor(getColorById(R.color.common_FFE55749_FF8A8A8A))
                    mViewBinding.tvDesc.setShapeBackground(
                        strokeColor = getColorById(R.color.common_FFE55749_FF8A8A8A),
                        strokeWidth = dpToPx(0.5f),
                        radius = dpToPx(2f)
                    )
                    mViewBinding.ivStamp.visibility = GONE
                    mViewBinding.tvUse.visibility = VISIBLE

                    // The handler captures this coupon (it), and it is registered again on every
                    // type-1 bind, so the button always acts on the coupon bound most recently.
                    clickNoMultiple(mViewBinding.tvUse) { _ ->
                        val node = SourceNode()
                        node.origin = "grzx"
                        node.channelId = "coupon"
                        node.channelName = "个人中心优惠券点击使用"
                        // jumpPosition 0 reports the node and opens recharge with sourceType 2; 1
                        // opens the VIP flow with sourceType 4. Both pass the coupon's cId, and
                        // any other value does nothing on tap.
                        if (it.jumpPosition == 0) {

                            node.contentType = "recharge"
                            ReportEventManager.instance.report(node)

                            RechargeMR.get().recharge().apply {
                                sourceType = 2
                                couponId = it.cId
                            }.start()
                        } else if (it.jumpPosition == 1) {
                            node.contentType = "open_vip"

                            RechargeMR.get().openVip().apply {
                                sourceType = 4
                                couponId = it.cId
                            }.start()
                        }


                    }

                }

                // Type 2 uses the used-stamp drawable and hides the use button. Any click handler
                // set by an earlier type-1 bind stays on the now hidden button.
                2 -> {
                    mViewBinding.vAmountBg.setShapeBackground(
                        getColorById(R.color.common_FFD0D0D0_FF555555),
                        dpToPx(4f)
                    )
                    mViewBinding.tvPrice.setTextColor(getColorById(R.color.common_FFFFFFFF_FFD0D0D0))
                    mViewBinding.tvUnit.setTextColor(getColorById(R.color.common_FFFFFFFF_FFD0D0D0))
                    mViewBinding.tvLimitPrice.setTextColor(getColorById(R.color.common_FFFFFFFF_FFD0D0D0))

                    mViewBinding.tvDesc.setTextColor(getColorById(R.color.common_FF9C9C9C))
                    mViewBinding.tvDesc.setShapeBackground(
                        strokeColor = getColorById(R.color.common_FF9C9C9C),
                        strokeWidth = dpToPx(0.5f),
                        radius = dpToPx(2f)
                    )
                    mViewBinding.ivStamp.setImageResource(R.drawable.personal_coupon_ic_stamp_used)
                    mViewBinding.ivStamp.visibility = VISIBLE
                    mViewBinding.tvUse.visibility = GONE

                }

                // Same grey styling as type 2, differing only in the stamp drawable.
                3 -> {
                    mViewBinding.vAmountBg.setShapeBackground(
                        getColorById(R.color.common_FFD0D0D0_FF555555),
                        dpToPx(4f)
                    )
                    mViewBinding.tvPrice.setTextColor(getColorById(R.color.common_FFFFFFFF_FFD0D0D0))
                    mViewBinding.tvUnit.setTextColor(getColorById(R.color.common_FFFFFFFF_FFD0D0D0))
                    mViewBinding.tvLimitPrice.setTextColor(getColorById(R.color.common_FFFFFFFF_FFD0D0D0))

                    mViewBinding.tvDesc.setTextColor(getColorById(R.color.common_FF9C9C9C))
                    mViewBinding.tvDesc.setShapeBackground(
                        strokeColor = getColorById(R.color.common_FF9C9C9C),
                        strokeWidth = dpToPx(0.5f),
                        radius = dpToPx(2f)
                    )
                    mViewBinding.ivStamp.setImageResource(R.drawable.personal_coupon_ic_stamp_expired)
                    mViewBinding.ivStamp.visibility = VISIBLE
                    mViewBinding.tvUse.visibility = GONE

                }

            }

        }


    }

}
