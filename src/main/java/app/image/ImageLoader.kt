package app.image

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Outline
import android.net.Uri
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import java.io.File

/**
 * Plain image loading with no network library: the placeholder is shown, and a local file
 * (a path or a file:// uri) is decoded in its place; a missing local file shows the error image.
 * Remote images keep the placeholder.
 */
object ImageLoader {
    /** Local file behind [url], or null for remote and empty urls. */
    fun localFile(url: String?): File? {
        if (url.isNullOrEmpty()) return null
        val path = if (url.startsWith("file://")) Uri.parse(url).path else if (url.startsWith("/")) url else null
        return path?.let { File(it) }
    }

    fun show(view: ImageView, url: String?, placeholder: Int, error: Int) {
        if (placeholder != 0) view.setImageResource(placeholder)
        val file = localFile(url) ?: return
        val bitmap = if (file.isFile) BitmapFactory.decodeFile(file.path) else null
        if (bitmap != null) view.setImageBitmap(bitmap) else if (error != 0) view.setImageResource(error)
    }

    /** Warms an image ahead of use: only local files can be checked here, so this reads nothing. */
    fun loadImage(context: Context, url: String?): Boolean = localFile(url)?.isFile == true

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
