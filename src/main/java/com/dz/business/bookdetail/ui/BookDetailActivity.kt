/*
 * Shows one book's detail page and lets the user open the reader or catalogue and add the book to
 * the shelf. initObserver requests the detail for the intent's bookId, and attachLifecycle
 * observes the result. Each result is stored in bookData, tracked as a page view, and then either
 * fills the info, grade, intro, catalogue, read bar and chapter preview, or shows the removed-book
 * view. The catalogue click, getSourceKey and the shelf callback all read bookData, so before the
 * first result they do nothing or fall back to empty values. Shelf changes, whether from
 * EditBookStore results or from the add-shelf dialog, update the read bar's shelf button.
 */
package com.dz.business.bookdetail.ui

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import app.book.db.BookInfoEntity
import app.shelf.edit.EditBookCallback
import app.shelf.edit.EditBookController
import app.shelf.edit.EditBookStore
import com.dz.business.track.trackClick
import app.device.DeviceUtils
import app.device.DimensionUtils
import app.device.ScreenUtils
import app.toast.ToastUtils
import com.dz.business.base.reader.ReaderMR
import com.dz.business.base.ui.BaseActivity
import com.dz.business.base.ui.component.status.StatusComponent
import com.dz.business.bookdetail.R
import com.dz.business.bookdetail.data.BookDetailData
import com.dz.business.bookdetail.databinding.BookdetailActivityBinding
import com.dz.business.bookdetail.ui.component.BookDetailChapterContentComp
import com.dz.business.bookdetail.ui.component.BookDetailReadLayoutComp
import com.dz.business.bookdetail.ui.component.BookDetailTitleBarComp
import com.dz.business.bookdetail.vm.BookDetailVM
import com.dz.business.track.events.DzTrackEvents
import com.dz.foundation.network.requester.RequestException

class BookDetailActivity : BaseActivity<BookdetailActivityBinding, BookDetailVM>() {

    /**
     * Null until the view model's first emission, and set again on every later one, including null
     * emissions.
     */
    private var bookData: BookDetailData? = null

    /**
     * One listener and one callback instance are created with the activity and reused for every
     * registration.
     */
    private val scrollListener = ScrollChangeListener()
    private val shelfAddCallback = ShelfAddCallback()

    override fun setupStatusBar() {
        getImmersionBar().statusBarDarkFont(true, 0f)
            .navigationBarColor(R.color.common_card_FFFFFFFF)
            .navigationBarDarkIcon(!DeviceUtils.isDarkMode(this))
            .statusBarDarkFont(!DeviceUtils.isDarkMode(this))
            .init()
    }

    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        // Edit results can be for any book, so only a result whose bid matches the intent's bookId
        // updates the button; TextUtils.equals also counts two nulls as a match.
        EditBookStore.get().observeResult().observe(lifecycleOwner, lifecycleTag) {
            val bookId = it.bid
            val bookInfo = mViewModel.getIntent()?.bookId
            if (TextUtils.equals(bookId, bookInfo)) {
                // A null addToShelf falls back to 1.
                mViewBinding.readLayout.updateAddShelfButton(it.addToShelf ?: 1)
            }
        }
    }

    override fun createStatusComponent(): StatusComponent {
        val component = StatusComponent.create(this)
        component.anchorTo(mViewBinding.titleBar)
        return component
    }

    override fun initObserver() {
        setPageTitle("书籍详情")
        // A missing intent or bookId is sent as an empty string rather than null.
        mViewModel.loadBookDetail(mViewModel.getIntent()?.bookId.orEmpty())
    }

    @SuppressLint("NewApi")
    override fun initEvents() {
        mViewBinding.run {
            titleBar.mActionListener = (object : BookDetailTitleBarComp.TitleBarActionListener {
                override fun onBackClicked() {
                    // Guards against calling finish on an activity that is already destroyed.
                    if (!isDestroyed) {
                        finish()
                    }
                }
            })

            setClickListener(bookCatalogue) { view ->
                bookData?.let {
                    ReaderMR.get().readerCatalog().apply {
                        setBookId(it.bookDetail.bookId)
                        // Chapter id and index stay null when the detail has no chapterInfo.
                        setChapterId(it.chapterInfo?.chapterId)
                        setChapterIndex(it.chapterInfo?.index)
                        routeSource = getSourceKey()
                        setFromBookDetail(true)
                        overridePendingTransition(
                            R.anim.common_ac_out_keep,
                            R.anim.common_ac_out_keep
                        )
                    }.start()
                }
                view.trackClick(clickActionNameParam = "目录")
            }

            readLayout.mActionListener = (object : BookDetailReadLayoutComp.ReadActionListener {
                override fun onCountDownFinished() {
                    // When the read bar's countdown ends, the whole detail is reloaded, which also
                    // tracks another page view.
                    mViewModel.loadBookDetail(mViewModel.getIntent()?.bookId.orEmpty())
                }

                override fun onReadClicked() {
                    openReader()
                }

                override fun onAddShelfClicked() {
                    // If no controller is registered, the safe call makes the click do nothing.
                    EditBookController.Companion.controller?.showEditDialog(
                        mViewModel.getIntent()?.bookId.orEmpty(), "", getSourceKey(), "书籍详情页",
                        shelfAddCallback
                    )
                }
            })

            bookChapterContent.mActionListener = (object :
                BookDetailChapterContentComp.ChapterActionListener {
                override fun onNextChapterClick() {
                    openReader()
                }
            })

            nsvLayout.setOnScrollChangeListener(scrollListener)

            // Click events are never intercepted on this page
            clickEventHandler.addInterceptor { false }
        }
    }

    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        mViewModel.bookDetail.observe(lifecycleOwner) { bookDetailData ->
            bookData = bookDetailData
            // Page properties are refreshed on every emission, so a null result clears them to
            // null.
            containerProps.setBookId(bookData?.bookDetail?.bookId)
            containerProps.setBookName(bookData?.bookDetail?.bookName)
            trackBookDetailPv()

            // A null result or a detail that canShow rejects switches to the removed-book view
            // instead.
            if (bookDetailData?.bookDetail?.canShow() == true) {
                val rankInfo = bookDetailData.rankInfo
                updateContentVisibility(true)
                bookDetailData.bookDetail?.let { detail ->
                    mViewBinding.topBg.setGradualChangeBg(detail.coverWap)
                    mViewBinding.titleBar.onDataChanged(detail.bookName)
                    mViewBinding.bookInfo.setData(
                        bookCover = detail.coverWap,
                        limitedFree = detail.bookCoverTag,
                        bookName = detail.bookName,
                        author = detail.author,
                        totalWordSize = detail.totalWordSize,
                        status = detail.statusTips,
                        tagName = rankInfo?.tagName ?: "",
                        paramRankName = rankInfo?.rankName ?: "",
                        index = rankInfo?.index ?: "",
                        tag = rankInfo?.tagId ?: ""
                    )
                    // The grade, intro, catalogue and read bar are filled in a posted task, so
                    // they run after the book info has been bound.
                    mViewBinding.bookInfo.bookNameView.post {
                        mViewBinding.bookGrade.setData(
                            scoreVo = detail.bookScoreVo,
                            peopleNumber = detail.readNumTips,
                            peopleUnit = detail.readNumUnit
                        )
                        mViewBinding.bookGrade.visibility = View.VISIBLE
                        mViewBinding.bookBriefIntroduction.setData(detail.introduction, detail.tags)
                        mViewBinding.bookBriefIntroduction.visibility = View.VISIBLE
                        mViewBinding.bookCatalogue.setData(
                            chapterName = detail.newest,
                            time = detail.lastChapterName,
                            updateTime = detail.lastChapterUtime
                        )
                        mViewBinding.bookCatalogue.visibility = View.VISIBLE
                        mViewBinding.readLayout.setData(
                            addShelf = detail.isAddBookShelf,
                            readButtonTips = detail.readButtonTips,
                            timeSeconds = detail.limitCountTime
                        )
                    }
                }
                // The chapter preview is made visible only when chapterInfo exists; otherwise its
                // visibility is left as it was.
                bookDetailData.chapterInfo?.let { info ->
                    mViewBinding.bookChapterContent.setData(info.chapterName, info.content)
                    mViewBinding.bookChapterContent.visibility = View.VISIBLE
                }
            } else {
                updateContentVisibility(false)
            }
        }
    }

    private fun getSourceKey(): String {
        // Returns an empty string when bookData is null or buildSourceJson yields null.
        return bookData?.let {
            mViewModel.buildSourceJson(
                bookId = it.bookDetail.bookId,
                bookName = it.bookDetail.bookName
            )
        }?.orEmpty().orEmpty()
    }

    private fun openReader() {
        ReaderMR.get().reader().apply {
            // Uses the intent's bookId rather than bookData, so the reader can open before the
            // detail has loaded.
            setBookId(mViewModel.getIntent()?.bookId.orEmpty())
            routeSource = getSourceKey()
        }.start()
    }

    private fun trackBookDetailPv() {
        // With no intent, the null bookId becomes the text "null" through Kotlin's nullable
        // toString.
        DzTrackEvents.instance.getHiveBookDetailPvEvent().setBookId(mViewModel.getIntent()?.bookId.toString())
            .setChapterId(bookData?.chapterInfo?.chapterId)
            .setRouteSource(mViewModel.getIntent()?.routeSource).apply {
                setPType("book_detail")
                track()
            }
    }

    private fun updateContentVisibility(show: Boolean) {
        mViewBinding.run {
            if (show) {
                // With content shown, the title starts fully transparent, and the scroll listener
                // raises its alpha from there.
                titleBar.updateTitleAlpha(0)
                readLayout.visibility = View.VISIBLE
                bookRemove.visibility = View.GONE
                nsvLayout.visibility = View.VISIBLE
            } else {
                readLayout.visibility = View.GONE
                nsvLayout.visibility = View.GONE
                bookRemove.visibility = View.VISIBLE
                // With no content behind it, the title is fully opaque at 255.
                titleBar.updateTitleAlpha(255)
            }
        }
    }

    override fun initPageComponent() {
        // Top padding of the status bar height keeps the title bar's contents below the status
        // bar.
        mViewBinding.titleBar.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0)

        // The title bar has no height until it is laid out, so the margin is computed in a posted
        // task.
        mViewBinding.titleBar.post {
            updateMargin()
        }

    }

    private fun updateMargin() {
        val layoutParams = mViewBinding.bookInfo.layoutParams as ConstraintLayout.LayoutParams
        // For example, with a 180 px title bar and 12 dp equal to 36 px, the top margin becomes
        // 216 px.
        layoutParams.topMargin = DimensionUtils.dpToPxInt(12) + mViewBinding.titleBar.height
        mViewBinding.bookInfo.layoutParams = layoutParams
    }

    override val maxInstanceSize: Int
        get() = 2

    override fun shouldSkipTrack(): Boolean {
        return true
    }

    private inner class ShelfAddCallback : EditBookCallback() {
        override fun onSuccess(bookInfo: BookInfoEntity) {
            ToastUtils.showToastIfNotEmpty(getString(R.string.bookdetail_add_shelf_success))
            // Uses the state returned by the dialog, falling back to 1 when addToShelf is null.
            mViewBinding.readLayout.updateAddShelfButton(bookInfo.addToShelf ?: 1)
            DzTrackEvents.instance.getHiveClickEvent().apply {
                setModule("sjxq")
                setZone("jrsj")
                // An empty id is tracked when the detail has not loaded.
                setAdid(bookData?.bookDetail?.bookId ?: "")
                track()
            }
        }

        override fun onError(e: RequestException) {
            ToastUtils.showToastIfNotEmpty(getString(R.string.bookdetail_add_shelf_failed))
        }

        override fun onComplete() {}
    }

    private inner class ScrollChangeListener : NestedScrollView.OnScrollChangeListener {
        override fun onScrollChange(
            nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int,
            oldScrollY: Int
        ) {
            // The raw scroll offset goes straight to the title bar, so at the top of the page
            // (scrollY 0) it gets the same alpha 0 set when content is shown.
            mViewBinding.titleBar.updateTitleAlpha(scrollY)
        }
    }
}
