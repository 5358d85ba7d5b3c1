package app.track

import android.view.View
import com.dz.business.track.TrackProperties
import com.dz.business.track.applyTrackParams as trackParams

/** The listening menu's form of the click tracking params: the element's content. */
object TrackViewExt {
    fun applyTrackParams(view: View, content: String? = null): TrackProperties = view.trackParams(eleName = content)
}
