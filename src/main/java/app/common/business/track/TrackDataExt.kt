package app.common.business.track

import android.view.View
import com.dz.business.track.applyTrackParams

/**
 * The view's click tracking data, as the book end sets it: the clicked content, and whether the
 * view's clicks are tracked at all (false leaves them out of the automatic click tracking).
 */
fun View.setTrackData(clickContent: String? = null, isClickTrack: Boolean? = null) {
    applyTrackParams(clickContent = clickContent, ignoreAutoTrack = isClickTrack?.not())
}
