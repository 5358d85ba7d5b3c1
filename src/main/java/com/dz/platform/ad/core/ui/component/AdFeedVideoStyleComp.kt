package com.dz.platform.ad.core.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.dz.platform.ad.core.databinding.AdbaseFeedVideoCompBinding
import app.ad.api.feed.FeedAdMaterial

/**
 * A feed ad in the page: its text over the ad network's video view.
 */
class AdFeedVideoStyleComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AdFeedTextStyleComp<AdbaseFeedVideoCompBinding>(context, attrs, defStyleAttr) {
    override val closeView get() = mViewBinding.tvAdClose
    override val titleView get() = mViewBinding.tvAdTitle
    override val appNameView get() = mViewBinding.tvAdAppName
    override val downloadView get() = mViewBinding.tvAdDownload

    override fun bindMedia(data: FeedAdMaterial) {
        // The ad network's player view goes into the video frame
        mViewBinding.flVideo.removeAllViews()
        data.adView?.let { player ->
            (player.parent as? ViewGroup)?.removeView(player)
            mViewBinding.flVideo.addView(player, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
