/*
 * Hosts the category home: a tab bar over a ViewPager2 of channel pages, whose titles and
 * fragments come from CategoryVM. Loading starts either in selectSex, once the view is ready, or
 * in initData when selectSex has not already loaded. The channelList observer then builds the tabs
 * and the pager. The pager position and the view model's selectedIndex are kept in step both ways:
 * page changes write selectedIndex, and selectedIndexData moves the pager.
 */
package com.dz.business.category.ui

import android.content.Context
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.dz.business.track.applyTrackParams
import app.category.adapter.CategoryPagerAdapter
import app.device.DimensionUtils
import app.device.ScreenUtils
import app.core.foundation.ui.view.tabbar.TabPagerBinder
import app.core.foundation.ui.view.tabbar.navigator.abs.IPagerIndicator
import app.core.foundation.ui.view.tabbar.navigator.abs.IPagerTitleView as IPagerTitle
import app.core.foundation.ui.view.tabbar.navigator.abs.CommonNavigatorAdapter as NavigatorAdapter
import com.dz.business.base.search.SearchMR
import com.dz.business.base.ui.BaseFragment
import com.dz.business.base.ui.component.status.StatusComponent
import com.dz.business.category.R
import com.dz.business.category.data.CategoryChannel
import com.dz.business.category.databinding.CategoryFragmentBinding
import com.dz.business.category.vm.CategoryVM
import com.dz.business.track.events.DzTrackEvents
import com.dz.foundation.ui.view.tabbar.commonnavigator.CommonNavigator
import com.dz.foundation.ui.view.tabbar.commonnavigator.titles.TextSizeTransitionPagerTitleView

/**
 * 分类主页
 */
class CategoryFragment : BaseFragment<CategoryFragmentBinding, CategoryVM>() {

    /**
     * Last value passed to selectSex; still null if initData loads before any selection.
     */
    private var sex: String? = null
    /**
     * True once selectSex has started a load itself, so initData does not issue a second one.
     */
    private var sexSelected: Boolean = false
    override fun createStatusComponent(): StatusComponent {
        return super.createStatusComponent().apply {
            setContentBackground(R.color.common_FFF8F8F8)
        }
    }

    override fun initData() {
        // 未从首页获取到性别类型，则自行获取
        if (!sexSelected) viewModel.loadCategories(sex)
    }

    fun selectSex(sex: String) {
        // Calls before the view is ready only store the value, leaving sexSelected false so
        // initData does the load.
        this.sex = sex
        if (!isViewReady()) return
        sexSelected = true
        viewModel.loadCategories(sex)
    }

    private fun setupChannels(channels: List<CategoryChannel>) {
        // Each channel gets a text title that grows from 18 to 22 dp when selected and, on click,
        // switches the pager and records a tracked click; no indicator is drawn.
        val navigator = CommonNavigator(requireContext())
        navigator.adapter = object : NavigatorAdapter() {
            override fun getCount(): Int = channels.size
            override fun getIndicator(context: Context): IPagerIndicator? = null
            override fun getTitleView(context: Context, index: Int): IPagerTitle {
                val title = TextSizeTransitionPagerTitleView(context).apply {
                    setNormalColor(ContextCompat.getColor(context, R.color.common_60_000000))
                    setSelectedColor(ContextCompat.getColor(context, R.color.common_FF000000))
                    setPadding(DimensionUtils.dpToPxInt(8), 0, DimensionUtils.dpToPxInt(8), 0)
                    gravity = Gravity.BOTTOM
                    setSelectStatusChanged { isSelected ->
                        applySelectionStyle(this, isSelected)
                    }
                    text = channels[index].name
                    setSelectTextSize(DimensionUtils.dpToPx(22f))
                    setDeselectTextSize(DimensionUtils.dpToPx(18f))
                    setClickListener(this) {
                        getViewBinding().vp.currentItem = index
                        it.applyTrackParams(clickContent = "切换频道")
                    }
                }
                return title
            }
        }
        // TabPagerBinder links the tab bar to the pager. An offscreen limit of channels.size keeps
        // every channel fragment alive, and the saved selectedIndex is restored without animation.
        getViewBinding().tabBar.navigator = navigator
        TabPagerBinder.bind(getViewBinding().tabBar, getViewBinding().vp)
        getViewBinding().vp.offscreenPageLimit = channels.size
        getViewBinding().vp.adapter = CategoryPagerAdapter(
            requireActivity(),
            viewModel.fragments
        )
        getViewBinding().vp.setCurrentItem(viewModel.selectedIndex, false)
    }

    private fun applySelectionStyle(
        titleView: TextSizeTransitionPagerTitleView,
        isSelected: Boolean
    ) {
        // Selected titles use fake bold; unselected ones also get 2 dp of bottom padding besides
        // the 8 dp sides.
        titleView.paint.isFakeBoldText = isSelected
        if (isSelected) {
            titleView.setPadding(DimensionUtils.dpToPxInt(8), 0, DimensionUtils.dpToPxInt(8), 0)
        } else {
            titleView.setPadding(
                DimensionUtils.dpToPxInt(8),
                0,
                DimensionUtils.dpToPxInt(8),
                DimensionUtils.dpToPxInt(2)
            )
        }
    }

    override fun onResume() {
        // A page-view event of type category is sent on every resume, before the base class
        // handles it.
        trackPageView()
        super.onResume()
    }

    private fun trackPageView() {
        DzTrackEvents.instance.getHivePvEvent().apply {
            setPType("category")
            send()
        }
    }

    override fun attachLifecycle(owner: LifecycleOwner) {
        viewModel.channelList.observe(owner) { channels ->
            if (channels.isNullOrEmpty() || viewModel.fragments.isEmpty()) return@observe
            setupChannels(channels)
        }
        viewModel.selectedIndexData.observe(owner) {
            // Moves the pager whenever the view model publishes a new index, using ViewPager2's
            // default smooth scroll.
            getViewBinding().vp.setCurrentItem(it)
        }
    }

    override fun initView() {
        setTitle("分类")
        setContainerTitle("category")
        // Top padding equal to the status bar height keeps the content below the status bar.
        getViewBinding().rootLayout.setPadding(0, ScreenUtils.getStatusBarHeight(requireContext()), 0, 0)
    }

    override fun initListeners() {
        setClickListener(getViewBinding().rlSearchRoot) {
            SearchMR.get().search().start()
        }
        getViewBinding().vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps selectedIndex current so that setupChannels restores the same tab after a
                // rebuild.
                viewModel.selectedIndex = position
            }
        })
    }

    override fun initObservers() {
    }
}
