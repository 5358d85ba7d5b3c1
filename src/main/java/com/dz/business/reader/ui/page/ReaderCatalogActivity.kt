/*
 * Shows a book's chapter catalog as a panel that slides in from the left over a fading background,
 * and slides back out before the activity really finishes. The view model supplies book info, the
 * chapter list, batch-download progress and batch-button state as observed data; the handlers
 * render them, either rebuilding the list or patching an index range of it. Colors are picked from
 * system dark mode when opened from book detail, otherwise from the reader's night and color
 * style. They are stored in ReaderCatalogTheme and read back to color the views. applyTheme reads
 * fromBookDetail, which only setupStatusBar assigns, so the theme follows the entry point only if
 * that hook has already run.
 */
package com.dz.business.reader.ui.page

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.dz.business.base.reader.ReaderMR
import com.dz.business.base.ui.BaseActivity
import com.dz.business.base.ui.component.status.StatusComponent
import com.dz.business.reader.R
import com.dz.business.reader.data.CatalogBookInfo
import com.dz.business.reader.databinding.ReaderCatalogActivityBinding
import com.dz.business.reader.ui.component.CatalogItemComp
import com.dz.business.reader.vm.ReaderCatalogVM
import com.gyf.immersionbar.BarHide
import app.core.business.reader.audio.AudioPlayerHost
import reader.batch.BatchBtnBean
import reader.batch.BatchLoadBean
import app.reader.bean.CatalogTopBean
import app.reader.bean.ChapterItemBean
import app.reader.common.ReaderCatalogTheme
import app.reader.common.ReaderStyles
import app.reader.common.StatusBarUtil
import app.device.DeviceUtils
import app.device.DimensionUtils
import app.device.ScreenUtils
import app.ui.recycler.RecyclerCell
import app.toast.ToastUtils
import kotlin.math.abs

/** 目录页面 */
class ReaderCatalogActivity :
  BaseActivity<ReaderCatalogActivityBinding, ReaderCatalogVM>() {

  /** 标记是否从书籍详情页进入（true=详情页，false=阅读器） */
  private var fromBookDetail = false
  /**
   * Guards finish(): while false, finish() plays the exit animation first. The animation's end
   * callback sets it true, so the repeated finish() reaches super.finish().
   */
  private var exitAnimDone = false

  /**
   * Target chapter from the launch intent. Both become null when readIntent() returns null, and
   * the batch-load click then falls back to viewModel.savedChapterId.
   */
  private var chapterIndex: Int? = 0
  private var chapterId: String? = ""

  override fun initObserver() {
    // 初始化：设置初始状态（透明背景 + 完全偏左）
    viewBinding.viewBg.alpha = 0f
    // The start offset leaves the panel shifted left by the screen width minus 75dp. For example,
    // on a 1080px screen at 3x density this is -1080 + 225 = -855px. animateExit slides back to
    // the same offset, so entry and exit mirror each other.
    val screenWidth = ScreenUtils.getScreenWidth().toFloat()
    val rightOffset = DimensionUtils.dpToPxInt(75).toFloat()
    val initialTranslationX = -screenWidth + rightOffset
    viewBinding.rootLayout.translationX = initialTranslationX
    // Made visible only after the offset is set, so the panel does not show at its final place
    // before the slide.
    viewBinding.rootLayout.visibility = View.VISIBLE
    // 进场动画
    viewBinding.viewBg.animate().alpha(1f).setDuration(400).start()
    // Background fade and panel slide both run for 400ms in parallel.
    viewBinding.rootLayout.animate().translationX(0f)
      .setDuration(400).start()
    // 应用主题色
    applyTheme()
    // 读取目标章节
    val intent = viewModel.readIntent()
    chapterIndex = intent?.chapterIndex
    chapterId = intent?.chapterId
    //头部元素隐藏，
    setHeaderVisibility(View.INVISIBLE)
    //保存阅读位置
    viewModel.saveReadPosition(chapterIndex, chapterId)
  }

  override fun setupStatusBar() {
    val intent = viewModel.readIntent()
    // With no intent this stays false, so the reader-style bars and colors are used.
    fromBookDetail = intent?.isFromBookDetail() ?: false
    updateStatusBar()
  }

  /** 根据主题模式获取排序图标资源 */
  private fun getSortIconResForState(): Int {
    // 判断是否是日间模式
    val isDay = if (fromBookDetail) !DeviceUtils.isDarkMode(this)
      else !ReaderStyles.isNightEnabled()

    // Day or night is decided from the same source applyTheme uses, so the icon matches the rest
    // of the page.
    return if (viewModel.isDescending()) {
      // 倒序图标
      if (isDay) R.drawable.reader_ic_sort_d else R.drawable.reader_ic_sort_d_night
    } else {
      // 正序图标
      if (isDay) R.drawable.reader_ic_sort_z else R.drawable.reader_ic_sort_z_night
    }
  }

  override fun createStatusComponent(): StatusComponent {
    return viewBinding.statusCom
  }

  /**
   * Window transitions are replaced by the empty animation because the visible exit is done by the
   * view animation in finish().
   */
  override fun applyExitTransition() {
    overridePendingTransition(R.anim.common_ac_none, R.anim.common_ac_none)
  }

  /**
   * Flow: the first call starts animateExit. Its end callback sets exitAnimDone and calls finish()
   * again, which then reaches super.finish(). markClosing(true) runs on both calls.
   */
  override fun finish() {
    viewModel.markClosing(true)
    if (exitAnimDone) {
      super.finish()
      return
    }
    animateExit {
      exitAnimDone = true
      finish()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // If a batch download is still running when the page is destroyed, a toast shows either the
    // number of chapters already downloaded or that the download stopped.
    if (viewBinding.loadProgress.isLoading()) {
      if (viewModel.downloadCount > 0) {
        ToastUtils.showToastIfNotEmpty("本次下载${viewModel.downloadCount}章")
      } else {
        ToastUtils.showToastIfNotEmpty("下载已中止")
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Bars are re-applied on every resume, for example after coming back from another screen.
    updateStatusBar()
  }

  @SuppressLint("SetTextI18n")
  override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
    // 书籍信息：设置标题、封面、总章节数
    viewModel.bookInfoData().observe(lifecycleOwner, this::onBookInfoLoaded)

    // 批量加载进度：更新进度条和完成状态
    viewModel.loadProgressData().observe(lifecycleOwner, this::onLoadProgressChanged)

    // 章节列表：全量重建或局部更新
    viewModel.chapterListData().observe(lifecycleOwner, this::onChapterListChanged)

    // 批量加载按钮状态
    viewModel.batchStateData().observe(lifecycleOwner, this::onBatchLoadStateChanged)
  }

  /** 退出动画，结束后执行 onEnd */
  private fun animateExit(onEnd: () -> Unit) {
    viewBinding.viewBg.animate().alpha(0f).setDuration(400).start()
    // The listener sits only on the panel's animation, so onEnd is tied to the slide and not to
    // the background fade.
    viewBinding.rootLayout.animate()
      .translationX(
        -ScreenUtils.getScreenWidth().toFloat()
          + DimensionUtils.dpToPxInt(75).toFloat()
      )
      .setDuration(400)
      .setListener(ExitAnimatorListener(onEnd))
      .start()
  }

  override fun initPageComponent() {
    viewBinding.rv.setItemAnimator(null)
    // Binds the scroll bar to the list. Its stop-scroll callback drives updateReadPosition.
    viewBinding.scrollBar.setRecyclerView(viewBinding.rv)
    updateTitle("目录")
  }

  @SuppressLint("SetTextI18n")
  override fun initEvents() {
    setClickListener(viewBinding.llBg) {
      this.finish()
    }
    viewBinding.scrollBar.setStopScrollListener {
      updateReadPosition()
    }
    setClickListener(viewBinding.llBatchLoad) {
      // Taps are ignored while a batch download is in progress.
      if (viewBinding.loadProgress.isLoading()) return@setClickListener

      // 确保有有效的 readChapterId
      if (!(chapterId ?: viewModel.savedChapterId).isNullOrEmpty()) {
        // The page's own chapterId wins over the saved one. The read chapter is set only when one
        // of them is non-empty.
        viewModel.setReadChapter(chapterId ?: viewModel.savedChapterId ?: "")
      }
      viewModel.startBatchLoad()
    }
    setClickListener(viewBinding.tvSort) {
      viewModel.toggleSort()

      // Label and icon follow the order after the toggle.
      viewBinding.tvSort.text = if (viewModel.isDescending()) "倒序" else "正序"
      viewBinding.tvSort.setCompoundDrawablesWithIntrinsicBounds(
        null, ContextCompat.getDrawable(this, getSortIconResForState()),
        null, null
      )

      // 切换排序后定位到首项或末项
      val currentPosition = if (viewModel.isDescending()) {
        0
      } else {
        viewBinding.rv.adapter!!.itemCount - 1
      }
      // Under the index convention of updateReadPosition (descending as is, ascending counted from
      // the end), both choices name view row 0. For example, with 300 items in ascending order it
      // saves 299, and 299 - 299 = 0.
      viewModel.saveReadPosition(currentPosition, null)
    }
  }

  /**
   * Runs the given callback when the exit animation ends.
   */
  class ExitAnimatorListener(private val onEnd: () -> Unit) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
      onEnd()
    }
  }

  /** 根据 fromBookDetail 设置对应的沉浸式状态栏 */
  private fun updateStatusBar() {
    // From book detail: a card-colored navigation bar whose icons are dark unless the system is in
    // dark mode, dark status-bar text, and bars shown. From the reader: transparent bars, followed
    // by a StatusBarUtil mode call.
    if (fromBookDetail) {
      obtainImmersionBar().navigationBarColor(R.color.common_card_FFFFFFFF)
        .navigationBarDarkIcon(!DeviceUtils.isDarkMode(this))
        //设置状态栏图标颜色
        .statusBarDarkFont(true, 0f)
        .hideBar(BarHide.FLAG_SHOW_BAR)
        .init()
    } else {
      // 从阅读器进入的
      obtainImmersionBar()
        .transparentBar()
        .init()
      StatusBarUtil.setStatusBarMode(this, 1, false)
    }
  }

  /** 应用主题颜色到所有 View */
  private fun applyTheme() {
    // 根据 fromBookDetail 参数设置对应的主题系统
    if (fromBookDetail) {
      // 书籍详情页：使用系统夜间模式或日间模式
      if (DeviceUtils.isDarkMode(this)) {
        applyNightTheme()
      } else {
        applyDayTheme()
      }
    } else {
      // 阅读器：使用 ReaderStyles 的夜间模式或颜色样式
      if (ReaderStyles.isNightEnabled()) {
        applyNightTheme()
      } else {
        applyDayTheme()
      }
    }

    // 应用颜色到所有 View（背景、文本色等）
    applyViewColors()
  }

  /** 应用日间主题 */
  private fun applyDayTheme() {

    // The setNightBg* slots also hold the day backgrounds, because applyViewColors reads those
    // same slots for both themes.
    if (fromBookDetail) {
      // ========== 书籍详情页：使用独立色值 ==========
      ReaderCatalogTheme.setNightBgRootColor(R.color.reader_catalog_bg_root_detail)
      ReaderCatalogTheme.setNightBgListColor(R.color.reader_catalog_bg_list_detail)
    } else {
      // ========== 阅读器：使用统一色值资源 ==========
      // 根据 colorStyleIndex 选择对应的颜色资源
      val (bgRootColorRes, bgListColorRes) =
        when (ReaderStyles.getColorStyleIndex()) {
          // Color style indices 0 to 3 each map to their own root and list colors; any other index
          // falls back to style 0.
          0 -> {
            Pair(R.color.reader_catalog_bg_root_0, R.color.reader_catalog_bg_list_0)
          }

          1 -> {
            Pair(R.color.reader_catalog_bg_root_1, R.color.reader_catalog_bg_list_1)
          }

          2 -> {
            Pair(R.color.reader_catalog_bg_root_2, R.color.reader_catalog_bg_list_2)
          }

          3 -> {
            Pair(R.color.reader_catalog_bg_root_3, R.color.reader_catalog_bg_list_3)
          }

          else -> {
            Pair(R.color.reader_catalog_bg_root_0, R.color.reader_catalog_bg_list_0)
          }
        }
      ReaderCatalogTheme.setNightBgRootColor(bgRootColorRes)
      ReaderCatalogTheme.setNightBgListColor(bgListColorRes)
    }
    ReaderCatalogTheme.onColorChanged(R.color.reader_catalog_bg_common_text)

    // 前景色（书籍详情页和阅读器共用日间色值）

    ReaderCatalogTheme.setCommonTextColor(R.color.reader_catalog_book_name_text) // 书籍名称
    // Foreground colors and icons are the same for both entry points in day mode.
    ReaderCatalogTheme.setTitleTextColor(R.color.reader_catalog_author_text) // 作者名称
    ReaderCatalogTheme.setSubTextColor(R.color.reader_catalog_sort_text) // 排序
    ReaderCatalogTheme.setDividerColor(R.color.reader_catalog_divider_color) // 分割线
    ReaderCatalogTheme.setReadingTextColor(R.color.reader_catalog_chapter_reading_text) // 正在阅读的章节文字色
    ReaderCatalogTheme.setLoadedTextColor(R.color.reader_catalog_chapter_loaded_text) // 已加载章节文字色
    ReaderCatalogTheme.setUnloadTextColor(R.color.reader_catalog_chapter_unload_text) // 未加载的章节文字色
    ReaderCatalogTheme.setUnloadTextSecondaryColor(R.color.reader_catalog_chapter_batchLoad_text) // 批量加载文字色
    ReaderCatalogTheme.setArrowRightIcon(R.drawable.reader_ic_arrow_right2)
    ReaderCatalogTheme.setLockIcon(R.drawable.reader_ic_lock)
    ReaderCatalogTheme.setDownloadIcon(R.drawable.reader_ic_download)

  }

  /** 应用夜间主题 */
  private fun applyNightTheme() {
    // 背景色
    ReaderCatalogTheme.setNightBgRootColor(R.color.reader_catalog_night_bg_root)
    // Night mode uses one set of colors for both entry points, unlike day mode.
    ReaderCatalogTheme.setNightBgListColor(R.color.reader_catalog_night_bg_list)

    // 前景色
    ReaderCatalogTheme.setCommonTextColor(R.color.reader_catalog_night_bg_book_name_text) // 书籍名称
    ReaderCatalogTheme.setTitleTextColor(R.color.reader_catalog_night_bg_author_text) // 作者名称
    ReaderCatalogTheme.setSubTextColor(R.color.reader_catalog_night_sort_text) // 排序
    ReaderCatalogTheme.setDividerColor(R.color.reader_catalog_night_divider_color) // 分割线
    ReaderCatalogTheme.onColorChanged(R.color.reader_catalog_night_bg_common_text)
    ReaderCatalogTheme.setReadingTextColor(R.color.reader_catalog_night_chapter_reading_text) // 正在阅读的章节文字色
    ReaderCatalogTheme.setLoadedTextColor(R.color.reader_catalog_night_chapter_loaded_text) // 已加载章节文字色
    ReaderCatalogTheme.setUnloadTextColor(R.color.reader_catalog_night_chapter_unload_text) // 未加载的章节文字色
    ReaderCatalogTheme.setUnloadTextSecondaryColor(R.color.reader_catalog_night_chapter_batchLoad_text) // 批量加载文字色
    ReaderCatalogTheme.setArrowRightIcon(R.drawable.reader_ic_arrow_right2_night)
    ReaderCatalogTheme.setLockIcon(R.drawable.reader_ic_lock_night)
    ReaderCatalogTheme.setDownloadIcon(R.drawable.reader_ic_download_night)
  }

  /** 应用颜色到所有 View */
  private fun applyViewColors() {
    // 滚动条样式
    if (fromBookDetail) {
      // The scroll bar's night style follows the same day/night source as the theme.
      viewBinding.scrollBar.setBarIsNightStyle(
        DeviceUtils.isDarkMode(this)
      )
    } else {
      viewBinding.scrollBar.setBarIsNightStyle(ReaderStyles.isNightEnabled())
    }

    // View 背景色
    viewBinding.rootLayout.setBackgroundColor(
      ContextCompat.getColor(this, ReaderCatalogTheme.getNightBgRootColor())
    )
    // Root and list backgrounds come from the slots filled by applyDayTheme or applyNightTheme, so
    // one of those must run before this method.
    viewBinding.rv.setBackgroundColor(
      ContextCompat.getColor(this, ReaderCatalogTheme.getNightBgListColor())
    )
    viewBinding.compTop.refreshColors()

    //  文本颜色
    viewBinding.tvGong.setTextColor(
      ContextCompat.getColor(this, ReaderCatalogTheme.getCommonTextColor())
    )

    viewBinding.tvTotalChapter.setTextColor(
      ContextCompat.getColor(this, ReaderCatalogTheme.getCommonTextColor())
    )

    viewBinding.tvZhang.setTextColor(
      ContextCompat.getColor(this, ReaderCatalogTheme.getCommonTextColor())
    )

    viewBinding.tvSort.setTextColor(
      ContextCompat.getColor(this, ReaderCatalogTheme.getSubTextColor())
    )

    // The batch-load label uses the secondary unloaded-chapter color.
    viewBinding.tvBatchLoad.setTextColor(
      ContextCompat.getColor(this, ReaderCatalogTheme.getUnloadTextSecondaryColor())
    )
    // Sort icon set as the top drawable; the sort click replaces it the same way.
    viewBinding.tvSort.setCompoundDrawablesWithIntrinsicBounds(
      null, // left
      ContextCompat.getDrawable(this, getSortIconResForState()), // top
      null, // right
      null  // bottom
    )

    // 下载图标
    viewBinding.tvBatchLoad.setCompoundDrawablesWithIntrinsicBounds(
      null,
      null,
      ContextCompat.getDrawable(this, ReaderCatalogTheme.getDownloadIcon()),
      null
    )
  }

  /** 头部元素visible隐藏显示 */
  private fun setHeaderVisibility(visibility: Int) {
    // The top component, the chapter count and the sort label are shown or hidden together.
    viewBinding.compTop.visibility = visibility
    viewBinding.llTotalChapter.visibility = visibility
    viewBinding.tvSort.visibility = visibility
  }

  private fun onBookInfoLoaded(info: CatalogBookInfo) {
    viewBinding.compTop.setData(
      CatalogTopBean(
        info.coverWap, info.bookName, info.author, info.bookId,
        fromBookDetail
      )
    )
    // A null chapter count shows as "0". The header becomes visible only once book info has
    // arrived.
    viewBinding.tvTotalChapter.text = (info.totalChapterNum ?: 0).toString()
    setHeaderVisibility(View.VISIBLE)
  }

  private fun onLoadProgressChanged(progressBean: BatchLoadBean) {
    val updBean = progressBean.bean
    val updPos = progressBean.updatePosition
    // A single row is refreshed only when the event carries both the bean and its position.
    if (updBean != null && updPos != null) {
      viewBinding.rv.updateItemAt(updPos, updBean)
    }
    viewBinding.loadProgress.setDownloadProgress(
      progressBean.totalCount, progressBean.downLoadSize
    )
    // Done when the downloaded count reaches the total. For example, total 50 and downloaded 50
    // shows the button again, hides the progress view and toasts. A total of 0 also counts as
    // done. Otherwise the progress view replaces the button.
    if (progressBean.totalCount <= progressBean.downLoadSize) {
      viewBinding.tvBatchLoad.visibility = View.VISIBLE
      viewBinding.loadProgress.visibility = View.GONE
      ToastUtils.showToastIfNotEmpty("下载完成")
    } else {
      viewBinding.tvBatchLoad.visibility = View.GONE
      viewBinding.loadProgress.visibility = View.VISIBLE
    }
  }

  private val infoActionListener = object : CatalogItemComp.CatalogItemActionListener {

    // From book detail the reader opens and this page stays. From the reader the page slides out
    // first. exitAnimDone is set before finish(), so finish() goes straight to super.finish()
    // without a second animation.
    override fun onChapterClick(readChapterId: String) {
      if (fromBookDetail) {
        openReader(readChapterId)
      } else {
        animateExit {
          exitAnimDone = true
          openReader(readChapterId)
          finish()
        }
      }
    }
  }

  private fun onChapterListChanged(chapters: List<ChapterItemBean>) {
    val existItems = viewBinding.rv.allCells

    // 判断是否可以采用局部更新
    // 局部更新的条件：
    // 1. 列表大小没有改变
    // 2. 非首次加载（isAtTop() 为 false）
    val isAtTop = viewModel.isAtTop()
    // A partial update needs a list already built (not at top) and an unchanged size. Any other
    // case rebuilds every cell.
    val canPartialUpdate = !isAtTop && existItems.size == chapters.size

    if (!canPartialUpdate) {
      // 全量更新：重建列表
      viewBinding.rv.clearItems()
      val items = ArrayList<RecyclerCell<ChapterItemBean>>()
      for (b in chapters) {
        val item = RecyclerCell<ChapterItemBean>()
        item.setViewClass(CatalogItemComp::class.java)
        item.setData(b)
        item.setActionListener(infoActionListener)
        items.add(item)
      }
      viewBinding.rv.addItems(items)

      // 全量更新后的滚动逻辑
      if (viewModel.isAtTop()) {
        // 首次加载：滚到顶部
        viewBinding.rv.scrollToPosition(0)
      } else {
        // 滚动到保存的章节
        val layoutManager = viewBinding.rv.layoutManager as LinearLayoutManager
        // With no saved position, the list scrolls to row 0.
        val position = viewModel.scrollPosition ?: 0
        layoutManager.scrollToPositionWithOffset(position, 0)
      }
      viewBinding.tvTotalChapter.text = existItems.size.toString()

      // Cleared after the first rebuild, so later lists of the same size take the partial path.
      viewModel.setAtTop(false)
    } else {
      // 局部更新：只更新变化的章节数据
      val ct = viewBinding.rv.allCells.size - 1

      if (viewModel.isDescending()) {
        // In descending order, startIndex..endIndex are cell indices as they are, and cells are
        // updated inclusive of both ends when startIndex < endIndex.
        if (viewModel.startIndex < viewModel.endIndex) {
          var s = viewModel.startIndex
          val e = viewModel.endIndex
          while (s <= e) {
            val bean = existItems[s]
            bean?.setData(chapters[s])
            s++
          }
          viewBinding.rv.notifyDataChanged()
        }
      } else {
        // 按反向索引换算更新范围
        val calculatedStartIndex = ct - viewModel.endIndex
        val calculatedEndIndex = ct - viewModel.startIndex

        val sIndex = if (calculatedStartIndex < 0) 0 else calculatedStartIndex
        val eIndex = if (calculatedEndIndex > ct) ct else calculatedEndIndex

        // 只有当范围有效时才更新
        if (sIndex < eIndex) {
          for (i in IntRange(sIndex, eIndex)) {
            val bean = existItems[i]
            bean?.setData(chapters[i])
          }
          viewBinding.rv.notifyDataChanged()
        }
      }
    }
  }

  private fun onBatchLoadStateChanged(btnBean: BatchBtnBean) {
    // Ignored during a download, so the progress view is not swapped back for the button.
    if (viewBinding.loadProgress.isLoading()) return
    // The button shows only when batching is supported and the text is non-null and non-empty.
    val visible = btnBean.supportBatch && btnBean.btnText?.isNotEmpty() == true
    viewBinding.llBatchLoad.visibility = if (visible) View.VISIBLE else View.GONE
    if (visible) {
      viewBinding.tvBatchLoad.visibility = View.VISIBLE
      viewBinding.tvBatchLoad.text = btnBean.btnText
      viewBinding.loadProgress.visibility = View.GONE
    }
  }

  private fun updateReadPosition() {
    val vi = viewBinding.rv.firstVisibleItemPosition
    val vl = viewBinding.rv.lastVisibleItemPosition
    // Uses the middle visible item. In ascending order it is counted from the end. For example,
    // with first 40, last 50 and 300 items, vi0 = 45 and pos = 254.
    val vi0 = vi + (vl - vi) / 2
    val pos = if (viewModel.isDescending()) vi0 else (viewBinding.rv.adapter!!.itemCount - 1 - vi0)
    // A new position is saved only after moving more than 20 rows from readPosition. For example,
    // readPosition 250 and pos 254 saves nothing, while pos 275 saves.
    if (abs(viewModel.readPosition - pos) > 20) viewModel.saveReadPosition(pos, null)
  }

  private fun openReader(s: String) {
    // Playing audio is paused before the reader opens.
    val playerHost = AudioPlayerHost.getReaderSettings()
    if (playerHost.isPlaying()) {
      AudioPlayerHost.getReaderSettings().setPlaying(false)
    }
    val readerIntent = ReaderMR.router().reader()
    readerIntent.setBookId(viewModel.readIntent()?.bookId!!)
    readerIntent.setChapterId(s)
    readerIntent.routeSource = viewModel.readIntent()?.routeSource
    // When the referrer is "reader", CLEAR_TOP with SINGLE_TOP makes Android reuse the reader
    // activity already in the task instead of stacking a new one.
    if (TextUtils.equals(
        viewModel.readIntent()?.referrer,
        "reader"
      )
    ) readerIntent.setIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    readerIntent.start()
  }
}
