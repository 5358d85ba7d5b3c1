/*
 * Shows the recharge page's coupon row and opens a coupon picker when it is tapped. setBindData
 * stores displayType, gearType, money and optimalCoupon, then calls onDataChanged. onDataChanged
 * uses displayType and the item to pick one of three text states through updateCouponView. A click
 * builds a coupon intent from the stored fields and the current mData, then starts it with
 * couponCallback. That callback writes the picked amount into the row and passes the item on to
 * the listener set through setSelectCouponListener.
 */
package com.dz.business.recharge.ui.component

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import app.device.ConnectionUtil
import app.toast.ToastUtils
import com.dz.business.base.recharge.RechargeMR
import com.dz.business.base.recharge.data.RechargeCouponItemBean
import com.dz.business.base.recharge.intent.RechargeCouponIntent
import com.dz.business.recharge.R
import com.dz.business.recharge.databinding.RechargeCouponCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * @description: 充值页优惠券区域（可点击）
 */
class RechargeCouponComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : UIConstraintComponent<RechargeCouponCompBinding, RechargeCouponItemBean>(
    context,
    attrs,
    defStyleAttr
) {
    private var couponSelectListener: CouponSelectListener? = null

    private var optimalCoupon: RechargeCouponItemBean? = null

    /**
     * Starts at 0 rather than 1, so the row shows the no-coupon state and ignores clicks until
     * setBindData passes a displayType of 1.
     */
    private var displayType: Int? = 0
    private var gearType: Int? = 0
    private var money: Double? = 0.0

    override fun onDataChanged(item: RechargeCouponItemBean?) {
        super.onDataChanged(item)

        // Null or any value other than 1 gives state 1 with the arrow hidden; for example, a
        // displayType of 2 shows 暂无优惠券.
        if (displayType == null || displayType != 1) {
            updateCouponView(1, "暂无优惠券")
            mViewBinding.imgArrow.visibility = GONE
        } else {
            mViewBinding.imgArrow.visibility = visibility
            if (item == null) {
                updateCouponView(2, "暂无可用优惠券")
            } else {
                // The amount is shown as a deduction; a moneyText of "5" is shown as "-5".
                updateCouponView(3, "-${item.moneyText}")
            }
        }


    }

    /**
     * 更新优惠券显示
     * type 1 暂无优惠券 2 暂无可用优惠券 3 优惠券
     */
    fun updateCouponView(type: Int, text: String) {
        // Only type 3 gets the accent colour and bold face. Types 1, 2 and any other value share
        // the grey normal style, and both branches use size 13.
        if (type == 3) {
            mViewBinding.tvCouponMoney.setTextColor(getColorById(R.color.common_FF7238))
            mViewBinding.tvCouponMoney.typeface = Typeface.DEFAULT_BOLD
            mViewBinding.tvCouponMoney.textSize = 13f
        } else {
            mViewBinding.tvCouponMoney.setTextColor(getColorById(R.color.common_40_000000))
            mViewBinding.tvCouponMoney.typeface = Typeface.DEFAULT
            mViewBinding.tvCouponMoney.textSize = 13f
        }
        mViewBinding.tvCouponMoney.text = text
    }

    /**
     * Returns whatever is on screen, including text that couponCallback wrote after a selection.
     */
    fun getCouponText(): String {
        return mViewBinding.tvCouponMoney.text.toString()
    }

    /**
     * The fields are assigned before onDataChanged because onDataChanged reads displayType, and
     * the click handler later reads all four values.
     */
    fun setBindData(
        displayType: Int?,
        gearType: Int?,
        money: Double?,
        data: RechargeCouponItemBean?,
        optimalCoupon: RechargeCouponItemBean?,
    ) {
        this.displayType = displayType
        this.gearType = gearType
        this.money = money
        this.optimalCoupon = optimalCoupon
        onDataChanged(data)
    }

    /**
     * 设置点击选择优惠券监听器
     */
    fun setSelectCouponListener(selectCouponListener: CouponSelectListener) {
        couponSelectListener = selectCouponListener
    }

    /**
     * Kept in a field so that every picker launch registers the same callback object under this
     * component's uiId.
     */
    private val couponCallback = object : RechargeCouponIntent.CouponSelectCallback {
        override fun onCouponSelected(item: RechargeCouponItemBean?) {
            // If no listener has been set, the selection is dropped entirely and the shown text is
            // not updated either.
            couponSelectListener?.let {
                mViewBinding.tvCouponMoney.text = "-${item?.moneyText}"

                it.onCouponSelected(item)
            }
        }
    }

    /**
     * 优惠券选择监听器
     */
    interface CouponSelectListener {
        /**
         * 当优惠券被选中时触发
         *
         * @param item 选中的优惠券信息
         */
        fun onCouponSelected(item: RechargeCouponItemBean?)
    }

    override fun applyAttributes(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {

    }

    override fun initData() {

    }

    override fun initListeners() {

    }

    override fun initObservers() {
        setClickListener(this) {
            // The connectivity check runs first, so when offline a toast appears even if
            // displayType would block the click anyway.
            if (!ConnectionUtil.isConnected(context)) {
                ToastUtils.showToastIfNotEmpty("网络异常，请稍后重试")
                return@setClickListener
            }
            // A null displayType, or any value other than 1, ends the click silently without
            // opening the picker.
            displayType?.let { type ->
                if (type != 1) return@setClickListener
            } ?: return@setClickListener

            val rechargeCouponIntent = RechargeMR.get().rechargeCoupon()
            rechargeCouponIntent.apply {
                // The best coupon and the currently bound coupon go to the picker, which can then
                // mark the recommended and the selected entries.
                this.mOptimalCoupon = optimalCoupon
                this.selectCoupon = mData
                this.gearType = this@RechargeCouponComp.gearType
                this.money = this@RechargeCouponComp.money
                setCallback(uiId, couponCallback)
            }.start()
        }

    }

}
