/*
 * Shows a group of rank lists as a row of tabs above one shared book list. Each bind stores a
 * RankSaveBean in the column's extendAny and then builds the tab bar, the pager and the book list
 * from the column's items. Tab clicks in RankTabAdapter write the chosen rank id and position back
 * into that bean, and the action text reads the bean when it opens the full rank page. Because the
 * bean lives on the data object, a later rebind of the same column reopens the tab that was last
 * chosen.
 */
package com.dz.business.store.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.store.StoreMR
import com.dz.business.store.data.ColumnItem
import com.dz.business.store.data.StoreColumn
import com.dz.business.store.databinding.StoreGroupRankCompBinding
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.foundation.ui.view.tabbar.commonnavigator.CommonNavigator
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import store.ui.PagerFragmentAdapter
import store.bean.BookListBean
import com.dz.business.track.applyTrackParams
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import app.core.foundation.ui.view.tabbar.TabPagerBinder

/**
 * <p>排行榜分组组件：顶部为排行榜 tab，下方展示当前排行榜的书籍
 */
class BookGroupRankComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<StoreGroupRankCompBinding, StoreColumn>(context, attrs, defStyleAttr) {

    /**
     * Reads the bean from the bound column rather than holding a field of its own, so it always
     * reflects the current mData and any change made by the tab adapter.
     */
    private val rankSaveBean: RankSaveBean?
        get() = if (mData?.extendAny != null) mData?.extendAny as RankSaveBean else null

    /**
     * Builds the whole tab area from the column's items and shows the books of the tab saved in
     * the bean; with no bean, the first tab is used.
     */
    private fun setRankData(afterColumnItems: List<ColumnItem>) {

        // 分页器配置
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = RankTabAdapter(afterColumnItems, this@BookGroupRankComp)

        /*********************** 配置排行榜数据 ************************/
        rankSaveBean?.apply {
            // The saved position indexes afterColumnItems directly. A fresh bean has position 0,
            // while a column restored at position 2 records the id of its third item.
            this.currentRankId = afterColumnItems[rankSaveBean?.currentPosition ?: 0].id ?: ""
        }
        //显示当前排行榜的书籍数据
        mViewBinding.bookComp.onDataChanged(
            BookListBean(
                afterColumnItems[rankSaveBean?.currentPosition ?: 0].items, mData?.type!!
            )
        )
        mViewBinding.tabBar.navigator = commonNavigator
        TabPagerBinder.bind(mViewBinding.tabBar, mViewBinding.viewPage)
        // Each pager page is an empty Fragment, one per column. The pager only supplies paging for
        // the tabs; the books themselves are shown by bookComp.
        mViewBinding.viewPage.apply {
            val activity = context as FragmentActivity
            val fragmentList: MutableList<Fragment> = mutableListOf()
            for (it in afterColumnItems) {
                fragmentList.add(Fragment())
            }
            adapter = PagerFragmentAdapter(activity, fragmentList)
        }
        // Selects the saved tab in both the tab bar and the pager, with no scroll animation in the
        // pager.
        mViewBinding.tabBar.onPageSelected(rankSaveBean?.currentPosition ?: 0)
        mViewBinding.viewPage.setCurrentItem(rankSaveBean?.currentPosition ?: 0, false)
    }


    override fun onDataChanged(data: StoreColumn?) {
        super.onDataChanged(data)
        data?.apply {
            // The bean is created only when it is missing, so the rank id and position chosen
            // earlier survive a rebind of the same column.
            if (extendAny == null) {
                extendAny = RankSaveBean("", "", 0)
            }
            // The rank type is refreshed from sex on every bind; a null sex becomes an empty
            // string.
            rankSaveBean?.currentRankType = this.sex ?: ""
            mViewBinding.tvAction.text = subTitle
            items?.let {
                setRankData(it)
            }
        }
    }

    override fun getRecyclerCell(): RecyclerCell<*> = RecyclerCellHelper.getCell(this)

    override fun getRecyclerView(): DzRecyclerView?=RecyclerCellHelper.getParentRecyclerView(this)

    override fun getRecyclerViewItemPosition(): Int=RecyclerCellHelper.getAdapterPosition(this)

    override fun initData() {

    }

    override fun initObservers() {

    }

    override fun initListener() {
        // Opens the full rank page at the rank and type currently stored in the bean, then
        // attaches the column's tracking fields to the clicked view.
        setClickListener(mViewBinding.tvAction){
            val intent = StoreMR.getRouter().rank()
            intent.rankId = rankSaveBean?.currentRankId ?: ""
            intent.sex = rankSaveBean?.currentRankType ?: ""
            intent.start()
            it.applyTrackParams(
                pageCode = mData?.channelId,
                pageName = mData?.channelName,
                blockId = mData?.id,
                blockName = mData?.title
            )
        }
    }

    /**
     * This state is shared between the component and RankTabAdapter and is mutated in place on tab
     * clicks, which is why its fields are var.
     */
    data class RankSaveBean(
        //排行榜ID
        var currentRankId: String,
        //性别
        var currentRankType: String,
        //当前排行榜tab位置
        var currentPosition: Int
    ) : BaseBean()
}
