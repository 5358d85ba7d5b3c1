/*
 * Shows feed ads in a container view: it loads them from a list of load parameters and queues the
 * returned ads so they are shown one at a time. refreshAd either renders the head of pendingAds
 * or, when the queue is empty, calls loadOnIndex(0), which tries each FeedAdLoadParam in order
 * until one load returns ads. A listener built for each load turns loader events into queueing,
 * view creation and rendering, and reports results to the optional FeedAdLoadCallback. The
 * adDisplayed flag is cleared when a view is added and set again by the onAdPaused callback; while
 * it is false, refreshes and detach cleanup are blocked. When the context is a BaseActivity, its
 * lifecycle pauses, resumes and destroys the current ad's material.
 */
package com.dz.business.ad.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ad.api.AdCore
import app.ad.api.feed.FeedAd
import app.ad.api.feed.FeedAdCallback
import app.ad.feed.listener.FeedAdLoadListener
import app.ad.impl.feed.factory.FeedAdViewFactory
import app.device.Logger
import app.image.ImageViewUtils
import app.ad.state.loader.callback.FeedAdCallback as FeedAdLoadCallback
import app.reader.ui.ReaderController
import com.dz.business.ad.databinding.AdNormalFeedCompBinding
import com.dz.business.base.ad.component.AdBaseComp
import com.dz.business.base.ui.BaseActivity
import com.dz.platform.ad.base.api.feed.FeedAdLoadParam
import com.dz.platform.ad.base.ui.component.BaseAdComp
import java.util.LinkedList

class NormalFeedAdComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdBaseComp<AdNormalFeedCompBinding, List<FeedAdLoadParam>>(context, attrs, defStyleAttr),
    DefaultLifecycleObserver {
    /**
     * The ad whose view is in the container; its material is destroyed before it is replaced, on
     * detach and on lifecycle destroy.
     */
    private var currentAd: FeedAd? = null
    /**
     * Ads loaded but not yet rendered, in FIFO order; renderFirstAd takes from the head, and
     * onAdLoaded appends whole batches.
     */
    private val pendingAds = LinkedList<FeedAd>()
    /**
     * Starts true so the first refreshAd can go ahead; false means a view was added but onAdPaused
     * has not yet reported it shown.
     */
    private var adDisplayed = true
    /**
     * Holds the listener from the latest loadAd call only, so renderAdView reports render results
     * through the newest load's listener.
     */
    private var feedAdListener: FeedAdCallback? = null
    private var feedAdLoadCallback: FeedAdLoadCallback? = null
    var isDestroy: Boolean = false

    /**
     * 初始化数据方法，设置组件的布局 LayoutParams
     */
    override fun initData() {
        // Fills the parent's width and wraps the ad's height.
        layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initObservers() {
    }

    /**
     * 初始化监听器，添加生命周期监听
     */
    override fun initListeners() {
        addLifecycleListener()
    }

    override fun onAdVisibilityChanged(visible: Boolean) {
        Logger.d("king_ad-NormalFeedAdComp", " colorStyleChanged $visible")
        applyColorStyleRecursive(mViewBinding.flAdContainer, visible)
    }

    /**
     * 递归查找容器中的广告组件，找到第一个后通知其颜色风格变化
     */
    private fun applyColorStyleRecursive(group: ViewGroup, visible: Boolean) {
        // Walks depth-first; a return stops only the current group's loop, so a match inside a
        // nested group does not stop sibling groups in the caller.
        try {
            val childCount = group.childCount
            for (i in 0 until childCount) {
                val childAt = group.getChildAt(i)
                if (childAt is BaseAdComp<*, *>) {
                    childAt.onVisibilityChanged(visible)
                    Logger.d("king_ad-NormalFeedAdComp", " colorStyleChanged refreshAdView $visible")
                    return
                }
                if (childAt is ViewGroup) {
                    applyColorStyleRecursive(childAt, visible)
                }
            }
        } catch (e: Exception) {
            // 遍历子视图时的异常直接忽略
        }
    }

    fun setFeedAdLoadCallback(callback: FeedAdLoadCallback?) {
        feedAdLoadCallback = callback
    }

    /**
     * 加载列表中的广告项
     * @param index 要加载的广告项在列表中的索引
     */
    private fun loadOnIndex(index: Int) {
        // An empty or null parameter list makes refresh a no-op, and no callback is fired.
        if (mData.isNullOrEmpty()) {
            return
        }
        Logger.i("king_ad-adListener", "doLoadOnIndex mData!!.size ${mData!!.size}  index: $index")
        val advertLoadParam: FeedAdLoadParam = mData!![index]

        // onFeedAdReady fires only on a failed or empty load, so this chain moves to the next
        // parameter until one succeeds. With 3 params, failures at 0 and 1 try 2; a failure at 2
        // gives nextIndex 3, which is not below size 3, so loading stops.
        loadAd(advertLoadParam,object : FeedAdLoadListener {
            override fun onFeedAdReady() {
                Logger.e(
                    "king_ad-adListener",
                    "doLoadOnIndex onAdFailed mData!!.size ${mData!!.size}  index: ${index + 1}"
                )
                val nextIndex = index + 1
                if (mData!!.size > nextIndex) {
                    loadOnIndex(nextIndex)
                }
            }
        })
    }

    /**
     * 获取广告的监听器，封装了广告的各种生命周期回调
     * @param loadListener 可选的广告加载监听器
     * @return 包装后的广告监听器
     */
    private fun createFeedAdListener(loadListener: FeedAdLoadListener?): FeedAdCallback {
        // Some callbacks are used as internal signals: renderAdView calls onAdDownloadStarted when
        // an ad has no view and onAdClicked after adding one, which map to onRenderFail and
        // onRenderSuccess.
        val listener = object : FeedAdCallback {
            override fun onAdLoadStart(param: FeedAdLoadParam?) {

            }

            override fun onAdLoadFailed(
                param: FeedAdLoadParam?,
                code: String?,
                message: String?
            ) {
                Logger.d("king_ad-adListener", "getFeedAdListener onError:")
                // Moves to the next load parameter before reporting the failure upward.
                loadListener?.onFeedAdReady()
                feedAdLoadCallback?.onRenderFail()
            }

            override fun onAdLoaded(list: List<FeedAd>?) {
                Logger.i("king_ad-adListener", "getFeedAdListener onAdLoaded list:${list!!.size}个 ")
                // With 2 ads, both are queued and get views, the first is rendered and 1 stays
                // queued for the next refreshAd.
                if (list.isNotEmpty()) {
                    feedAdLoadCallback?.onLoaded()
                    pendingAds.addAll(list)
                    list.forEach {
                        // Views are built for every ad up front, so renderAdView later only
                        // attaches the stored view.
                        createAdView(it)
                    }
                    // The queue is non-empty here, so removeFirst in renderFirstAd cannot throw.
                    renderFirstAd()
                }else{
                    // An empty result is handled like a failure: try the next parameter and report
                    // a render failure.
                    loadListener?.onFeedAdReady()
                    feedAdLoadCallback?.onRenderFail()
                }
            }

            override fun onAdPrepared(ad: FeedAd?) {

            }

            // Marks the ad as shown, which unblocks refreshAd and lets onDetachedFromWindow run
            // its cleanup.
            override fun onAdPaused(ad: FeedAd?) {
                adDisplayed = true
                feedAdLoadCallback?.onShow()
                Logger.i("king_ad-adListener", "getFeedAdListener onAdShow:---- $this@NormalFeedAdComp")
            }

            override fun onAdResumed(ad: FeedAd?) {

            }

            override fun onAdDestroyed(ad: FeedAd?) {
                feedAdLoadCallback?.onClick()
                Logger.d("king_ad-adListener", "getFeedAdListener onAdClicked:")
            }

            // Closing removes the whole component from its parent rather than only the ad view.
            override fun onAdClosed(ad: FeedAd?) {
                removeSelfFromParent()
                feedAdLoadCallback?.onClose()
                Logger.d("king_ad-adListener", "getFeedAdListener onAdClosed:")
            }

            override fun onAdDownloadStarted(ad: FeedAd?) {
                Logger.d("king_ad-adListener", "getFeedAdListener onAdRenderFail:fail:")
                feedAdLoadCallback?.onRenderFail()
            }

            override fun onAdExposed(ad: FeedAd?) {

            }

            override fun onAdClicked(ad: FeedAd?) {
                Logger.d("king_ad-adListener", "getFeedAdListener onAdRenderSuccess:size:${pendingAds.size}")
                feedAdLoadCallback?.onRenderSuccess()
            }
        }
        feedAdListener = listener
        return listener
    }

    /**
     * 创建单个广告的视图，并对广告视图进行相关处理
     * @param ad 要创建视图的广告对象
     */
    private fun createAdView(ad: FeedAd) {
        // The context is cast to Activity for the view factory; the auto-page flag from the reader
        // controller is passed to it, with false when there is no controller.
        val context = context ?: return
        Logger.i(
            "king_ad-adListener",
            "createFeedAdView: +++++++++++++ $this"
        )
        //创建广告视图并保存到广告对象中
        ad.view = FeedAdViewFactory.INSTANCE.createView(
            context as Activity,
            ad,
            ReaderController.companion.controller?.isAutoPage() ?: false
        )
    }

    /**
     * 将广告数据渲染到视图中,并进行相关处理
     */
    private fun renderAdView(ad: FeedAd?) {
        // A null view routes through the listener's render-failure path instead of leaving the
        // container empty.
        if (ad == null) {
            return
        }
        //取出广告素材视图（View）并添加到容器
        val pair = ad.view
        if (pair == null) {
            Logger.d("king_ad-adListener", "renderFeedAdView:fail:")
            feedAdListener?.onAdDownloadStarted(ad)
            return
        }
        (pair.parent as ViewGroup?)?.removeView(pair)
        visibility = View.VISIBLE
        mViewBinding.flAdContainer.removeAllViews()
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // Cleared before the view is added, so refreshAd rejects new work until this ad is
        // reported shown.
        adDisplayed = false
        mViewBinding.flAdContainer.addView(pair, params)
        Logger.i(
            "king_ad-adListener",
            "renderFeedAdView:addAdView: +++++++++++++ $this"
        )
        // Reports render success through the latest load's listener.
        feedAdListener?.onAdClicked(ad)
    }

    /**
     * 设置生命周期监听器，当 context 是 BaseActivity 时添加生命周期观察者
     */
    private fun addLifecycleListener() {
        Logger.d("king_ad-NormalFeedAdComp", " addLifeCycleListener")
        (context as? BaseActivity<*, *>)?.lifecycle?.addObserver(this)
    }

    private fun removeLifecycleListener() {
        Logger.d("king_ad-NormalFeedAdComp", " removeLifeCycleListener")
        (context as? BaseActivity<*, *>)?.lifecycle?.removeObserver(this)
    }

    /**
     * 当组件与窗口断开连接时，回收相关资源并停止广告
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Skips releasing bitmaps and destroying material for an ad that was added but not yet
        // shown.
        if (!adDisplayed) return
        releaseImageViewBitmapRecursive(this)
        Logger.d("king_ad-NormalFeedAdComp", " onDetachedFromWindow")
        currentAd?.material?.destroy()
    }

    /**
     * 递归释放容器内所有 ImageView 的图片资源
     */
    private fun releaseImageViewBitmapRecursive(group: ViewGroup) {
        try {
            val childCount = group.childCount
            for (i in 0 until childCount) {
                val childAt = group.getChildAt(i)
                if (childAt is ImageView) {
                    // Only leaf ImageViews are released; other ViewGroups are searched for more.
                    ImageViewUtils.releaseImageViewBitmap(childAt)
                } else if (childAt is ViewGroup) {
                    releaseImageViewBitmapRecursive(childAt)
                }
            }
        } catch (e: Exception) {
            // 遍历子视图时的异常直接忽略
        }
    }

    /**
     * 当组件与窗口连接时，打印日志
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger.d("king_ad-NormalFeedAdComp", " onAttachedToWindow")
    }

    /**
     * Activity 生命周期的 onPause 方法，当 Activity 暂停时，暂停广告素材
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Logger.d("king_ad-NormalFeedAdComp", " onPause")
        currentAd?.material?.onPause()
    }

    /**
     * Activity 生命周期的 onResume 方法，当 Activity 恢复时，恢复广告素材
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Logger.d("king_ad-NormalFeedAdComp", " onResume")
        currentAd?.material?.resume()
    }

    /**
     * Lifecycle 生命周期的 onDestroy 方法，当 Lifecycle 销毁时，销毁广告素材，同时移除生命周期监听器
     */
    override fun onDestroy(owner: LifecycleOwner) {
        Logger.d("king_ad-NormalFeedAdComp", " onDestroy")
        // Material is destroyed before the observer is removed and isDestroy is set; currentAd
        // itself is kept.
        currentAd?.material?.destroy()
        super.onDestroy(owner)
        removeLifecycleListener()
        isDestroy = true
    }

    /**
     * 刷新广告视图：有待展示的广告时渲染第一条，没有时从头加载
     */
    fun refreshAd() {
        val pendingAdsSize = pendingAds.size
        Logger.e("king_ad-adListener","进入加载广告 refreshAd:size:$pendingAdsSize")
        //广告没显示不去加载
        if (!adDisplayed) {
            Logger.d("king_ad-adListener", "refreshAd:s广告还没显示不去加载")
            return
        }
        // A non-empty queue is rendered without a new load.
        if (pendingAdsSize > 0) {
            renderFirstAd()
        }
        // A new load starts only when the queue was already empty on entry, so the last queued
        // ad is shown first and loading restarts at index 0 on a later refresh.
        if (pendingAdsSize <= 0) {
            loadOnIndex(0)
        }
    }

    fun renderFirstAd() {
        Logger.d("king_ad-adListener", "renderFirstFeedAdView:")
        // Throws NoSuchElementException on an empty queue, so callers must check pendingAds first.
        val ad = pendingAds.removeFirst()
        // The previous ad's material is destroyed before its view is replaced in the container.
        currentAd?.material?.destroy()
        currentAd = ad
        renderAdView(ad)
    }


    /**
     * 从父容器中移除 self
     */
    private fun removeSelfFromParent() {
        // The parent is assumed to be a ViewGroup.
        parent?.let {
            (it as ViewGroup).removeView(this)
        }
    }

    /**
     * 加载广告，传入广告加载参数和回调接口。
     * @param feedAdLoadParam 广告加载参数
     * @param callback 广告加载回调接口，可选
     */
    private fun loadAd(
        feedAdLoadParam: FeedAdLoadParam,
        callback: FeedAdLoadListener?
    ) {
        // With no loader available, the method returns without firing any callback, so the
        // fallback chain in loadOnIndex stops here.
        val feedAdLoader = AdCore.instance.getImpl()?.feedLoader
            //如果广告加载器为空，直接返回
            ?: return
        feedAdLoader.load(
            context,
            feedAdLoadParam.isUseCache,
            feedAdLoadParam,
            createFeedAdListener(callback)
        )

    }


}
