/*
 * Binds one CategoryBookBean into a book row of the category detail list and reports the row to
 * analytics. bindData fills the text, cover and status color, and it also writes the book's
 * identifiers into the bean's sourceNode. onFirstExpose and the click handler then send that same
 * node, so they only carry book fields once bindData has run. A tap sends a click event, opens the
 * book detail page for the bean's bookId and records a view click.
 */
package com.dz.business.category.ui.component

import android.content.Context
import android.util.AttributeSet
import com.dz.business.track.trackClick
import app.device.DimensionUtils
import app.image.loadImage
import com.dz.business.base.bookdetail.BookDetailMR
import com.dz.business.category.R
import com.dz.business.category.data.CategoryBookBean
import com.dz.business.category.databinding.CategoryDetailBookItemBinding
import com.dz.business.track.events.DzTrackEvents
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class CategoryDetailBookItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : UIConstraintComponent<CategoryDetailBookItemBinding, CategoryBookBean>(
    context, attrs
) {

    /**
     * Sends one exposure event when the row first becomes visible, and only if the bound bean
     * carries a sourceNode.
     */
    override fun onFirstExpose(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            val bookBean = mData
            bookBean?.sourceNode?.let { sourceNode ->
                DzTrackEvents.instance.getHiveExposureEvent().apply {
                    setSourceNodeForExposure(sourceNode)
                    send()
                }
            }
        }
    }

    override fun bindData(data: CategoryBookBean?, position: Int) {
        super.bindData(data, position)
        data ?: return
        // Position 1 gets a 24dp top gap and every other position gets 12dp.
        if (position == 1) {
            mViewBinding.clRoot.setPadding(
                0, DimensionUtils.dpToPxInt(24), 0, 0
            )
        } else {
            mViewBinding.clRoot.setPadding(
                0, DimensionUtils.dpToPxInt(12), 0, 0
            )
        }
        mViewBinding.ivBook.loadImage(
            data.coverWap,
            DimensionUtils.dpToPxInt(4),
            R.drawable.bbase_bg_default_book,
            R.drawable.bbase_bg_default_book
        )
        mViewBinding.tvBookName.text = data.bookName
        mViewBinding.tvDec.text = data.introduction
        mViewBinding.tvScore.text = data.comScore
        mViewBinding.tvWordNum.text = data.totalWordSize
        mViewBinding.tvReadNum.text = data.readUv
        mViewBinding.tvStatus.text = data.statusTips
        // Any status other than 1 uses the orange color; status 1 uses the blue one.
        if (data.status != 1) {
            mViewBinding.tvStatus.setTextColor(
                getColorById(R.color.common_FF7238)
            )
        } else {
            mViewBinding.tvStatus.setTextColor(
                getColorById(R.color.common_FF61B8FF)
            )
        }

        data.sourceNode?.apply {
            contentId = data.bookId ?: ""
            contentName = data.bookName ?: ""
            // contentPos counts from zero starting at position 1, e.g. position 1 reports "0" and
            // position 5 reports "4".
            contentPos = "${position - 1}"
            contentType = "book_detail"
            // Missing bigDataDotInfoVo fields become empty strings rather than null.
            logId = data.bigDataDotInfoVo?.logId ?: ""
            expId = data.bigDataDotInfoVo?.expId ?: ""
            strategyId = data.bigDataDotInfoVo?.strategyId ?: ""
            strategyName = data.bigDataDotInfoVo?.strategyName ?: ""
        }
    }

    override fun initData() {}

    override fun initView() {}

    override fun initListener() {
        setClickListener(mViewBinding.clRoot) { view ->
            mData?.apply {
                sourceNode?.let { node ->
                    DzTrackEvents.instance.getHiveExposureEvent().apply {
                        setSourceNodeForClick(node)
                        send()
                    }
                }
                // Route navigation to the detail page, using the bookId read from mData at tap
                // time.
                BookDetailMR.get().bookDetail().apply {
                    bookId = mData?.bookId
                }.start()

                view.trackClick(
                    title = bookName,
                    bookId = bookId,
                    bookName = bookName
                )
            }
        }
    }
}
