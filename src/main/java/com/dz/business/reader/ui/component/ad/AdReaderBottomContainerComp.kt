/*
 * Shows a bottom banner ad or a themed placeholder image in the reader, and refreshes the ad on a
 * timer. onDataChanged applies the theme and, for a valid config with a positive interval, starts
 * one Timer. While the app is in the foreground and the ad frame is visible, the timer's task
 * posts a feed-ad preload to the UI thread. The load callbacks record in isAdRender whether an ad
 * rendered and switch between ad and placeholder through applyAdVisibility. Events observed in
 * onLifecycleBound reapply the theme or rerun resolveAdVisibility. onDestroy is the only place
 * that cancels the timer, so the owner must call it.
 */
package com.dz.business.reader.ui.component.ad

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.ad.state.loader.FeedAdLoader
import app.ad.state.loader.callback.FeedAdCallback
import app.reader.common.ReaderAdInsertPolicy
import app.reader.common.ReaderStyles
import app.device.ActivityTracker
import app.device.DimensionUtils
import app.device.Logger
import app.device.ScreenUtils
import com.dz.business.reader.R
import com.dz.business.reader.ReaderInsideEvents
import com.dz.business.reader.data.BookAdConfigInfo
import com.dz.business.reader.databinding.ReaderBookAdBottomContainerCompBinding
import com.dz.foundation.base.manager.task.TaskManager
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import java.util.Timer
import java.util.TimerTask

class AdReaderBottomContainerComp : UIConstraintComponent<ReaderBookAdBottomContainerCompBinding, BookAdConfigInfo> {

    /**
     * True only after the last load rendered successfully; close and render failure reset it, and
     * resolveAdVisibility reads it to choose between ad and placeholder.
     */
    private var isAdRender = false
    /**
     * Non-null while a refresh schedule runs; the null check in onDataChanged keeps a rebind from
     * starting a second timer.
     */
    private var timer: Timer? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr)

    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        // Every event on this stream reapplies the night or color-style theme.
        ReaderInsideEvents.instance.getAnyEvent().observe(lifecycleOwner, lifecycleTag) {
            applyTheme()
        }
        // Each Boolean event decides again what the bottom area shows, through
        // resolveAdVisibility.
        ReaderInsideEvents.instance.getBooleanEvent().observe(lifecycleOwner, lifecycleTag) {
            Logger.error("king_ad", "底通广告--刷新 $it childCount ${mViewBinding.flAdContent.childCount}")
            resolveAdVisibility(it)
        }
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun initView() {
    }

    override fun onDataChanged(data: BookAdConfigInfo?) {
        super.onDataChanged(data)
        applyTheme()
        if (data?.isValidAdList() == true && data.bottomReqInterval!! > 0 && timer == null) {
            Logger.error("king_ad", "底通广告--开启定时器")
            timer = Timer().also {
                // The first task runs at once, then repeats every bottomReqInterval seconds; for
                // example, 30 gives a 30000 ms period.
                it.schedule(createTimerTask(data), 0, 1000 * data.bottomReqInterval!!)
            }
        }
    }

    fun createTimerTask(config: BookAdConfigInfo): TimerTask {
        return object : TimerTask() {
            override fun run() {
                Logger.info(
                    "king_ad",
                    "底通广告--执行定时任务-->请求底部通栏广告数据 前台状态 ${ActivityTracker.instance.isAppInForeground()}"
                )
                // This runs on the Timer's own thread. It skips the request while the app is in
                // the background or the ad frame is not visible, and posts the view work to the UI
                // thread.
                if (ActivityTracker.instance.isAppInForeground() && mViewBinding.flAdContent.visibility == View.VISIBLE) {
                    Logger.info("king_ad", "底通广告--执行定时任务-->请求底部通栏广告数据")
                    TaskManager.runOnUiThread {
                        FeedAdLoader.instance?.preloadFeedAd(
                            mViewBinding.flAdContent,
                            config.getAdConfigLists(
                                DimensionUtils.dpToPxInt(68),
                                DimensionUtils.dpToPxInt(46),
                                ScreenUtils.getScreenWidth(),
                                DimensionUtils.dpToPxInt(56),
                                ReaderAdInsertPolicy.instance.pendingChapterId,
                                "",
                                false
                            ),
                            object : FeedAdCallback {
                                // A closed ad clears the render flag yet shows both the ad frame
                                // and the placeholder.
                                override fun onClose() {
                                    isAdRender = false
                                    applyAdVisibility(true, true)
                                }

                                override fun onShow() {
                                }

                                override fun onRenderFail() {
                                    isAdRender = false
                                    applyAdVisibility(false, true)
                                }

                                override fun onRenderSuccess() {
                                    isAdRender = true
                                    // With ads enabled and noticeDisplayTag 1, a rendered ad stays
                                    // hidden and the placeholder shows; otherwise the ad replaces
                                    // the placeholder.
                                    if (ReaderAdInsertPolicy.instance.isAdEnabled() && mData != null) {
                                        val tag = mData!!.noticeDisplayTag
                                        if (tag == 1) {
                                            applyAdVisibility(false, true)
                                            return
                                        }
                                    }
                                    applyAdVisibility(true, false)
                                }

                                override fun onClick() {
                                }

                                override fun onLoaded() {
                                }
                            })
                    }
                }
            }
        }

    }


    fun applyTheme() {
        // Night mode returns early, so the color-style background and placeholder choice below are
        // skipped.
        if (ReaderStyles.isNightEnabled()) {
            this.setBackgroundColor(getColorById(R.color.reader_config_color_style_bg_night))
            mViewBinding.clBgRoot.setBackgroundColor(getColorById(R.color.reader_color_6_ffffff))
            mViewBinding.imgDefault.setImageResource(R.drawable.reader_ic_ad_bottom_night)
            return
        }
        // With no current color style, the component's background is left as it was.
        ReaderStyles.getCurrentColorStyle()?.let {
            this.setBackgroundColor(it.bgColor)
        }
        mViewBinding.clBgRoot.setBackgroundColor(getColorById(R.color.reader_color_5_000000))
        mViewBinding.imgDefault.setImageResource(
            getImgRes()
        )
    }

    /**
     * 获取广告默认底图
     */
    private fun getImgRes(): Int {
        val index = ReaderStyles.getColorStyleIndex()
        // Style indexes 1 to 3 map to placeholders 2 to 4; any other index, such as 0, gets the
        // first.
        return when (index) {
            1 -> {
                R.drawable.reader_ic_ad_bottom_default_2
            }

            2 -> {
                R.drawable.reader_ic_ad_bottom_default_3
            }

            3 -> {
                R.drawable.reader_ic_ad_bottom_default_4
            }

            else -> {
                R.drawable.reader_ic_ad_bottom_default_1
            }
        }
    }

    fun resolveAdVisibility(visible: Boolean) {
        // When visible is true and the bound config's insertDisplayTag is 1, only the placeholder
        // shows, whatever isAdRender holds.
        if (visible && mData != null) {
            if (mData!!.insertDisplayTag == 1) {
                applyAdVisibility(false, true)
                return
            }
        }

        if (isAdRender) {
            applyAdVisibility(true, false)
        } else {
            applyAdVisibility(false, true)
        }
    }

    /**
     * The two flags are independent, so both views can be shown, or both hidden, at once.
     */
    fun applyAdVisibility(adVisible: Boolean, defaultVisible: Boolean) {
        mViewBinding.flAdContent.visibility = if (adVisible) View.VISIBLE else View.GONE
        mViewBinding.imgDefault.visibility = if (defaultVisible) View.VISIBLE else View.GONE
    }

    fun onDestroy() {
        timer?.cancel()
        timer = null
    }
}
