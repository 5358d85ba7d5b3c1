package app.base.ui.dialog

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET
import com.dz.platform.common.base.ui.dialog.PDialogComponent

/**
 * The dialogs shown over one activity, kept on a layer of their own over the page on its decor
 * view's content frame; each dialog fills the layer, which the sole dialog fades in and out. The
 * last shown is on top and gets back presses first.
 */
class DialogManager(decorView: FrameLayout) {
    private val dialogs = ArrayList<PDialogComponent<*>>()
    private val content: FrameLayout = decorView.findViewById(android.R.id.content) ?: decorView
    private val layer = FrameLayout(decorView.context)

    fun add(dialog: PDialogComponent<*>) {
        (dialog.parent as? ViewGroup)?.removeView(dialog)
        dialog.setBackgroundColor(dialog.dialogSetting.backgroundColor)
        // Content laid out without constraints is centred in the dialog.
        (dialog.mViewBinding.root.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            if (topToTop == UNSET && topToBottom == UNSET && bottomToBottom == UNSET && bottomToTop == UNSET) {
                topToTop = PARENT_ID
                bottomToBottom = PARENT_ID
            }
            if (startToStart == UNSET && startToEnd == UNSET && endToEnd == UNSET && endToStart == UNSET &&
                leftToLeft == UNSET && rightToRight == UNSET
            ) {
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
            }
        }
        if (layer.parent == null) {
            content.addView(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        layer.addView(
            dialog,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        dialogs.add(dialog)
    }

    fun remove(dialog: PDialogComponent<*>) {
        dialogs.remove(dialog)
        layer.removeView(dialog)
    }

    fun dialogCount(): Int = dialogs.size

    /** True when the top dialog took the back press. */
    fun consumeBackPressed(): Boolean = dialogs.lastOrNull()?.onBackPressed() ?: false
}
