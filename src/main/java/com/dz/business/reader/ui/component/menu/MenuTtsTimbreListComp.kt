/*
 * Shows the reader's text-to-speech voice list as a bottom menu of recycler rows and keeps one
 * voice marked as chosen. show pulls the voice list from the reader settings. bindData sizes the
 * list and picks up any item already flagged selected, and the saved voice then overrides that
 * before createCellList builds the rows. A tap moves the selected flag to the new row, refreshes
 * both cells and saves the voice. refreshContent sizes three padding views for the notch, the
 * navigation bar or the system-bar insets.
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
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import app.core.business.reader.audio.AudioPlayerHost
import app.reader.common.DeviceNavBarUtils
import app.reader.common.ReaderTtsResources
import app.reader.kv.ReaderKv
import app.device.ScreenUtils
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import app.ui.drawable.DensityUtils
import com.dz.business.base.reader.data.VoiceInfo
import com.dz.business.reader.data.VoiceListConf
import com.dz.business.reader.databinding.ReaderMenuTtsTimbreListCompBinding
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.gyf.immersionbar.ImmersionBar

class MenuTtsTimbreListComp @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MenuBaseComp<ReaderMenuTtsTimbreListCompBinding, List<VoiceInfo?>>(context, attrs, defStyleAttr) {
    /**
     * Position in mData of the row drawn as selected; it stays -1 until createCellList finds a
     * match, and taps compare it with VoiceInfo.index, so the two must agree.
     */
    private var selectedIndex = -1

    /**
     * Voice to mark: set from the item flags in bindData, replaced by the saved voice in show,
     * defaulted to the first item in createCellList and updated on each tap.
     */
    var selectedVoice: VoiceInfo? = null

    override fun refreshContent() {
        val hasNavigationBar: Boolean = DeviceNavBarUtils.hasNavigationBar(context)
        val navBarMinimized: Boolean = DeviceNavBarUtils.isNavigationBarMinimized(context)
        ImmersionBar.getStatusBarHeight(context as Activity)
        val navigationBarHeight: Int = ScreenUtils.hasNavigationBar(context as Activity)
        // Multi-window mode exists only from API 24 (N), so older devices always count as full
        // screen.
        val isMultiWindow: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (context as Activity).isInMultiWindowMode
        val binding: ReaderMenuTtsTimbreListCompBinding = mViewBinding
        // In multi-window the menu gets no extra padding on any side.
        if (isMultiWindow) {
            binding.leftPaddingView.getLayoutParams().width = 0
            binding.rightPaddingView.getLayoutParams().width = 0
            binding.bottomPaddingView.getLayoutParams().height = 0
            return
        }
        val orientation: Int = (context as Activity).getRequestedOrientation()
        // Only the exact requested value SCREEN_ORIENTATION_LANDSCAPE takes this branch; any other
        // value, unspecified included, is handled as portrait.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            binding.bottomPaddingView.getLayoutParams().height = 0
            binding.leftPaddingView.getLayoutParams().width = getNotchSize().get(1)
            // The right side pads for the navigation bar only when one exists and is not
            // minimized; otherwise it gets 0.
            binding.rightPaddingView.getLayoutParams().width = if ((hasNavigationBar && !navBarMinimized)) getNavigationBarSize() else 0
        } else {
            val Q: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            // Before API 29 the bottom pad is the height from ScreenUtils; from 29 on it follows
            // the window insets each time they are applied.
            if (!Q) {
                binding.leftPaddingView.getLayoutParams().width = 0
                binding.rightPaddingView.getLayoutParams().width = 0
                binding.bottomPaddingView.getLayoutParams().height = navigationBarHeight
            } else {
                setOnApplyWindowInsetsListener { view, insets -> applyInsetsListener(binding, view, insets) }
            }
        }
    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun show() {
        // Without TTS the menu is not shown at all.
        if (!AudioPlayerHost.getReaderSettings().isTtsAvailable()) {
            return
        }
        val readerVoiceListConf: VoiceListConf? = AudioPlayerHost.getReaderSettings().ttsState().getVoiceListConf()
        bindData(readerVoiceListConf?.voiceInfoList)
        // An empty or missing list leaves the menu hidden, though bindData has already stored the
        // data and sized the list.
        if (mData == null || (mData as List<VoiceInfo?>?)!!.isEmpty()) {
            return
        }
        val binding: ReaderMenuTtsTimbreListCompBinding = mViewBinding
        // 恢复已选中的音色
        val savedVoice: VoiceInfo? = AudioPlayerHost.getReaderSettings().ttsState().getSelectedVoiceInfo()
        // Read before the cells are built so that createCellList marks this voice.
        if (savedVoice != null) {
            selectedVoice = savedVoice
        }
        // Cells are rebuilt on each show, so the marks follow the latest saved choice.
        binding.rvTts.clearCells()
        binding.rvTts.addCells(createCellList())
        super.show()
    }

    override fun initObservers() {
        // A tap on the component's own area and a tap on tvClose both hide the menu.
        setClickListener(this) { hide() }
        val binding: ReaderMenuTtsTimbreListCompBinding = mViewBinding
        setClickListener(binding.tvClose) { hide() }
    }

    override fun shouldNotifyHide(): Boolean {
        return false
    }

    override fun updateTheme() {
        val binding: ReaderMenuTtsTimbreListCompBinding = mViewBinding
        val self: MenuTtsTimbreListComp = this
        binding.tvTitle.setTextColor(ContextCompat.getColor(self.getContext(), ReaderTtsResources.INSTANCE.getPrimaryTextColor()))
        binding.tvClose.setTextColor(ContextCompat.getColor(self.getContext(), ReaderTtsResources.INSTANCE.getPrimaryTextColor()))
    }

    override fun getRecyclerCell(): RecyclerCell<out Any?> {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }

    override fun bindData(items: List<VoiceInfo?>?) {
        super.bindData(items)
        if (items != null) {
            for (item in items) {
                // If several items carry the flag, the last one wins.
                if (item?.selected == true) {
                    selectedVoice = item
                }
            }
        }
        val binding: ReaderMenuTtsTimbreListCompBinding = mViewBinding
        val self: MenuTtsTimbreListComp = this
        binding.menuBottom.setBackgroundColor(ContextCompat.getColor(self.getContext(), ReaderTtsResources.INSTANCE.getDarkTextColor()))
        if (items != null) {
            val itemHeightPx: Double = DensityUtils.dpToPx(getContext(), 48.0).toDouble()
            // Up to five rows are shown in full; with six or more the list is 4.5 rows tall, so a
            // half row sits at the edge. For example, if 48 dp converts to 96 px, three voices
            // give 288 px and eight give 432 px.
            val visibleItems: Double = if (items.size > 5) 4.5 else items.size.toDouble()
            binding.rvTts.getLayoutParams().height = (itemHeightPx * visibleItems).toInt()
        }
    }

    /**
     * Builds one row per non-null voice and flags the voice whose id equals selectedVoice's id,
     * recording its position in selectedIndex; it returns an empty list when mData is null, or
     * empty with nothing selected.
     */
    fun createCellList(): List<RecyclerCell<*>> {
        val list: MutableList<RecyclerCell<*>> = ArrayList()
        val items: List<VoiceInfo?>? = mData as List<VoiceInfo?>?
        if (items == null) {
            return list
        }
        if (selectedVoice == null) {
            if (items.isEmpty()) {
                return list
            }
            // With no choice yet, the first voice becomes the default.
            selectedVoice = items.get(0)
        }

        // 标记已选中的音色
        for (i in items.indices) {
            val voiceInfo: VoiceInfo? = items.get(
                i
            )
            if (voiceInfo != null) {
                // 通过id匹配判断是否选中
                if (selectedVoice != null && voiceInfo.id == selectedVoice!!.id) {
                    voiceInfo.selected = true
                    selectedIndex = i
                }
                list.add(createItemCell(voiceInfo))
            }
        }
        return list
    }

    fun createItemCell(voiceInfo: VoiceInfo): RecyclerCell<*> {
        val cell: RecyclerCell<VoiceInfo?> = RecyclerCell<VoiceInfo?>()
        cell.setViewClass(MenuTtsTimbreItemComp::class.java)
        cell.setData(voiceInfo)

        // 设置点击监听器
        cell.setActionListener(object : MenuTtsTimbreItemComp.TimbreItemActionListener {
            override fun onVoiceSelected(data: VoiceInfo) {
                // Tapping the row that is already selected does nothing.
                if ((selectedIndex == data.index)) {
                    return
                }
                val items: List<VoiceInfo?>? = mData as List<VoiceInfo?>?
                if (items == null) {
                    return
                }
                val binding: ReaderMenuTtsTimbreListCompBinding = mViewBinding
                // getOrNull covers a selectedIndex that is still -1 or out of range; in that case
                // there is no old row to clear.
                val selVoice: VoiceInfo? = items.getOrNull(selectedIndex)
                if (selVoice != null) {
                    selVoice.selected = false
                    binding.rvTts.updateCellData(selectedIndex, selVoice)
                }
                selectedIndex = data.index
                data.selected = true
                binding.rvTts.updateCellData(data.index, data)
                selectedVoice = data
                val voice: VoiceInfo? = selectedVoice
                if (voice != null) {
                    val id: String? = voice.id
                    // A voice with no id is marked on screen but not saved; a null title is stored
                    // as an empty string.
                    if (id != null) {
                        ReaderKv.setTtsVoiceId(id)
                        ReaderKv.setTtsVoiceTitle(voice.title ?: "")
                        AudioPlayerHost.getReaderSettings().ttsState()
                            .saveSelectedVoice(voice)
                    }
                }
            }
        })
        return cell
    }

    companion object {
        @JvmStatic
        fun applyInsetsPadding(binding: ReaderMenuTtsTimbreListCompBinding, view: View?, insets: WindowInsets): WindowInsets {
            // Converts the platform insets and reads the combined system-bar insets, of which only
            // the bottom value is used.
            val sys: Insets = WindowInsetsCompat.`toWindowInsetsCompat`(insets, view).getInsets(WindowInsetsCompat.Type.systemBars())
            binding.leftPaddingView.getLayoutParams().width = 0
            binding.rightPaddingView.getLayoutParams().width = 0
            binding.bottomPaddingView.getLayoutParams().height = sys.bottom
            return insets
        }

        /** The insets listener's form. */
        @JvmStatic
        fun applyWindowInsets(binding: ReaderMenuTtsTimbreListCompBinding, view: View?, insets: WindowInsets): WindowInsets =
            applyInsetsListener(binding, view, insets)

        /**
         * refreshContent installs this on API 29 and above; it sets left and right to 0 and the
         * bottom pad to the system-bar bottom inset, and it returns the insets as passed in.
         */
        @JvmStatic
        fun applyInsetsListener(binding: ReaderMenuTtsTimbreListCompBinding, view: View?, insets: WindowInsets): WindowInsets {
            applyInsetsPadding(binding, view, insets)
            return insets
        }
    }
}
