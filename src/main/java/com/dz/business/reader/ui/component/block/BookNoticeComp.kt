/*
 * Shows a notice panel in the reader with a title, a description and a feed ad container, themed
 * for night mode or the current day color style. Data with a valid ad list makes the panel visible
 * and asks FeedAdLoader to render an ad into the container. AdRenderListener then turns the global
 * ad insertion switch on or off according to the render result. Any reader event reapplies the
 * colors, and tapping the panel hides it and turns ad insertion off.
 */
package com.dz.business.reader.ui.component.block

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import app.ad.state.loader.FeedAdLoader
import app.device.DimensionUtils
import app.device.ScreenUtils
import app.reader.common.ReaderAdInsertPolicy
import app.reader.common.ReaderStyles
import app.ui.shape.setShapeBackground
import com.dz.business.reader.R
import com.dz.business.reader.ReaderInsideEvents
import com.dz.business.reader.data.BookAdConfigInfo
import com.dz.business.reader.databinding.ReaderBookNoticeCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class BookNoticeComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<ReaderBookNoticeCompBinding, BookAdConfigInfo>(
    context, attrs, defStyleAttr
) {
    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        ReaderInsideEvents.instance.getAnyEvent().observe(lifecycleOwner, lifecycleTag) {
            //刷新颜色样式
            applyColorStyle()
        }
    }

    override fun initData() {
    }

    override fun onDataChanged(data: BookAdConfigInfo?) {
        super.onDataChanged(data)
        // Colors are applied even when the data is null or has no valid ad list. In that case
        // visibility is not changed, so the panel keeps whatever state it had.
        applyColorStyle()
        if (data != null && data.isValidAdList()) {
            visibility = VISIBLE
            mViewBinding.tvNoticeTitle.text = data.noticeTitle
            mViewBinding.tvNoticeDes.text = data.noticeDesc
            // Ad sizes are the screen width minus 24dp by 192dp, and by 336dp. On a 1080px screen
            // at density 3, that is 1008 by 576 and 1008 by 1008. If FeedAdLoader.get() returns
            // null, nothing is loaded.
            FeedAdLoader.get()?.showFeedAdInto(
                mViewBinding.flAdNoticeContent, data.getAdConfigLists(
                    ScreenUtils.getScreenWidth() - DimensionUtils.dpToPxInt(24),
                    DimensionUtils.dpToPxInt(192),
                    ScreenUtils.getScreenWidth() - DimensionUtils.dpToPxInt(24),
                    DimensionUtils.dpToPxInt(336),
                    ReaderAdInsertPolicy.get().pendingChapterId,
                    "",
                    false
                ), AdRenderListener()
            )
        }
    }

    private fun applyColorStyle() {
        if (ReaderStyles.isNightEnabled()) {
            //换成夜间主题样式
            setBackgroundColor(getColorById(R.color.reader_config_color_style_bg_night))

            mViewBinding.tvNoticeTitle.setTextColor(getColorById(R.color.reader_config_color_style_text_night))
            mViewBinding.tvNoticeDes.setTextColor(getColorById(R.color.reader_config_color_style_text_night))
            mViewBinding.tvNoticeClick.setTextColor(getColorById(R.color.reader_config_color_style_text_night))
            mViewBinding.flAdNoticeContent.setShapeBackground(
                getColorById(R.color.reader_color_10_ffffff),
                DimensionUtils.dpToPx(8f)
            )
        } else {
            // If there is no current color style, the background and text colors stay unchanged,
            // but the ad frame below still gets its day shape.
            ReaderStyles.getCurrentColorStyle()?.let { curColorStyle ->
                //换成日间主题样式
                setBackgroundColor(curColorStyle.bgColor)

                mViewBinding.tvNoticeTitle.setTextColor(curColorStyle.textColor)
                mViewBinding.tvNoticeDes.setTextColor(curColorStyle.textColor)

                mViewBinding.tvNoticeClick.setTextColor(curColorStyle.textColor)
            }
            mViewBinding.flAdNoticeContent.setShapeBackground(
                getColorById(R.color.reader_color_30_ffffff),
                DimensionUtils.dpToPx(8f)
            )
        }
    }

    override fun initListeners() {
        // AdRenderListener can turn the switch back on when a later ad renders successfully.
        setClickListener(this) {
            visibility = GONE
            //不再进行广告展示
            ReaderAdInsertPolicy.get().isAdEnabled = false
        }
    }

    override fun initObservers() {
    }

}
