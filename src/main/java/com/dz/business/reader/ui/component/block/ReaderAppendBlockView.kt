package com.dz.business.reader.ui.component.block

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.device.Logger
import app.device.UiIdentifiable
import app.reader.block.ReaderBlockComponent
import app.reader.common.ReaderStyles
import com.dz.business.reader.data.ChapterOpenBean
import reader.xo.block.AppendBlockView
import reader.xo.block.Block

class ReaderAppendBlockView(
    context: Context, defStyleAttr: Int, attrs: AttributeSet? = null
) : AppendBlockView(context, defStyleAttr, attrs) {
    private var blockComp: ReaderBlockComponent? = null

    fun attachBlockComp(comp: ReaderBlockComponent): ReaderAppendBlockView {
        blockComp = comp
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

    override fun bindData(fid: String, block: Block) {
        val customObj = block.tag
        if (customObj is ChapterOpenBean) {
            Logger.e(
                "chapterEnd",
                "${UiIdentifiable.identify(this)} bindData= ${customObj.dataId} chapterId${customObj.currentChatperId}"
            )
            // The same chapter is not bound again while the page animation type is unchanged
            val cacheTag = customObj.dataId + "_" + ReaderStyles.Companion.getAnimType().name
            if (TextUtils.isEmpty(lastFid) || !TextUtils.equals(cacheTag, currentTag)) {
                customObj.setHasShownMarketingItem()
                currentTag = cacheTag
                currentFid = fid
                lastFid = fid
                super.bindData(fid, block)
                blockComp?.bindBlock(fid, block)
            } else {
                Logger.e("chapterEnd", "tag equal return =$cacheTag currentTag=${currentTag}")
            }
        }
    }

    private var lastFid: String? = null
    companion object {
        var currentTag: String? = null
        var currentFid: String? = null
    }
}
