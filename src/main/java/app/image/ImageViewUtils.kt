package app.image

import android.widget.ImageView

object ImageViewUtils {
    /** Lets go of the image an ad view showed, once the view leaves the window. */
    @JvmStatic
    fun releaseImageViewBitmap(view: ImageView) {
        view.setImageDrawable(null)
    }
}
