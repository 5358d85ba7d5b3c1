/*
 * Renders the book-end page that the reader shows as a block. bindBlock takes a ReadEndResponse
 * from an empty block's tag, copies book status, id and name onto it, and passes it through
 * onDataChanged to setViewData. setViewData fills the preview text and status section and shows
 * the continue-read and recommendation sections only when a recommendation exists. The style
 * setters forward reader appearance changes to the preview text and the continue-read child, and
 * recycler lookups go through RecyclerCellHelper.
 */
package com.dz.business.reader.ui.component.block

import android.content.Context
import android.util.AttributeSet
import app.reader.block.ReaderBlockComponent
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.reader.data.EmptyBlockInfo
import com.dz.business.reader.data.LoadOneChapterBean
import com.dz.business.reader.data.ReadEndResponse
import com.dz.business.reader.databinding.ReaderBookEndCompBinding
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import reader.xo.block.Block
import reader.xo.config.ColorStyle
import reader.xo.config.LayoutStyle

class BookEndComp : UIConstraintComponent<ReaderBookEndCompBinding, ReadEndResponse>,
    ReaderBlockComponent {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun initData() {
        //不需要初始化
    }

    override fun initObservers() {
        //不需要监听
    }

    override fun initListener() {
    }

    private fun setViewData(data: ReadEndResponse) {
        // A null chapterInfo or content shows an empty preview rather than stale text.
        mViewBinding.tvTextPreview.text = data.chapterInfo?.content ?: ""
        mViewBinding.compStatusRoot.onDataChanged(data)
        val recommendInfo = data.recommendBookInfo
        // Continue-read and recommendation are shown or hidden together; GONE makes them take no
        // space when recommendBookInfo is null.
        if (recommendInfo != null) {
            mViewBinding.compContinueRead.visibility = VISIBLE
            mViewBinding.compRecommendRoot.visibility = VISIBLE
            mViewBinding.compContinueRead.onDataChanged(data)
            mViewBinding.compRecommendRoot.onDataChanged(data)
        } else {
            mViewBinding.compContinueRead.visibility = GONE
            mViewBinding.compRecommendRoot.visibility = GONE
        }

    }

    override fun onDataChanged(data: ReadEndResponse?) {
        super.onDataChanged(data)
        // A null response leaves the views as they were; only non-null data reaches setViewData.
        if (data != null) {
            setViewData(data)
        }
    }

    override fun bindBlock(fid: String, block: Block) {
        val blockTag = block.tag
        // Only blocks tagged with EmptyBlockInfo whose blockData is a LoadOneChapterBean are
        // handled; any other block is ignored.
        if (blockTag != null && blockTag is EmptyBlockInfo) {
            val currentPageBlockInfo = blockTag
            //当前页面为空页面
            if (currentPageBlockInfo.blockData is LoadOneChapterBean) {
                val tempData = currentPageBlockInfo.blockData as LoadOneChapterBean
                val responseData = tempData.readEndResponse
                // The bean's book fields overwrite those on the response object itself; if
                // readEndResponse is null, onDataChanged gets null and nothing is drawn.
                responseData?.bookStatus = tempData.bookStatus
                responseData?.bookId = tempData.bookId
                responseData?.bookName = tempData.bookName
                this.onDataChanged(responseData)
            }
        }
    }

    override fun getRecyclerCell(): RecyclerCell<*>? {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView? {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }

    /**
     * Colour changes reload the preview text and restyle the continue-read bar; the status and
     * recommendation sections are not restyled here.
     */
    override fun setColorStyle(colorStyle: ColorStyle) {
        mViewBinding.tvTextPreview.reload()
        mViewBinding.compContinueRead.setColorStyle(colorStyle)
    }

    /**
     * Font size, like layout style below, only affects the preview text, which is reloaded to
     * reflow.
     */
    override fun setFontSize(fontSize: Int) {
        mViewBinding.tvTextPreview.reload()
    }

    override fun setLayoutStyle(layoutStyle: LayoutStyle) {
        mViewBinding.tvTextPreview.reload()
    }
}
