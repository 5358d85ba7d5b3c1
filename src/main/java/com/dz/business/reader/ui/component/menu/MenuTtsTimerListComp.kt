/*
 * Shows the TTS sleep-timer choices in the reader menu and starts or stops the player's sleep
 * timer when a row is picked. initListeners fills the fixed minute list and resets the selection.
 * initData then builds one TtsTimerGear and one cell per entry. selectedGear holds the current
 * choice, so a click can unmark the old row and mark the new one. refreshContent sizes the left,
 * right and bottom padding views for multi-window, landscape, pre-Q or inset-driven layouts, and
 * any page-mode change closes the menu and moves the selection back to the "不开启" gear.
 */
package com.dz.business.reader.ui.component.menu

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleOwner
import app.device.ScreenUtils
import app.player.TtsPlayer
import app.reader.common.DeviceNavBarUtils
import app.reader.common.ReaderTtsResources
import app.reader.ui.ReaderStateStore
import app.toast.ToastUtils
import app.ui.recycler.RecyclerCell
import com.dz.business.reader.data.TtsTimerGear
import com.dz.business.reader.databinding.ReaderTtsSecondaryMenuCompBinding
import com.gyf.immersionbar.ImmersionBar

/**
 * 阅读页面菜单 - TTS 定时器列表
 *
 * @Description Reader subpage menu - tts timer list
 */
class MenuTtsTimerListComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MenuBaseComp<ReaderTtsSecondaryMenuCompBinding, Any>(context, attrs, defStyleAttr) {

    override fun shouldNotifyHide() = false

    /** 当前选中的定时器档位 */
    private var selectedGear: TtsTimerGear = getDefaultGear()

    /** 定时器档位数据列表：最后一个档位为 -1，表示不开启定时。 */
    private lateinit var datas: MutableList<TtsTimerGear>
    /**
     * Minutes per gear, indexed the same as datas and the cell positions, with -1 meaning the
     * timer is off; buildGearCells, createGearCell and getDefaultGear all read it, so
     * initListeners must set it first.
     */
    private lateinit var gears: List<Int>

    /**
     * 收到事件后收起菜单并复位选中档位。
     */
    override fun onMenuLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        super.onMenuLifecycleBound(lifecycleOwner, lifecycleTag)
        // Every page-mode emission, whatever its value, hides the menu and restores the default
        // off selection.
        ReaderStateStore.instance().observePageMode().observe(lifecycleOwner) {
            dismiss()
            resetGearSelection()
        }
    }

    override fun refreshContent() {
        // These flags and heights are read once per call and captured by the local
        // applyInsetPadding below.
        val hasNavigationBar = DeviceNavBarUtils.hasNavigationBar(context)
        val isNavigationBarMinimized = DeviceNavBarUtils.isNavigationBarMinimized(context)
        ImmersionBar.getStatusBarHeight(context as Activity)
        val navigationBarHeight = ScreenUtils.hasNavigationBar(context as Activity)
        // isInMultiWindowMode exists only from API 24, so older devices are treated as not in
        // multi-window.
        val inMultiWindow = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            (context as Activity).isInMultiWindowMode
        } else false

        // The branches are checked in order. Multi-window clears all padding. Landscape pads the
        // left by notchSize[1] and the right by navigationBarSize unless there is no nav bar or it
        // is minimized. Below API 29 only the bottom is padded, by navigationBarHeight. Otherwise
        // the padding waits for the window insets listener.
        fun applyInsetPadding(binding: ReaderTtsSecondaryMenuCompBinding) {
            if (inMultiWindow) {
                binding.leftPaddingView.layoutParams.width = 0
                binding.rightPaddingView.layoutParams.width = 0
                binding.bottomPaddingView.layoutParams.height = 0
            } else if ((context as Activity).requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                binding.bottomPaddingView.layoutParams.height = 0
                binding.leftPaddingView.layoutParams.width = notchSize[1]
                binding.rightPaddingView.layoutParams.width = if (!hasNavigationBar || isNavigationBarMinimized) 0 else navigationBarSize
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                binding.leftPaddingView.layoutParams.width = 0
                binding.rightPaddingView.layoutParams.width = 0
                binding.bottomPaddingView.layoutParams.height = navigationBarHeight
            } else {
                // On API 29+ in portrait, the padding is set each time insets are dispatched,
                // through the companion applyInsetPadding.
                setOnApplyWindowInsetsListener { view, insets -> onApplyInsets(binding, view, insets) }
            }
        }
        applyInsetPadding(mViewBinding)
    }

    override fun updateTheme() {
        mViewBinding.tvTitle.setTextColor(ContextCompat.getColor(context, ReaderTtsResources.INSTANCE.getPrimaryTextColor()))
        mViewBinding.tvClose.setTextColor(ContextCompat.getColor(context, ReaderTtsResources.INSTANCE.getPrimaryTextColor()))
        mViewBinding.menuBottom.setBackgroundColor(ContextCompat.getColor(context, ReaderTtsResources.INSTANCE.getDarkTextColor()))
        mViewBinding.rvTts.notifyDataChanged()
    }

    /** 创建单个定时器档位的 cell，处理点击后的选中状态、Toast 提示与定时开关。 */
    private fun createGearCell(gear: TtsTimerGear): RecyclerCell<*> {
        return RecyclerCell<TtsTimerGear>().apply {
            setViewClass<MenuTtsTimerItemComp>(MenuTtsTimerItemComp::class.java)
            setData(gear)
            setActionListener(object : MenuTtsTimerItemComp.ActionListener {
                override fun onGearSelected(target: TtsTimerGear) {
                    // Gears are compared by timer minutes, so tapping the already selected gear
                    // shows no toast and does not restart the timer.
                    if (selectedGear.timer == target.timer) return
                    val previous = selectedGear
                    previous.selected = false
                    // The old row is redrawn unmarked at its own index before the tapped row is
                    // marked, so only the tapped row stays selected.
                    mViewBinding.rvTts.updateCellData(previous.index, previous)
                    target.selected = true
                    mViewBinding.rvTts.updateCellData(target.index, target)
                    selectedGear = target
                    // A positive count starts the sleep timer for that many minutes; for example,
                    // index 1 gives 30 and the toast "30分钟后退出语音朗读模式". The -1 gear stops the timer
                    // instead.
                    if (gears[target.index] > 0) {
                        ToastUtils.showToastIfNotEmpty("${gears[target.index]}分钟后退出语音朗读模式")
                        TtsPlayer.instance().sleepTimer.start(gears[target.index])
                    } else {
                        ToastUtils.showToastIfNotEmpty("您已关闭定时模式")
                        TtsPlayer.instance().sleepTimer.stop(true)
                    }
                }
            })
        }
    }

    /**
     * Row i gets index i and gears[i] minutes, and is marked when i equals selectedGear.index;
     * gears[4] = -1 gives the title "不开启". Each gear is also appended to datas.
     */
    private fun buildGearCells(): List<RecyclerCell<*>> {
        val cells = mutableListOf<RecyclerCell<*>>()
        gears.indices.forEach { index ->
            val gear = TtsTimerGear(
                index = index,
                timer = gears[index],
                title = if (gears[index] == -1) {
                    "不开启"
                } else {
                    "${gears[index]}分钟"
                },
                selected = index == selectedGear.index
            )
            datas.add(gear)
            cells += createGearCell(gear)
        }
        return cells
    }

    override fun initListeners() {
        // Four minute gears plus -1 for off; the off gear is last, so its index is 4.
        gears = listOf(15, 30, 60, 90, -1)
        datas = ArrayList()
        // The default gear is rebuilt after gears is assigned, because getDefaultGear reads
        // gears.lastIndex.
        selectedGear = getDefaultGear()
    }

    override fun initData() {
        mViewBinding.tvTitle.text = "定时设置"
        // Clearing first keeps the rows from being repeated when data is bound again.
        mViewBinding.rvTts.clearCells()
        mViewBinding.rvTts.addCells(buildGearCells())
    }

    /**
     * 点击组件本身或关闭按钮时收起菜单。
     */
    override fun initObservers() {
        setClickListener(this) { dismiss() }
        setClickListener(mViewBinding.tvClose) { dismiss() }
    }

    /**
     * 重置数值
     */
    private fun resetGearSelection() {
        // The off gear already shows as selected, so only a non-off gear needs its row unmarked
        // here.
        if (selectedGear.timer != -1) {
            selectedGear.selected = false
            mViewBinding.rvTts.updateCellData(selectedGear.index, selectedGear)
        }
        selectedGear = getDefaultGear()
        // The off row is redrawn with a fresh default gear marked selected.
        mViewBinding.rvTts.updateCellData(selectedGear.index, selectedGear)
    }

    /** 默认档位是“不开启”。 */
    private fun getDefaultGear(): TtsTimerGear {
        // The index follows gears.lastIndex, so the off gear has to stay last in gears; with five
        // entries it is 4.
        return TtsTimerGear(
            index = gears.lastIndex,
            timer = -1,
            title = "不开启",
            selected = true
        )
    }

    /**
     * These insets helpers take the binding as a parameter, so the listener set in refreshContent
     * can pass it in; applyWindowInsets and onApplyInsets both delegate to applyInsetPadding.
     */
    companion object {
        /** The insets listener's form. */
        @JvmStatic
        fun applyWindowInsets(binding: ReaderTtsSecondaryMenuCompBinding, view: View, insets: WindowInsets): WindowInsets =
            applyInsetPadding(binding, view, insets)

        fun onApplyInsets(
            binding: ReaderTtsSecondaryMenuCompBinding,
            view: View,
            insets: WindowInsets
        ): WindowInsets {
            return applyInsetPadding(binding, view, insets)
        }

        fun applyInsetPadding(
            binding: ReaderTtsSecondaryMenuCompBinding,
            view: View,
            insets: WindowInsets
        ): WindowInsets {
            // Converting to WindowInsetsCompat lets the systemBars() insets be read through one
            // API on every level.
            val compatInsets = WindowInsetsCompat.toWindowInsetsCompat(insets, view)
            val barInsets = compatInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.leftPaddingView.layoutParams.width = 0
            binding.rightPaddingView.layoutParams.width = 0
            // Side padding is cleared and the bottom view follows the system bar inset; for
            // example, a 48px bar gives a 48px bottom view.
            binding.bottomPaddingView.layoutParams.height = barInsets.bottom
            // The same insets are returned, so they are passed on unconsumed.
            return insets
        }
    }
}
