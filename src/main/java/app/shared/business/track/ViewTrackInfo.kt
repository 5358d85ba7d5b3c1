package app.shared.business.track

import android.view.View
import com.dz.business.track.applyTrackParams

/**
 * The element a click on this view reports: its content (or the font size it sets), or that the
 * automatic click tracking skips it.
 */
fun View.setViewTrackInfo(content: String? = null, fontSize: Int? = null, isIgnore: Boolean? = null) {
    applyTrackParams(eleName = content ?: fontSize?.toString(), ignoreAutoTrack = isIgnore)
}
