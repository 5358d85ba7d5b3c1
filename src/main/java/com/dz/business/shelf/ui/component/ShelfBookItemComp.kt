/*
 * Renders one bookshelf entry (cover, name, reading progress, corner badge, role tags) and routes
 * taps to a host listener. bindData feeds bindBook, which switches the entry between edit mode
 * (selection icon) and normal mode (progress text). In edit mode a tap flips the entry's
 * isSelected and posts the entry on ShelfInsideEvents; in normal mode the tap is throttled and
 * forwarded to onBookClick. For marketing books bindBook builds a SourceNode and stores it on the
 * entry, and both onFirstExpose and the click path read it back for tracking, so a bind must come
 * first.
 */
package com.dz.business.shelf.ui.component

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.device.dpToPxInt
import app.image.loadImage
import app.ui.shape.setShapeBackground
import com.dz.business.track.trackClickBuild
import app.ui.listener.ActionListenerHost
import app.ui.listener.ActionListener as BaseActionListener
import app.tabbar.EventTracker
import com.dz.business.shelf.R
import com.dz.business.shelf.ShelfInsideEvents
import com.dz.business.shelf.data.CornerTipBean
import com.dz.business.shelf.data.ShelfBookInfo
import com.dz.business.shelf.databinding.ShelfBookItemCompBinding
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.events.hive.HiveExposureTE
import com.dz.business.track.trace.SourceNode
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class ShelfBookItemComp : UIConstraintComponent<ShelfBookItemCompBinding, ShelfBookInfo>,
    ActionListenerHost<ShelfBookItemComp.ActionListener> {

    /**
     * Implemented by the host; onBookClick also gets the cover ImageView, while onBookLongClick
     * gets only the book id.
     */
    interface ActionListener : BaseActionListener {
        fun onBookClick(bookInfo: ShelfBookInfo?, imgView: ImageView?)
        fun onBookLongClick(book_id: String?)
    }

    companion object {
        //上次点击时间，用于过滤快速重复点击
        var lastClickTime = -1L
    }

    /**
     * When null, edit-mode taps still toggle selection and tracking still fires, but nothing
     * opens.
     */
    override var mActionListener: ActionListener? = null

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    /**
     * The badge is hidden when there is no tip or its title is empty; type "deleted" picks the
     * off-shelf background, and any other type gets the common one.
     */
    private fun setCorner(cornerTipBean: CornerTipBean?) {
        if (cornerTipBean == null || TextUtils.isEmpty(cornerTipBean.title)) {
            mViewBinding.tvCorner.visibility = View.GONE
            return
        }
        mViewBinding.tvCorner.visibility = View.VISIBLE
        mViewBinding.tvCorner.text = cornerTipBean.title
        if (cornerTipBean.type == "deleted") { //下架
            mViewBinding.tvCorner.setBackgroundResource(R.drawable.bbase_bg_book_corner_deleted)
        } else {
            mViewBinding.tvCorner.setBackgroundResource(R.drawable.bbase_bg_book_corner_common)
        }
    }

    override fun initData() {
        setShapeBackground(getColorById(R.color.common_card_FFFFFFFF))
    }

    /**
     * Swaps the selection icon for the flag passed in, then posts the bound entry so listeners see
     * its current isSelected; because bindBook calls this too, rebinding an edit-mode item also
     * posts the entry.
     */
    private fun setSelectBook(bookInfo: Boolean) {
        if (bookInfo) {
            mViewBinding.ivSelect.setImageResource(R.drawable.shelf_ic_book_selected)
        } else {
            mViewBinding.ivSelect.setImageResource(R.drawable.shelf_ic_book_unselected)
        }
        mData?.let {
            ShelfInsideEvents.instance.shelfBookInfoEvent.post(it)
        }
    }

    override fun initListeners() {}

    override fun initObservers() {
        // Besides the 200 passed here, normal-mode taps are also gated by the shared one-second
        // window below.
        bindClickWithDelay(mViewBinding.clRoot, 200) { view ->
            mData?.let { bookInfo ->
                //编辑模式下点击
                if (bookInfo.isEditBook) {
                    // Edit-mode taps return before the throttle, so they neither open the book nor
                    // move lastClickTime.
                    bookInfo.isSelected = !bookInfo.isSelected
                    setSelectBook(bookInfo.isSelected)
                    return@bindClickWithDelay
                }

                val currentClickTime = SystemClock.elapsedRealtime()
                // Elapsed realtime is monotonic, so wall-clock changes do not matter; a tap at
                // 5000 ms followed by one at 5600 ms is dropped (600 < 1000), while one at 6100 ms
                // passes.
                if (currentClickTime - lastClickTime < 1000) {
                    return@bindClickWithDelay
                }
                // Updated only for accepted taps, so dropped taps do not extend the window.
                lastClickTime = currentClickTime

                //营销书籍点击事件
                if (bookInfo.isMarketingBook) {
                    bookInfo.userTacticInfo?.let {
                        // Action 2 marks a click, while onFirstExpose sends action 1; both are
                        // sent only when userTacticInfo is present.
                        DzTrackEvents.instance.getPositionActionEvent().setAction(2).setOtypeId(bookInfo.id).setTitle(bookInfo.bookName).apply {
                            setTacticInfo(it)
                        }.setContentId(bookInfo.bookId).setContentName(bookInfo.bookName).setContentType("reader").send()
                    }
                    // sourceNode is set only by bindBook for marketing books, so this event needs
                    // a prior bind.
                    bookInfo.sourceNode?.let {
                        val event: HiveExposureTE = DzTrackEvents.instance.getHiveExposureEvent()
                        event.setSourceNodeForClick(it)
                        event.send()
                    }
                }
                mActionListener?.onBookClick(mData, mViewBinding.ivBook)
                view.trackClickBuild(
                    title = bookInfo.bookName,
                    contentId = bookInfo.bookId,
                    contentName = bookInfo.bookName
                )
            }
        }
        // Edit mode or no data returns false, leaving the long press unconsumed; otherwise it is
        // consumed even when the tracker value is not "shelf", but the listener is called only
        // when it is.
        mViewBinding.clRoot.setOnLongClickListener {
            mData?.takeUnless { it.isEditBook }?.let {
                if (TextUtils.equals("shelf", EventTracker.get()?.value)) {
                    mActionListener?.onBookLongClick(mData?.bookId)
                }
                return@setOnLongClickListener true
            }
            false
        }
    }

    /**
     * Only the first exposure of a marketing book is tracked; unlike the click event, it also sets
     * the activity id.
     */
    override fun onFirstExpose(firstExpose: Boolean) {
        if (firstExpose) {
            mData?.takeIf { it.isMarketingBook }?.let { bookInfo ->
                bookInfo.userTacticInfo?.let {
                    DzTrackEvents.instance.getPositionActionEvent().setAction(1).setActivityId(bookInfo.id).setOtypeId(bookInfo.id).setTitle(bookInfo.bookName).apply {
                        setTacticInfo(it)
                    }.setContentId(bookInfo.bookId).setContentName(bookInfo.bookName).setContentType("reader").send()
                }
                bookInfo.sourceNode?.let { sourceNode ->
                    val event: HiveExposureTE = DzTrackEvents.instance.getHiveExposureEvent()
                    event.setSourceNodeForExposure(sourceNode)
                    event.send()
                }
            }
        }
    }

    override fun bindData(data: ShelfBookInfo?, position: Int) {
        super.bindData(data, position)
        // A null item leaves the previous views as they were.
        data?.let { bindBook(it, position) }
    }

    fun bindBook(bookInfo: ShelfBookInfo?, position: Int) {
        if (bookInfo == null) return
        bookInfo.run {
            if (isEditBook) {
                mViewBinding.tvReadRecord.visibility = View.GONE
                mViewBinding.ivSelect.visibility = View.VISIBLE
                mViewBinding.vEditBg.visibility = View.VISIBLE
                setSelectBook(isSelected)
            } else {
                mViewBinding.ivSelect.visibility = View.GONE
                mViewBinding.vEditBg.visibility = View.GONE
                // Progress text is shown only when non-empty; otherwise the row is hidden.
                readerChapterProgressDes.takeUnless { it.isNullOrEmpty() }?.let {
                    mViewBinding.tvReadRecord.visibility = View.VISIBLE
                    mViewBinding.tvReadRecord.text = it
                } ?: run { mViewBinding.tvReadRecord.visibility = View.GONE }
            }

            setCorner(bookInfo.cornerTips)

            mViewBinding.ivBook.loadImage(
                bookInfo.coverWap,
                4.dpToPxInt(),
                R.drawable.bbase_bg_default_book,
                R.drawable.bbase_bg_default_book
            )
            mViewBinding.tvName.text = bookInfo.bookName
            if (!TextUtils.isEmpty(bookInfo.roleName)) {
                // Cleared before adding so a reused view does not pile up old tags; when roleName
                // is empty, old tags stay in place and are simply hidden.
                mViewBinding.flRole.removeAllViews()
                // Each comma-separated part becomes its own tag, so "a,b" adds two tags.
                bookInfo.roleName?.split(",")?.takeUnless { it.isEmpty() }?.forEach {
                    val view: View =
                        LayoutInflater.from(context).inflate(R.layout.shelf_book_role_tag_textview, null)

                    // Requires the tag layout's root view to be a TextView, or this cast throws.
                    val tagTextView: TextView = view as TextView

                    tagTextView.text = it
                    mViewBinding.flRole.addView(tagTextView)
                    mViewBinding.flRole.visibility = View.VISIBLE
                } ?: run { mViewBinding.flRole.visibility = View.GONE }
            } else {
                mViewBinding.flRole.visibility = View.GONE
            }
            if (bookInfo.isMarketingBook) {
                // Rebuilt on every bind with a fixed origin and channel; the column fields are
                // left blank.
                val sourceNode: SourceNode = SourceNode().apply {
                    setOrigin("sj")
                    setChannelId("sjtjw")
                    setChannelName("书架推荐位")
                    setColumnId("")
                    setColumnName("")
                    setContentId(bookInfo.bookId ?: "")
                    setContentName(bookInfo.bookName ?: "")
                    // The position is counted from the first book item, so adapter position 5 with
                    // firstBookItemPos 2 gives "3".
                    setContentPos((position - bookInfo.firstBookItemPos).toString())
                    setContentType("reader")
                    val bigDataDotInfoVo = bookInfo.bigDataDotInfoVo
                    // Missing big-data info becomes empty strings rather than nulls.
                    setLogId(bigDataDotInfoVo?.logId ?: "")
                    setExpId(bigDataDotInfoVo?.expId ?: "")
                    setStrategyId(bigDataDotInfoVo?.strategyId ?: "")
                    setStrategyName(bigDataDotInfoVo?.strategyName ?: "")
                }
                bookInfo.sourceNode = sourceNode
            }
        }
    }
}
