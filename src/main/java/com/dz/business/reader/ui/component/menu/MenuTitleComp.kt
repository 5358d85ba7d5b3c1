/*
 * Draws the reader menu's title bar for a bound book. The bar has a back row, an add-to-shelf
 * label and a batch-order label, and taps are forwarded to a BatchOrderMenuCallback listener.
 * bindData records the book's shelf flag in shelfState and sets the shelf label's text and color
 * for the current day or night style. applyTheme later re-colors the bar from that recorded flag,
 * once from initData and again on every event observed after onLifecycleBound. Taps never change
 * the shelf flag; they only re-color the label, show a toast or call the listener.
 */
package com.dz.business.reader.ui.component.menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.book.db.BookInfoEntity
import app.kv.data.BaseKv
import app.reader.common.ReaderStyles
import app.reader.menu.BatchOrderMenuCallback
import app.toast.ToastUtils
import app.ui.listener.ActionListenerHost
import com.dz.business.reader.R
import com.dz.business.reader.ReaderInsideEvents
import com.dz.business.reader.databinding.ReaderMenuTitleCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class MenuTitleComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintComponent<ReaderMenuTitleCompBinding, BookInfoEntity>(
    context,
    attrs,
    defStyleAttr
), ActionListenerHost<BatchOrderMenuCallback> {

    /**
     * Last shelf flag taken by bindData, where 1 means on the shelf and a null flag is stored as
     * 0. The theme methods read it so a re-theme keeps the shelf label's color without needing the
     * book again.
     */
    private var shelfState = 0

    override var mActionListener: BatchOrderMenuCallback? = null

    /**
     * Any event from ReaderInsideEvents triggers a full re-theme. The observation is tied to
     * lifecycleOwner under lifecycleTag, so it ends with that owner.
     */
    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        ReaderInsideEvents.instance.getAnyEvent().observe(lifecycleOwner, lifecycleTag) {
            applyTheme()
        }
    }

    override fun bindData(data: BookInfoEntity?) {
        super.bindData(data)
        data?.let {
            // In young mode this returns before shelfState is updated and before tvAddShelf is
            // made visible. Both labels stay GONE, and later theme passes keep using the
            // previously recorded flag.
            if (BaseKv.isYoungMode == 1) {
                mViewBinding.tvAddShelf.visibility = View.GONE
                mViewBinding.tvBatchOrder.visibility = View.GONE
                return
            }
            shelfState = it.addToShelf ?: 0

            mViewBinding.tvAddShelf.visibility = View.VISIBLE
            // Example: with addToShelf = 1 in night style, the label gets the has-added text and
            // reader_color_666666. With addToShelf = 0, it gets the add text and
            // reader_color_80_ffffff in either style.
            if (data.addToShelf == 1) {
                mViewBinding.tvAddShelf.text = resources.getString(R.string.reader_has_add_shelf)
                if (!ReaderStyles.isNightEnabled()) {
                    mViewBinding.tvAddShelf.setTextColor(getColorById(R.color.reader_color_66FFFFFF))
                } else {
                    mViewBinding.tvAddShelf.setTextColor(getColorById(R.color.reader_color_666666))
                }
            } else {
                mViewBinding.tvAddShelf.text = resources.getString(R.string.reader_add_shelf)
                if (!ReaderStyles.isNightEnabled()) {
                    mViewBinding.tvAddShelf.setTextColor(getColorById(R.color.reader_color_80_ffffff))
                } else {
                    mViewBinding.tvAddShelf.setTextColor(getColorById(R.color.reader_color_80_ffffff))
                }
            }
        }
    }

    /**
     * Picks the palette from ReaderStyles at call time. It relies on shelfState, so the shelf
     * label's color reflects whatever bindData last stored.
     */
    private fun applyTheme() {
        if (!ReaderStyles.isNightEnabled()) {
            applyLightTheme()
        } else {
            applyDarkTheme()
        }
    }

    /**
     * Background, back arrow, back title and batch label get the same resources here as in
     * applyDarkTheme. Only the on-shelf color of tvAddShelf differs between the two.
     */
    private fun applyLightTheme() {
        val binding = mViewBinding
        setBackgroundColor(getColorById(R.color.reader_color_242424))
        binding.ivBack.setImageResource(R.drawable.reader_ic_arrow_back)
        binding.tvBackTitle.setTextColor(getColorById(R.color.reader_color_50_ffffff))
        binding.tvBatchOrder.setTextColor(getColorById(R.color.reader_color_80_ffffff))
        if (shelfState == 1) {
            mViewBinding.tvAddShelf.setTextColor(getColorById(R.color.reader_color_66FFFFFF))
        } else {
            mViewBinding.tvAddShelf.setTextColor(getColorById(R.color.reader_color_80_ffffff))
        }
    }

    private fun applyDarkTheme() {
        val binding = mViewBinding
        setBackgroundColor(getColorById(R.color.reader_color_242424))
        binding.ivBack.setImageResource(R.drawable.reader_ic_arrow_back)
        binding.tvBackTitle.setTextColor(getColorById(R.color.reader_color_50_ffffff))
        binding.tvBatchOrder.setTextColor(getColorById(R.color.reader_color_80_ffffff))
        if (shelfState == 1) {
            mViewBinding.tvAddShelf.setTextColor(getColorById(R.color.reader_color_666666))
        } else {
            mViewBinding.tvAddShelf.setTextColor(getColorById(R.color.reader_color_80_ffffff))
        }
    }

    /**
     * With no listener attached, the tap does nothing.
     */
    private fun notifyBatchOrder() {
        mActionListener?.batchOrder()
    }

    override fun initData() {
        applyTheme()
    }

    /**
     * Left empty; the click wiring lives in initListener.
     */
    override fun initListeners() {}

    /**
     * llBack, ivBack and tvBackTitle all call the same listener method, so a tap anywhere on the
     * back row behaves alike.
     */
    override fun initListener() {
        mViewBinding.run {
            setClickListener(llBack) {
                mActionListener?.showBatchOrderDialog()
            }
            setClickListener(ivBack) {
                mActionListener?.showBatchOrderDialog()
            }
            setClickListener(tvBackTitle) {
                mActionListener?.showBatchOrderDialog()
            }

            setClickListener(tvAddShelf) {
                // Reads mData from the last bind rather than shelfState. When the book is already
                // on the shelf, the tap only shows a toast and re-colors the label, with no
                // listener call. The label text is never changed here.
                if (mData?.addToShelf == 1) {
                    ToastUtils.showToastIfNotEmpty("已加入书架")
                    if (!ReaderStyles.isNightEnabled()) {
                        mViewBinding.tvAddShelf.setTextColor(getColorById(R.color.reader_color_66FFFFFF))

                    } else {
                        mViewBinding.tvAddShelf.setTextColor(getColorById(R.color.reader_color_666666))
                    }
                } else {
                    mActionListener?.hideBatchOrderDialog()
                }
            }

            setClickListener(tvBatchOrder) {
                notifyBatchOrder()
            }
        }
    }

}
