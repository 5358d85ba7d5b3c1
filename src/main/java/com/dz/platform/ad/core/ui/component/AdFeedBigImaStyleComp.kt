/*
 * Fills the feed ad layout's media slot with one image, and maps the four views the base class
 * binds text into onto this binding's views.
 */
package com.dz.platform.ad.core.ui.component

import android.content.Context
import android.util.AttributeSet
import com.dz.platform.ad.core.R
import com.dz.platform.ad.core.databinding.AdbaseFeedBigImgCompBinding
import app.image.loadImage
import app.device.DimensionUtils
import app.ad.api.feed.FeedAdMaterial

/**
 * A feed ad in the page: its text over one big image (the first image, else the app icon).
 */
class AdFeedBigImaStyleComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AdFeedTextStyleComp<AdbaseFeedBigImgCompBinding>(context, attrs, defStyleAttr) {
    override val closeView get() = mViewBinding.tvAdClose
    override val titleView get() = mViewBinding.tvAdTitle
    override val appNameView get() = mViewBinding.tvAdAppName
    override val downloadView get() = mViewBinding.tvAdDownload

    override fun bindMedia(data: FeedAdMaterial) {
        // firstOrNull gives null for both a null and an empty list, so either case falls back to
        // the icon url; the same default shape drawable is passed for both drawable arguments.
        val image = data.imageUrls?.firstOrNull() ?: data.iconUrl
        mViewBinding.imgAd.loadImage(image, DimensionUtils.dpToPxInt(4), R.drawable.adbase_shape_default_show, R.drawable.adbase_shape_default_show)
    }
}
