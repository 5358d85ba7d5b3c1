/*
 * Shows a title bar whose white background, dark back arrow and book name fade in as the page
 * scrolls. onDataChanged sets the name and resets the bar to fully transparent, and the owner then
 * feeds scroll offsets to updateTitleAlpha. Back taps go to the listener.
 */
package com.dz.business.bookdetail.ui.component

import android.content.Context
import android.util.AttributeSet
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import com.dz.business.bookdetail.R
import com.dz.business.bookdetail.databinding.BookdetailTitlebarBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class BookDetailTitleBarComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintComponent<BookdetailTitlebarBinding, String>(context, attrs, defStyleAttr),
    ActionListenerHost<BookDetailTitleBarComp.TitleBarActionListener> {

    override var mActionListener: TitleBarActionListener? = null

    override fun onDataChanged(data: String?) {
        super.onDataChanged(data)
        mViewBinding.tvBookName.text = data
        updateTitleAlpha(0)
    }

    fun updateTitleAlpha(scrollY: Int) {
        // Alpha grows faster than the scroll: scrollY 100 gives 125, so the background is at 125
        // of 255 and the icon and title at about 0.49; it is capped at 255 from scrollY 204 on.
        var alpha = scrollY / 0.8F
        if (alpha > 255F) {
            alpha = 255F
        }
        background.alpha = alpha.toInt()
        // At zero scroll a white arrow is shown fully opaque over the page; once scrolled, the
        // dark arrow fades in with the background.
        if (alpha > 0F) {
            mViewBinding.ivClose.setImageResource(R.drawable.bbase_arrow_back)
            mViewBinding.ivClose.alpha = alpha / 255F
        } else {
            mViewBinding.ivClose.setImageResource(R.drawable.bbase_ic_white_arrow_back)
            mViewBinding.ivClose.alpha = 1F
        }
        mViewBinding.tvBookName.alpha = alpha / 255F
    }

    override fun initData() {
        // updateTitleAlpha changes the alpha of this background drawable.
        setBackgroundColor(getColorById(R.color.common_card_FFFFFFFF))
    }

    override fun initObservers() {
        setClickListener(mViewBinding.ivClose) {
            mActionListener?.onBackClicked()
        }
    }

    override fun initListeners() {
    }

    interface TitleBarActionListener : ActionListener {
        fun onBackClicked()
    }

}
