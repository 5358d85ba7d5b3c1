/*
 * Wraps a reader block component in an empty block view and passes block data and style changes on
 * to it. attachBlockComp moves the component out of any earlier parent and makes it fill this
 * view. bindData passes a block on only when its tag differs from the tag bound just before.
 * Colour, font-size and layout changes reach the superclass first, then the component if one is
 * attached.
 */
package com.dz.business.reader.ui.component.block

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.reader.block.ReaderBlockComponent
import reader.xo.block.Block
import reader.xo.block.EmptyBlockView
import reader.xo.config.ColorStyle
import reader.xo.config.LayoutStyle

class ReaderPageBlockView(
    context: Context, defStyleAttr: Int, attrs: AttributeSet? = null
) : EmptyBlockView(context, defStyleAttr, attrs) {
    private var blockComp: ReaderBlockComponent? = null

    fun attachBlockComp(comp: ReaderBlockComponent): ReaderPageBlockView {
        blockComp = comp
        // A component that is not a View is kept for forwarding, but nothing is added to the
        // layout.
        if (comp is View) {
            if (comp.parent != null) {
                (comp.parent as ViewGroup).removeView(comp)
            }
            addView(
                comp,
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
        return this
    }

    private var lastTagKey: String? = null

    override fun bindData(fid: String, block: Block) {
        // A block without a tag is dropped, and lastTagKey keeps its old value.
        val customObj = block.tag ?: return
        // Identity key of the tag object; the same tag is not bound twice in a row
        val tagKey = "${customObj.javaClass.name}@${Integer.toHexString(customObj.hashCode())}"
        // Only the immediately preceding key blocks a bind, so tags A, B, A bind all three times.
        // Two tags of one class with equal hashCode values count as the same, and the second is
        // skipped.
        if (TextUtils.equals(tagKey, lastTagKey)) {
            return
        }
        lastTagKey = tagKey
        super.bindData(fid, block)
        blockComp?.bindBlock(fid, block)
    }

    /**
     * Each style setter updates the base view before the component, and does nothing more while no
     * component is attached.
     */
    override fun setColorStyle(colorStyle: ColorStyle) {
        super.setColorStyle(colorStyle)
        blockComp?.setColorStyle(colorStyle)
    }

    override fun setFontSize(size: Int) {
        super.setFontSize(size)
        blockComp?.setFontSize(size)
    }

    override fun setLayoutStyle(layoutStyle: LayoutStyle) {
        super.setLayoutStyle(layoutStyle)
        blockComp?.setLayoutStyle(layoutStyle)
    }
}
