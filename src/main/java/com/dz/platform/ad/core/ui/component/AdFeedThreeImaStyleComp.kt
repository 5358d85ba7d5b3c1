/*
 * Supplies the three-image layout to the shared text-style ad base. The four overridden getters
 * point the base's close, title, app name and download views at this binding's views. bindMedia
 * fills the three image slots from the ad's image URLs.
 */
package com.dz.platform.ad.core.ui.component

import android.content.Context
import android.util.AttributeSet
import com.dz.platform.ad.core.R
import com.dz.platform.ad.core.databinding.AdbaseFeedThreeImgCompBinding
import app.image.loadImage
import app.device.DimensionUtils
import app.ad.api.feed.FeedAdMaterial

/**
 * A feed ad in the page: its text over a row of three images.
 */
class AdFeedThreeImaStyleComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AdFeedTextStyleComp<AdbaseFeedThreeImgCompBinding>(context, attrs, defStyleAttr) {
    override val closeView get() = mViewBinding.tvAdClose
    override val titleView get() = mViewBinding.tvAdTitle
    override val appNameView get() = mViewBinding.tvAdAppName
    override val downloadView get() = mViewBinding.tvAdDownload

    override fun bindMedia(data: FeedAdMaterial) {
        // The three images show only when the ad has three
        val urls = data.imageUrls
        // A null list, or one with fewer than three URLs, leaves all three images untouched; URLs
        // past the third are ignored.
        if (urls != null && urls.size >= 3) {
            // Each slot gets 4 dp converted to pixels and the same drawable for both resource
            // arguments.
            mViewBinding.imgAd1.loadImage(urls[0], DimensionUtils.dpToPxInt(4), R.drawable.adbase_shape_default_show, R.drawable.adbase_shape_default_show)
            mViewBinding.imgAd2.loadImage(urls[1], DimensionUtils.dpToPxInt(4), R.drawable.adbase_shape_default_show, R.drawable.adbase_shape_default_show)
            mViewBinding.imgAd3.loadImage(urls[2], DimensionUtils.dpToPxInt(4), R.drawable.adbase_shape_default_show, R.drawable.adbase_shape_default_show)
        }
    }
}
