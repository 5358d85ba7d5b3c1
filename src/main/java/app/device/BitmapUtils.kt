/*
 * Turns a Drawable into a Bitmap. A BitmapDrawable hands back its own bitmap, and any other
 * drawable is rendered onto a new ARGB_8888 bitmap of its size.
 */
package app.device

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

object BitmapUtils {
    /** The drawable drawn into a bitmap of its own size; null for no drawable or an empty one. */
    @JvmStatic
    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) return null
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        // A size of -1 means the drawable has no intrinsic size, so the current bounds are used;
        // for example, intrinsic -1 with bounds 48 wide gives 48.
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: drawable.bounds.width()
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: drawable.bounds.height()
        if (width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The bounds are saved and restored so the drawable still draws where its owner placed it.
        val old = drawable.copyBounds()
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        drawable.bounds = old
        return bitmap
    }
}
