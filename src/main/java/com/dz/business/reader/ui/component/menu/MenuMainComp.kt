/*
 * Shows and hides the reader's main menu: a title bar that slides down from the top and a bottom
 * panel that slides up, with views for font size, background, page-turn style and chapter
 * switching. Clicks and choices in those child views are passed on to a single host
 * MenuActionListener. Each time the menu is shown, its left, right and bottom spacer views and the
 * title's top padding are recomputed from multi-window state, orientation, notch size and
 * system-bar insets. While the view is attached, a ContentObserver reruns that computation
 * whenever the URI from DeviceNavBarUtils changes.
 */
package com.dz.business.reader.ui.component.menu

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.util.AttributeSet
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import app.book.db.BookInfoEntity
import app.device.Logger
import app.device.ScreenUtils
import app.kv.data.BaseKv
import app.reader.common.DeviceNavBarUtils
import app.reader.common.ReaderStyles
import app.reader.common.StatusBarUtil
import app.reader.menu.BatchOrderMenuCallback
import app.toast.ToastUtils
import com.dz.business.track.applyTrackParams
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import com.dz.business.reader.R
import com.dz.business.reader.ReaderInsideEvents
import com.dz.business.reader.databinding.ReaderMainMenuCompBinding
import com.dz.business.track.events.DzTrackEvents
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import com.gyf.immersionbar.ImmersionBar
import reader.xo.config.AnimType

/**
 * Usage : 阅读器主菜单
 */
class MenuMainComp @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : UIConstraintComponent<ReaderMainMenuCompBinding, Any>(context, attrs, defStyleAttr),
  ActionListenerHost<MenuMainComp.MenuActionListener> {

  /**
   * Cached by getNotchSize(); index 1 becomes the left spacer width in landscape.
   */
  private var notchSize: IntArray? = null
  /**
   * Set in initListeners from DeviceNavBarUtils.getNavigationBarHeight and used as the right
   * spacer width in landscape when a navigation bar is present and not minimized.
   */
  private var notchWidth = 0
  /**
   * Makes sure unregisterContentObserver runs only after a matching register, since brightnessUri
   * may be null and nothing is registered then.
   */
  private var isObserverRegistered = false
  private var brightnessUri: Uri? = null

  /**
   * Builds its Handler from the constructing thread's Looper when there is one, so onChange is
   * posted to that thread; otherwise it passes a null handler.
   */
  private val settingsObserver = object : ContentObserver(
    if (Looper.myLooper() != null) android.os.Handler(Looper.myLooper()!!)
    else null
  ) {
    override fun onChange(selfChange: Boolean) {
      updateWindowPadding()
    }
  }

  /**
   * The JVM name avoids a signature clash between this property's generated setter and the
   * explicit setTtsEnable(Boolean) function below.
   */
  @set:JvmName("putTtsEnable")
  var ttsEnable = false
    set(enable) {
      field = enable
      mViewBinding.ivTts.isVisible = enable
    }

  /**
   * Queries DeviceNavBarUtils only until it returns a non-null result, then falls back to {0, 0},
   * so callers can always read index 1.
   */
  private fun getNotchSize(): IntArray {
    if (notchSize == null) {
      notchSize = DeviceNavBarUtils.getNotchSize()
    }
    if (notchSize == null) {
      notchSize = intArrayOf(0, 0)
    }
    return notchSize!!
  }

  override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
    // Any event on this bus reapplies the theme that matches the current night-mode setting.
    ReaderInsideEvents.get().getAnyEvent().observe(lifecycleOwner, lifecycleTag) {
      if (ReaderStyles.isNightEnabled()) {
        applyDarkTheme()
      } else {
        applyLightTheme()
      }
    }
  }

  /** The reader page's forms. */
  fun setTtsEnable(enable: Boolean) {
    // Goes through the property setter, so the TTS icon's visibility changes too.
    ttsEnable = enable
  }

  fun bindBook(bookInfoEntity: BookInfoEntity) = bindBookInfo(bookInfoEntity)

  fun bindBookInfo(bookInfoEntity: BookInfoEntity) {
    mViewBinding.compMenuTitle.bindData(bookInfoEntity)
  }

  /**
   * Resets both bars to their shown position, then animates the title up and the bottom panel down
   * by their measured heights. Only the bottom animation has a listener, so the view becomes
   * INVISIBLE and onEnd runs when that animation ends.
   */
  fun hideMenu(onEnd: (() -> Unit)? = null) {
    StatusBarUtil.setStatusBarModeForView(this, 1, false)
    mViewBinding.compMenuTitle.translationY = 0f
    mViewBinding.compMenuTitle.animate()
      .translationY(-1f * mViewBinding.compMenuTitle.measuredHeight)
    mViewBinding.menuBottom.translationY = 0f
    mViewBinding.menuBottom.animate()
      .translationY(1f * mViewBinding.menuBottom.measuredHeight)
      .setListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
          visibility = INVISIBLE
          onEnd?.invoke()
        }
      })
  }

  /** 无动画直接关闭菜单 */
  fun hideMenuImmediately() {
    // Same final state as hideMenu but with no animation. It is reached from the catalog click and
    // forwards onCatalogClick to the host.
    StatusBarUtil.setStatusBarModeForView(this, 1, false)
    mViewBinding.compMenuTitle.translationY = -1f * mViewBinding.compMenuTitle.measuredHeight
    mViewBinding.menuBottom.translationY = 1f * mViewBinding.menuBottom.measuredHeight
    visibility = INVISIBLE
    actionListener?.onCatalogClick()
  }

  /**
   * Sends onCustomBgClicked to the host, if one is set, then repaints for the current day or night
   * mode.
   */
  fun onMenuBgClicked() {
    actionListener?.onCustomBgClicked()
    if (ReaderStyles.isNightEnabled()) {
      applyDarkTheme()
    } else {
      applyLightTheme()
    }
  }

  override fun initListeners() {
    // Must run before onAttachedToWindow; a null URI means no settings observer is registered.
    brightnessUri = DeviceNavBarUtils.getNavigationBarVisibilityUri()
    notchWidth = DeviceNavBarUtils.getNavigationBarHeight(context)
  }

  /**
   * Reached from the chapter view's onNextChapter and passes the host onNextChapter, then hides
   * the menu with animation.
   */
  fun dispatchPreviousChapter() {
    actionListener?.onNextChapter()
    hideMenu()
  }

  /**
   * Reached from the chapter view's onPreviousChapter and passes the host onPreviousChapter, then
   * hides the menu with animation.
   */
  fun dispatchNextChapter() {
    actionListener?.onPreviousChapter()
    hideMenu()
  }

  /**
   * Requires context to be an Activity, since every branch casts it. The branches are checked in
   * order: multi-window, then requested landscape, then pre-Q portrait, then Q and later.
   */
  fun updateWindowPadding() {
    // 1. 获取基础数据
    val hasNavBar = DeviceNavBarUtils.hasNavigationBar(context)
    val isMinimized = DeviceNavBarUtils.isNavigationBarMinimized(context)
    val statusBarHeight = ImmersionBar.getStatusBarHeight(context as Activity)
    val navBarHeight = ScreenUtils.getNavigationBarHeight(context as Activity)
    // isInMultiWindowMode exists only from API 24, so older devices are treated as single-window.
    val isInMultiWindow = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      (context as Activity).isInMultiWindowMode
    } else {
      false
    }
    Logger.i("king_menu_reset", "isInMultiWindow=$isInMultiWindow ")
    // 2. 分支判断逻辑
    with(mViewBinding) {
      // 场景 1：多窗口模式（优先级最高）
      if (isInMultiWindow) {
        leftPaddingView.layoutParams.width = 0
        rightPaddingView.layoutParams.width = 0
        bottomPaddingView.layoutParams.height = 0
        Logger.i("king_menu_reset", "----- 2")
      }
      // 场景 2：横屏模式 (Landscape)
      else if ((context as Activity).requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        // In landscape the bottom spacer collapses and side spacers take the notch and the
        // navigation bar, for example notch {x, 80} with a visible 120 px bar gives left 80 and
        // right 120.
        bottomPaddingView.layoutParams.height = 0
        // 左侧留出刘海占位
        leftPaddingView.layoutParams.width = getNotchSize()[1]
        // 处理右侧导航栏占位
        rightPaddingView.layoutParams.width = if (hasNavBar && !isMinimized) notchWidth else 0
        Logger.i("king_menu_reset", "----- 3")
      }
      // 场景 3：竖屏模式 (Portrait) 且 SDK < Q
      else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        // 低版本手机需要手动计算导航栏高度并设置padding
        leftPaddingView.layoutParams.width = 0
        rightPaddingView.layoutParams.width = 0
        bottomPaddingView.layoutParams.height = navBarHeight // 手动填补底部空白

        // 设置顶部状态栏高度
        mViewBinding.compMenuTitle.setPadding(0, statusBarHeight, 0, 0)
        Logger.i("king_menu_reset", "----- 4")
      }
      // 场景 4：SDK >= Android 10 (使用 WindowInsets 监听)
      else {
        // Sets nothing right away; the spacers are only sized when the system dispatches insets to
        // this view.
        setOnApplyWindowInsetsListener { view, insets ->
          val systemBars = WindowInsetsCompat.toWindowInsetsCompat(insets, view)
            .getInsets(WindowInsetsCompat.Type.systemBars())
          // When insets report a bottom of 0 while a visible navigation bar exists, the measured
          // bar height is stored, overwriting any earlier value. For example, bottom 0 with
          // navBarHeight 126 stores 126.
          if (systemBars.bottom == 0 && hasNavBar && !isMinimized && navBarHeight > 0) {
            BaseKv.navigationBarHeight = navBarHeight
          }
          // 仅在尚未记录时保存状态栏和导航栏高度
          if (BaseKv.statusBarHeight == 0) {
            val top = systemBars.top
            if (top > 0) {
              BaseKv.statusBarHeight = top
            }
          }
          // Only a stored height of 0 is replaced from insets, so once a nonzero value is saved,
          // later insets do not change it.
          if (BaseKv.navigationBarHeight == 0) {
            val bottom = systemBars.bottom
            if (bottom > 0) {
              BaseKv.navigationBarHeight = bottom
            }
          }
          mViewBinding.leftPaddingView.layoutParams.width = 0
          mViewBinding.rightPaddingView.layoutParams.width = 0
          // Uses the stored BaseKv heights rather than the current insets, so the padding stays
          // the same across later inset changes.
          mViewBinding.bottomPaddingView.layoutParams.height = BaseKv.navigationBarHeight
          mViewBinding.compMenuTitle.setPadding(0, BaseKv.statusBarHeight, 0, 0)
          Logger.i(
            "king_menu_reset",
            "----- 5 bottom ${systemBars.bottom} top ${systemBars.top} statusBarHeight${BaseKv.statusBarHeight} navigationBarHeight${BaseKv.navigationBarHeight}"
          )
          // The insets are returned unconsumed so child views still receive them.
          insets
        }
      }
    }
  }

  fun applyLightTheme() {
    with(mViewBinding) {
      menuBkg.setBackgroundColor(getColorById(R.color.reader_color_242424))
      leftPaddingView.setBackgroundColor(getColorById(R.color.reader_color_242424))
      rightPaddingView.setBackgroundColor(getColorById(R.color.reader_color_242424))
      bottomPaddingView.setBackgroundColor(getColorById(R.color.reader_color_242424))
      ivTts.setImageResource(R.drawable.reader_ic_tts)
    }
  }

  fun applyDarkTheme() {
    with(mViewBinding) {
      menuBkg.setBackgroundColor(getColorById(R.color.reader_color_242424))
      leftPaddingView.setBackgroundColor(getColorById(R.color.reader_color_242424))
      rightPaddingView.setBackgroundColor(getColorById(R.color.reader_color_242424))
      bottomPaddingView.setBackgroundColor(getColorById(R.color.reader_color_242424))
      ivTts.setImageResource(R.drawable.reader_ic_tts)
    }
  }

  fun showMenu() {
    // Dismisses any open toast and reports the menu exposure before laying out and animating.
    ToastUtils.dismissToast()
    visibility = VISIBLE
    trackMenuShown()
    StatusBarUtil.setStatusBarModeForView(this, 0, false)
    // Padding is recomputed before the slide-in so the bars are sized for the current window.
    updateWindowPadding()
    // Each bar starts offset by its own measured height and animates back to 0. Clearing the
    // bottom listener stops a leftover hideMenu listener from hiding the view when this show
    // animation ends.
    mViewBinding.compMenuTitle.translationY = -1f * mViewBinding.compMenuTitle.measuredHeight
    mViewBinding.compMenuTitle.animate().translationY(0f)
    mViewBinding.menuBottom.translationY = 1f * mViewBinding.menuBottom.measuredHeight
    mViewBinding.menuBottom.animate().translationY(0f).setListener(null)
    mViewBinding.menuBottom.bringToFront()
  }

  fun notifyTtsStart() {
    // The Boolean returned by the host is ignored here.
    actionListener?.onTtsStart()
  }

  fun trackMenuShown() {
    DzTrackEvents.get().popupShow()
      .positionName("阅读器菜单")
      .track()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // 注册观察者，变化时重新计算菜单边距
    if (brightnessUri != null) {
      isObserverRegistered = true
      // notifyForDescendants is true, so changes to URIs under brightnessUri also trigger
      // updateWindowPadding.
      context.contentResolver.registerContentObserver(brightnessUri!!, true, settingsObserver)
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // 反注册观察者
    if (isObserverRegistered) {
      isObserverRegistered = false
      context.contentResolver.unregisterContentObserver(settingsObserver)
    }
  }

  override fun initData() {
    // Starts the font-size view at the current ReaderStyles font size.
    mViewBinding.compFontSize.bindData(
      MenuFontSizeComp.FontSizeBean(
        ReaderStyles.getFontSize(),
      )
    )
    // Each child listener forwards to the current actionListener at call time, so the host can be
    // set after initData.
    mViewBinding.compFontSize.setActionListener(object : MenuFontSizeComp.FontSizeActionListener {
      override fun setFontSize(size: Int) {
        actionListener?.setFontSize(size)
      }
    })
    mViewBinding.compMenuBg.setActionListener(object : MenuBgComp.ActionListener {
      override fun onBgSelected(index: Int) {
        actionListener?.onBgSelected(index)
      }

      override fun onCustomBgClicked() {
        actionListener?.onCustomBgClicked()
      }
    })
    mViewBinding.compTurnPage.setActionListener(object : MenuTurnPageComp.TurnPageListener {
      override fun onAnimTypeSelected(animType: AnimType) {
        actionListener?.onAnimTypeSelected(animType)
      }
    })
    mViewBinding.compSwitchChapter.setActionListener(object :
      MenuSwitchChapterComp.SwitchChapterListener {
      override fun onNextChapter() {
        dispatchPreviousChapter()
      }

      override fun onCatalogClick() {
        hideMenuImmediately()
      }

      override fun onPreviousChapter() {
        dispatchNextChapter()
      }
    })
    mViewBinding.compMenuTitle.setActionListener(object : BatchOrderMenuCallback {
      override fun batchOrder() {
        actionListener?.batchOrder()
      }

      override fun showBatchOrderDialog() {
        actionListener?.showBatchOrderDialog()
      }

      override fun hideBatchOrderDialog() {
        actionListener?.hideBatchOrderDialog()
      }
    })
    // Applies the initial theme and also notifies the host, if one is set, through
    // onCustomBgClicked.
    onMenuBgClicked()
    mViewBinding.ivTts.applyTrackParams(desc = "开始听书")
  }

  override fun initObservers() {
    // Tapping the root view or the bottom panel closes the menu with animation.
    setClickListener(this) { hideMenu() }
    setClickListener(mViewBinding.menuBottom) { hideMenu() }
    setClickListener(mViewBinding.ivTts) { notifyTtsStart() }
  }

  /** 监听事件 */
  private var actionListener: MenuActionListener? = null

  /**
   * Backed by the private actionListener that every forwarding call reads.
   */
  override var mActionListener: MenuActionListener?
      get() = actionListener
      set(value) { actionListener = value }

  /**
   * Combines all child-view callback interfaces, so one host object receives every menu action
   * plus the TTS start.
   */
  interface MenuActionListener : ActionListener, MenuBgComp.ActionListener,
    MenuTurnPageComp.TurnPageListener, MenuFontSizeComp.FontSizeActionListener,
    MenuSwitchChapterComp.SwitchChapterListener, BatchOrderMenuCallback {
    fun onTtsStart(): Boolean
  }

}
