/*
 * Loads feed ads per scene type, keeping a queue of preloaded ads for each scene and a per-scene
 * loading flag with the time of the last preload request. With useCache set and ads queued, load
 * hands out the head of the queue. With an empty queue, load starts a preload to refill it and
 * also loads directly for the caller. Every load reports through a broadcaster proxy that fans
 * callbacks out to the registered listeners. Preloads add a PreloadAdListener, which fills the
 * queue and clears the loading flag. When a cached ad is served, its PreloadAdListener is pointed
 * at the caller's listener, so later lifecycle events reach that caller.
 */
package com.dz.platform.ad.core.manager.feed

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import app.ad.api.feed.FeedAd
import app.ad.api.feed.FeedAdCallback
import app.ad.api.feed.FeedAdListener
import app.ad.api.feed.FeedAdLoader
import app.ad.impl.feed.broadcast.FeedAdBroadcaster as FeedAdBroadcastProxy
import app.ad.impl.feed.broadcast.FeedAdBroadcasterImpl as FeedAdBroadcaster
import app.ad.impl.feed.factory.FeedAdLoaderManager
import app.device.Logger
import app.device.ThreadUtils
import app.image.ImageLoader
import com.dz.foundation.base.manager.task.TaskManager
import com.dz.foundation.base.module.AppModule
import com.dz.platform.ad.base.api.feed.FeedAdLoadParam
import com.dz.platform.ad.core.util.ProxyUtil
import java.util.LinkedList

class FeedAdLoadManagerImpl : FeedAdLoader {

    /**
     * Maps a scene type to a FIFO queue of preloaded ads: PreloadAdListener appends to the tail
     * and loadFromCache takes from the head.
     */
    private val adCacheMap = HashMap<String, LinkedList<FeedAd>>()

    /**
     * Per-scene preload throttling state, read by preloadAd and written by PreloadAdListener
     * callbacks.
     */
    private val loadStateMap = HashMap<String, LoadState>()

    /**
     * Callbacks registered through addListener; both loadAdDirectly and createProxyListener pass
     * them to each broadcaster they build.
     */
    private val listeners = ArrayList<FeedAdCallback>()

    override fun load(
            context: Context,
            useCache: Boolean,
            param: FeedAdLoadParam?,
            listener: FeedAdCallback?
    ) {
        val sceneType: String? = param?.sceneType
        // feedAdList is null when param or its sceneType is null; otherwise getOrCreateAdList
        // registers an empty queue for the scene if none exists.
        val feedAdList = if (param != null && null != sceneType)
            getOrCreateAdList(sceneType) else null
        Logger.debug("king_ad-adListener", "广告缓存个数 loadFeedAd:= ${feedAdList?.size}")
        if (!useCache) {
            Logger.debug("king_ad-adListener", "不使用缓存直接加载 ")
            //不使用缓存
            loadAdDirectly(context, param, listener)
        } else {
            //使用缓存
            if (feedAdList == null || feedAdList.size <= 0) {
                // The direct load serves this request, and its broadcaster has no
                // PreloadAdListener, so its ads do not enter the cache. The preload only fills the
                // queue for a later call.
                preloadAd(context, param)
                loadAdDirectly(context, param, listener)
            } else {
                loadFromCache(context, feedAdList, param, listener)
            }
        }
    }

    override fun addListener(listener: FeedAdCallback?) {
        // The duplicate check runs first, and a null listener is never added.
        if (listeners.contains(listener)) return
        if (null != listener) listeners.add(listener)
    }

    private fun loadAdDirectly(context: Context, param: FeedAdLoadParam?, listener: FeedAdCallback?) {
        Logger.debug("king_ad-adListener", "FeedAdLoad 无缓存直接加载 $param")
        val adBroadcaster = FeedAdBroadcaster()
        adBroadcaster.addListeners(listeners)
        if (null != listener) {
            adBroadcaster.addListener(listener)
        }
        val adBroadcastProxy = ProxyUtil.createProxy(
                FeedAdBroadcastProxy::class.java,
                adBroadcaster
        )
        // With a null param nothing is requested, so the caller's listener gets no callback at
        // all.
        if (null != param) {
            FeedAdLoaderManager.companion.getInstance().loadAd(context, param, adBroadcastProxy)
        }
    }


    /**
     * Skips when the scene already has queued ads, or when a preload is marked loading and the
     * last request was under 3000 ms ago. Example: a request at elapsedRealtime 10000 is still
     * loading. A call at 12000 (2000 ms later) returns, while a call at 13500 (3500 ms later)
     * loads again. A loading flag that never clears therefore blocks for at most 3 s.
     */
    override fun preloadAd(context: Context, param: FeedAdLoadParam?) {
        if (param == null) return
        val sceneType = param.sceneType ?: return
        if (getOrCreateAdList(sceneType).size > 0) {
            Logger.debug("king_ad-adListener", "preloadFeedAd size>0 return $param")
            return
        }
        //如果正在加载中 且上次加载时间小于3秒则return
        val state = getOrCreateLoadState(sceneType)
        val lastRequestTime = state.lastRequestTime
        val currentTime = SystemClock.elapsedRealtime()
        if (state.loading && currentTime - lastRequestTime < 3000) {
            Logger.debug("king_ad-adListener", "preloadFeedAd 正在加载 且 据上次请求在3s内  return $param")
            return
        }
        // The timestamp is set here, but the loading flag is set only later, when the loader
        // reports onAdLoadStart.
        state.lastRequestTime = currentTime
        //进行加载
        Logger.debug("king_ad-adListener", "preloadFeedAd doLoad $param")
        doOnChildThread(context, param)
    }

    private fun doOnChildThread(context: Context, param: FeedAdLoadParam) {
        // The loader call runs off the main thread: TaskManager.execute handles it when called
        // from the main thread, otherwise it runs inline on the current thread.
        if (ThreadUtils.isMainThread()) {
            TaskManager.execute {
                val adBroadcastProxy = createProxyListener()
                FeedAdLoaderManager.companion.getInstance().loadAd(context, param, adBroadcastProxy)
            }
        } else {
            val adBroadcastProxy = createProxyListener()
            FeedAdLoaderManager.companion.getInstance().loadAd(context, param, adBroadcastProxy)
        }
    }

    /**
     * Each preload gets its own broadcaster and PreloadAdListener, so every cached ad can later
     * have its own delegate set by loadFromCache.
     */
    private fun createProxyListener(): FeedAdCallback {
        val adBroadcaster = FeedAdBroadcaster()
        adBroadcaster.addListeners(listeners)
        adBroadcaster.addListener(PreloadAdListener())
        return ProxyUtil.createProxy(
                FeedAdBroadcastProxy::class.java,
                adBroadcaster
        )
    }

    private fun getOrCreateLoadState(sceneType: String): LoadState {
        var state = loadStateMap[sceneType]
        if (null == state) {
            state = LoadState()
            loadStateMap[sceneType] = state
        }
        return state
    }

    private fun getOrCreateAdList(sceneType: String): LinkedList<FeedAd> {
        var feedAdList = if (adCacheMap.containsKey(sceneType))
            adCacheMap[sceneType] else null
        if (feedAdList == null) {
            feedAdList = LinkedList()
            adCacheMap[sceneType] = feedAdList
        }
        return feedAdList
    }

    /**
     * Warms ImageLoader with the application context for each non-empty image URL of the ad's
     * material, so a later display can reuse the images.
     */
    private fun preloadImages(feedAd: FeedAd?) {
        if (null == feedAd) return
        val material = feedAd.material ?: return
        val imageUrls = material.imageUrls
        if (imageUrls.isNullOrEmpty()) return
        for (url in imageUrls) {
            if (TextUtils.isEmpty(url)) continue
            Logger.debug("king_ad-adListener", "preloadFeedAd:preloadImage:$url")
            ImageLoader.loadImage(AppModule.INSTANCE.getApplication(), url)
        }
    }

    private fun loadFromCache(
            context: Context,
            feedAdList: LinkedList<FeedAd>,
            param: FeedAdLoadParam?,
            listener: FeedAdCallback?
    ) {
        Logger.debug("king_ad-adListener", "loadFeedAd  useCache  $param")
        // removeFirst needs a non-empty queue; load calls this only when the size is above zero.
        val feedAd = feedAdList.removeFirst()
        val feedAds = ArrayList<FeedAd>()
        feedAds.add(feedAd)
        val feedAdListener = feedAd.listener
        // Redirects the PreloadAdListener of the broadcaster that loaded this ad to the current
        // caller. The ad's prepared, exposed, closed, resumed, paused and destroyed events then go
        // to that caller.
        if (null != feedAdListener && feedAdListener is FeedAdBroadcastProxy) {
            val listenerReal = findPreloadListener(feedAdListener)
            if (null != listenerReal) listenerReal.delegate = listener
        }
        val adLoadParam = feedAd.loadParam
        if (null != adLoadParam) {
            // Overwrites the cached ad's scene type with the requesting one, or with null when
            // param is null.
            adLoadParam.sceneType = param?.sceneType
        }
        // A cached ad is delivered synchronously, on the calling thread, as a one-element list.
        listener?.onAdLoaded(feedAds)
        //缓存池中广告个数为零时，预加载下一个广告
        if (feedAdList.size == 0) {
            Logger.debug("king_ad-adListener", "useCache 使用缓存后缓存为空 触发预加载 ")
            preloadAd(context, param)
        }
    }

    /**
     * Returns the first PreloadAdListener among the proxy's listeners, or null if there is none.
     */
    private fun findPreloadListener(listener: FeedAdBroadcastProxy): PreloadAdListener? {
        val listenerList = listener.listeners
        var preloadAdListener: PreloadAdListener? = null
        if (!listenerList.isNullOrEmpty()) {
            for (l in listenerList) {
                if (l is PreloadAdListener) {
                    preloadAdListener = l
                    break
                }
            }
        }
        return preloadAdListener
    }

    private class LoadState {
        var loading = false
        var lastRequestTime: Long = 0
    }

    /**
     * An inner class so it can reach the cache and state maps. onAdDownloadStarted and onAdClicked
     * are ignored. The remaining per-ad events go to delegate, which stays null until
     * loadFromCache hands the ad out.
     */
    private inner class PreloadAdListener : FeedAdCallback {
        var delegate: FeedAdListener? = null
        override fun onAdLoadStart(param: FeedAdLoadParam?) {
            val sceneType = param?.sceneType
            if (null == sceneType) return
            val state = getOrCreateLoadState(sceneType)
            state.loading = true
            Logger.debug("king_ad-adListener", "PreloadFeedAdListener onAdLoadStart ")
        }

        override fun onAdLoaded(feedAdList: List<FeedAd>?) {
            Logger.i("king_ad-adListener", "PreloadFeedAdListener onAdLoaded")
            if (null == feedAdList || feedAdList.isEmpty()) return
            //取第一个广告
            val feedAd = feedAdList[0]
            preloadImages(feedAd)
            val param = feedAd.loadParam
            if (null != param) {
                val sceneType = param.sceneType
                if (null != sceneType) {
                    val list = getOrCreateAdList(sceneType)
                    // The loading flag is cleared only when the first ad carries a scene type;
                    // otherwise it stays set until the 3 s window in preloadAd passes.
                    getOrCreateLoadState(sceneType).loading = false
                    list.addAll(feedAdList)
                    Logger.error(
                            "king_ad-adListener",
                            "onAdLoaded preloadFeedAd adLoadParam 缓存 feedAdList:${list}"
                    )
                }
            }
        }

        override fun onAdLoadFailed(param: FeedAdLoadParam?, code: String, errorMsg: String) {
            Logger.debug("king_ad-adListener", "onError preloadFeedAd:code:$code $errorMsg")
            val sceneType = param?.sceneType
            if (null == sceneType) return
            // Clearing the flag lets the next preloadAd retry at once instead of waiting out the 3
            // s window.
            getOrCreateLoadState(sceneType).loading = false
        }

        override fun onAdDownloadStarted(feedAd: FeedAd?) = Unit
        override fun onAdPrepared(feedAd: FeedAd?) {
            delegate?.onAdPrepared(feedAd)
        }

        override fun onAdExposed(feedAd: FeedAd?) {
            delegate?.onAdExposed(feedAd)
        }

        override fun onAdClicked(feedAd: FeedAd?) = Unit
        override fun onAdClosed(feedAd: FeedAd?) {
            Logger.debug("king_ad-adListener", "PreloadFeedAdListener onAdClosed ")
            delegate?.onAdClosed(feedAd)
        }

        override fun onAdResumed(feedAd: FeedAd?) {
            delegate?.onAdResumed(feedAd)
        }

        override fun onAdPaused(feedAd: FeedAd?) {
            delegate?.onAdPaused(feedAd)
        }

        override fun onAdDestroyed(feedAd: FeedAd?) {
            delegate?.onAdDestroyed(feedAd)
        }
    }

    companion object {
        /**
         * Returns the single instance held by Holder, created on first access to Holder; the
         * public constructor still allows other instances.
         */
        fun getInstance(): FeedAdLoadManagerImpl {
            return Holder.impl
        }
    }

    private object Holder {
        val impl = FeedAdLoadManagerImpl()
    }
}
