/*
 * Supplies the tab titles and the line indicator for the navigator that
 * BookGroupRankComp.setRankData creates, with one tab for each column item. A title click compares
 * the column's id with the one saved in the component's RankSaveBean. When they differ, it saves
 * the new id and position, moves the pager, and pushes that column's books into bookComp. Every
 * click, including one on the tab already selected, attaches the tracking fields for the clicked
 * column.
 */
package com.dz.business.store.ui.component

import android.content.Context
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.dz.business.store.R
import com.dz.business.store.data.ColumnItem
import com.dz.foundation.ui.view.tabbar.commonnavigator.indicators.LinePagerIndicator
import com.dz.foundation.ui.view.tabbar.commonnavigator.titles.TextSizeTransitionPagerTitleView
import app.device.DimensionUtils
import store.bean.BookListBean
import com.dz.business.track.applyTrackParams
import app.core.foundation.ui.view.tabbar.navigator.abs.CommonNavigatorAdapter
import app.core.foundation.ui.view.tabbar.navigator.abs.IPagerIndicator
import app.core.foundation.ui.view.tabbar.navigator.abs.IPagerTitleView

class RankTabAdapter(private val columns: List<ColumnItem>, private val comp: BookGroupRankComp) :
    CommonNavigatorAdapter() {

    /**
     * The tab count always matches the column list that setRankData also uses to build the pager
     * pages.
     */
    override fun getCount(): Int = columns.size

    /**
     * Sizes are given in dp and converted to pixels. The gradient colors are applied only when a
     * context is passed in; otherwise the indicator keeps its own default colors.
     */
    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.roundRadius = DimensionUtils.dpToPx(3f);
        indicator.yOffset = DimensionUtils.dpToPx(16f)
        indicator.xOffset = -DimensionUtils.dpToPx(10f);
        indicator.lineWidth = DimensionUtils.dpToPx(32f);
        indicator.lineHeight = DimensionUtils.dpToPx(6f);
        indicator.mode = 2;
        indicator.colorMode = 1;
        if (context != null) {
            indicator.setGradientColors(
                intArrayOf(
                    ContextCompat.getColor(context, R.color.common_F06E3C_CC5E33),
                    ContextCompat.getColor(context, R.color.common_E55749_B45244)
                )
            )
        }
        return indicator;
    }

    /**
     * Titles grow from 14dp to 18dp when selected and are aligned to the bottom, so text of either
     * size shares the same baseline area.
     */
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = TextSizeTransitionPagerTitleView(context);
        titleView.normalColor = ContextCompat.getColor(context, R.color.common_60_000000);
        titleView.selectedColor = ContextCompat.getColor(context, R.color.common_FF000000);
        titleView.text = columns[index].title
        titleView.paint.isFakeBoldText = true;
        titleView.includeFontPadding = false
        titleView.gravity = Gravity.BOTTOM
        // Bottom padding follows the selection state through applyTitlePadding.
        titleView.setSelectStatusChanged {selected->
            applyTitlePadding(titleView,selected)
        }
        titleView.selectTextSize = DimensionUtils.dpToPx(18f)
        titleView.deselectTextSize = DimensionUtils.dpToPx(14f)
        titleView.setOnClickListener {

            // A column with a null id saves an empty string, which then differs from the null id
            // on the next compare, so clicking that tab reloads its books every time.
            if (comp.rankSaveBeanOf()?.currentRankId != columns[index].id) {
                comp.rankSaveBeanOf()?.currentRankId = columns[index].id ?: ""
                comp.rankSaveBeanOf()?.currentPosition = index
                comp.mViewBinding.viewPage.currentItem = index
                comp.mViewBinding.bookComp.updateAndAttach(
                    BookListBean(
                        columns[index].items, comp.mData?.type!!
                    )
                )
            }
            it.applyTrackParams(
                pageCode = comp.mData?.channelId,
                pageName = comp.mData?.channelName,
                blockId = columns[index].id,
                blockName = columns[index].title
            )
        }
        return titleView
    }

    /**
     * Repeats the component's private rankSaveBean getter, because that getter cannot be reached
     * from this class.
     */
    private fun BookGroupRankComp.rankSaveBeanOf(): BookGroupRankComp.RankSaveBean? {
        return if (mData?.extendAny != null) mData?.extendAny as BookGroupRankComp.RankSaveBean else null
    }

    companion object{
        /**
         * Both states use 10dp side padding. The selected title gets 16dp of bottom padding
         * against 17dp when not selected, which lifts the larger selected text by 1dp.
         */
        private fun applyTitlePadding(titleView: TextSizeTransitionPagerTitleView,selected:Boolean) {
            if (selected){
                titleView.setPadding(
                    DimensionUtils.dpToPxInt(10),
                    DimensionUtils.dpToPxInt(0),
                    DimensionUtils.dpToPxInt(10),
                    DimensionUtils.dpToPxInt(16)
                )
            }else{
                titleView.setPadding(
                    DimensionUtils.dpToPxInt(10),
                    DimensionUtils.dpToPxInt(0),
                    DimensionUtils.dpToPxInt(10),
                    DimensionUtils.dpToPxInt(17)
                )
            }
        }
    }

}
