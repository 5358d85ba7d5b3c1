/*
 * A list-item view for one activity entry that shows its title, an end-date line, a banner image
 * and either an expired or an in-progress badge. It also forwards taps and the first exposure to
 * an optional listener. bindData fills the views from the given data. The click and exposure
 * callbacks both pass mData rather than a captured value, so the listener gets whatever entry is
 * bound at that moment, which may be null.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import app.image.loadImage
import app.ui.listener.ActionListenerHost
import com.dz.business.personal.R
import com.dz.business.personal.data.Activity
import com.dz.business.personal.databinding.PersonalActivityCenterItemCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class ActivityCenterItemComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<PersonalActivityCenterItemCompBinding, Activity?>(
    context, attrs, defStyleAttr
), ActionListenerHost<ActivityCenterItemComp.ActionListener> {


    override var mActionListener: ActionListener? = null


    /**
     * Only an exposure flagged as the first is reported; later ones with isFirst false are
     * ignored, and nothing is reported while mActionListener is null.
     */
    override fun onFirstExpose(isFirst: Boolean) {
        if (isFirst) {
            mActionListener?.onItemShown(mData)
        }
    }

    override fun bindData(data: Activity?) {
        super.bindData(data)
        // With null data no view is touched, so the item keeps the text, image and badge from its
        // previous binding.
        if (data != null) {
            mViewBinding.tvActivityTime.text = String.format(
                context.getString(R.string.personal_activity_time), data.endDate
            )
            mViewBinding.tvActivityTitle.text = data.title
            mViewBinding.ivHead.loadImage(
                data.img,
                R.drawable.bbase_bg_default_book_banner,
                R.drawable.bbase_bg_default_book_banner
            )
            // Exactly one badge is visible: status 0 shows the expired badge, and any other value,
            // unknown codes included, shows the in-progress badge.
            if (data.status == 0) {
                mViewBinding.tvExpired.visibility = VISIBLE
                mViewBinding.tvHaveInHand.visibility = GONE
            } else {
                mViewBinding.tvExpired.visibility = GONE
                mViewBinding.tvHaveInHand.visibility = VISIBLE
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun initData() {

    }

    override fun initObservers() {

        // The whole item is the click target, and each tap hands the current mData to the
        // listener.
        clickNoMultiple(this) {
            mActionListener?.onItemClick(mData)
        }
    }

    override fun initListeners() {

    }


    interface ActionListener : app.ui.listener.ActionListener {

        fun onItemClick(data: Activity?)

        fun onItemShown(data: Activity?)

    }

}
