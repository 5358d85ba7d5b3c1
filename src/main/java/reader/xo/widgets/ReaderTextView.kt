/*
 * Lays out a single string as a reader document and draws its first page. Setting text or changing
 * size calls reload. reload posts work to the UI thread, drops the current page and cancels any
 * pending job. When the view has a size and text, it builds the document on the IO dispatcher
 * inside the view-tree lifecycle scope. Back on Main, it stores page 0 and invalidates, and onDraw
 * paints whatever page is stored.
 */
package reader.xo.widgets

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import reader.xo.core.DocBundle
import reader.xo.core.DocHelper
import reader.xo.core.XoSize

/**
 * 用于显示指定文本内容的视图
 */
class ReaderTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var text: String? = null
        set(value) {
            field = value
            reload()
        }

    /**
     * Resolved on the first reload. If no lifecycle owner is attached at that moment, lazy caches
     * null for good, and later reloads launch nothing.
     */
    val viewScope by lazy {
        findViewTreeLifecycleOwner()?.lifecycle?.coroutineScope
    }

    var mBundle: DocBundle? = null

    var loadJob: Job? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        reload()
    }

    fun reload() {
        // Posting runs the body later on the UI thread, where width and height reflect the current
        // layout.
        post {
            mBundle = null
            val current = text
            // Cancelling the previous job stops an older result from overwriting a newer one.
            loadJob?.cancel()
            if (width == 0 || height == 0 || current == null) {
                return@post
            }
            loadJob = viewScope?.launch {
                val doc = withContext(Dispatchers.IO) {
                    DocHelper.createDoc(
                        current,
                        XoSize(width,height)
                    )
                }
                withContext(Dispatchers.Main) {
                    // An empty document leaves mBundle null. For a non-empty one, page 0 is
                    // asserted to exist.
                    if (!doc.isEmpty()) {
                        mBundle = DocBundle(doc, doc.getPage(0)!!)
                    }
                    invalidate()
                }

            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mBundle?.apply {
            DocHelper.draw(
                canvas,
                this,
                width,
                height,
                0f - this.page.bottomSpace
            )
        }
    }
}
