package app.image

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Image loading through Glide: the placeholder is shown while an image (a URL, a path or a
 * file:// uri) loads, and the error image when it fails; no image at all keeps the placeholder.
 */
object ImageLoader {
    fun show(view: ImageView, url: String?, placeholder: Int, error: Int) {
        Glide.with(view).load(url?.ifEmpty { null }).placeholder(placeholder).fallback(placeholder).error(error).into(view)
    }

    /** Warms an image ahead of use into Glide's caches. */
    fun loadImage(context: Context, url: String?) {
        Glide.with(context).load(url).preload()
    }

    /** Shows the image at [url] in [view] with rounded corners ([radius] px). */
    fun load(view: ImageView, url: String?, radius: Int, placeholder: Int, error: Int) = view.loadImage(url, radius, placeholder, error)
}

/** Shows [url] with corners of [radius] px, [placeholder] while it has none, [error] if it fails. */
fun ImageView.loadImage(url: String?, radius: Int = 0, placeholder: Int = 0, error: Int = 0) {
    if (radius > 0) {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        clipToOutline = true
    }
    ImageLoader.show(this, url, placeholder, error)
}

fun ImageView.load(url: String?, placeholder: Int = 0, error: Int = 0) {
    ImageLoader.show(this, url, placeholder, error)
}

/** Shows [url] with corners of [radius] px, as the reader's chapter and book end covers ask. */
fun ImageView.load(url: String?, radius: Int) = loadImage(url, radius)
