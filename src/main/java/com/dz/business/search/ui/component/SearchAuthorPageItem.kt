/*
 * Renders one book card in the author's other-books list and reports it to tracking. bindData
 * fills the cover, title, optional alias, author and status. It then builds a SourceNode tracking
 * record and stores it on the bound SearchBookInfo. onFirstExpose and the click listener both read
 * that stored node, so nothing is tracked for an item until bindData has run. A click sends a
 * click event when a node exists, then opens the book detail page for the bound bookId.
 */
package com.dz.business.search.ui.component

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.dz.business.base.bookdetail.BookDetailMR
import com.dz.business.search.R
import com.dz.business.search.data.SearchBookInfo
import com.dz.business.search.databinding.SearchAuthorPageItemBinding
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.trace.SourceNode
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import app.image.loadImage as loadRoundImage
import app.device.dpToPxInt

class SearchAuthorPageItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,@AttrRes
    defStyleAttr: Int = 0
) : UIConstraintComponent<SearchAuthorPageItemBinding, SearchBookInfo>(
    context, attrs, defStyleAttr
) {

    /**
     * Exposure is sent only while the card is visible and only once bindData has stored a node;
     * otherwise nothing is tracked.
     */
    override fun onFirstExpose(isVisibleToUser: Boolean) {
        if (!isVisibleToUser) return
        mData?.sourceNode?.let {
            DzTrackEvents.get().hiveExposure().apply {
                show(it)
            }.track()
        }
    }

    override fun bindData(data: SearchBookInfo?, position: Int) {
        super.bindData(data, position)
        data?.let {
            // dpToPxInt(4) turns 4dp into pixels for the loader, and the same default book
            // drawable is passed for both drawable arguments.
            mViewBinding.ivBook.loadRoundImage(
                it.coverWap,
                dpToPxInt(4),
                R.drawable.bbase_bg_default_book,
                R.drawable.bbase_bg_default_book
            )
            mViewBinding.tvBookName.text = it.bookName
            // TextUtils.isEmpty is true for null as well as "", so a missing alias hides the row
            // instead of showing an empty label.
            if (!TextUtils.isEmpty(it.bookAlias)) {
                mViewBinding.tvAlias.visibility = VISIBLE
                mViewBinding.tvAlias.text = "别名：${it.bookAlias}"
            } else {
                mViewBinding.tvAlias.visibility = GONE
            }

            mViewBinding.tvAuthor.text = "作者: ${it.author}"
            mViewBinding.tvStatus.text = it.statusTips
            // Only status 1 gets the first colour; every other value falls to the second.
            when (it.status) {
                1 -> {
                    mViewBinding.tvStatus.setTextColor(getColorById(R.color.common_FF7238))
                }

                else -> {
                    mViewBinding.tvStatus.setTextColor(getColorById(R.color.common_FF61B8FF))
                }
            }

            // The fixed origin, channel, column and content-type values mark this placement.
            // Nullable fields fall back to "", so no field holds null. contentPos is the adapter
            // position as text, e.g. position 3 gives "3".
            val sourceNode = SourceNode().apply {
                origin = "ssym"
                channelId = "qtsj"
                channelName = "作者的其他书籍"
                columnId = "gjc"
                columnName = it.keyWord ?: ""
                contentId = it.bookId ?: ""
                contentName = it.bookName ?: ""
                contentPos = position.toString()
                contentType = "book_detail"
                logId = it.bigDataDotInfoVo?.logId ?: ""
                expId = it.bigDataDotInfoVo?.expId ?: ""
                strategyId = it.bigDataDotInfoVo?.strategyId ?: ""
                strategyName = it.bigDataDotInfoVo?.strategyName ?: ""
            }
            // The node is stored on the data object so that exposure and click report the same
            // record.
            it.sourceNode = sourceNode
        }
    }

    override fun initListener() {
        setClickListener(mViewBinding.clRoot) {
            // If nothing is bound, the tap does nothing at all, including navigation.
            mData?.let { data ->
                data.sourceNode?.let { node ->
                    DzTrackEvents.get().hiveExposure().apply {
                        click(node)
                    }.track()
                }
                BookDetailMR.get().bookDetail().apply {
                    bookId = mData?.bookId
                }.start()
            }
        }
    }

    override fun initView() {
    }

    override fun initData() {
    }
}
