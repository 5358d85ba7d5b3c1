/*
 * Hosts an ad page view inside a reader block view and refreshes it when the reader binds a new
 * page block. addAdPage detaches the given view from any former parent, adds it full size and
 * remembers it as the current ad page. bindData compares each block id with the tag held in the
 * shared ReaderAdInsertPolicy, so the ad page gets the policy's ad config once per distinct block
 * id.
 */
package com.dz.business.reader.ui.component.ad

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import app.device.Logger
import app.reader.common.ReaderAdInsertPolicy
import reader.xo.block.Block
import reader.xo.block.ExtBlockView

class AdReaderPageContainerComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ExtBlockView(context, defStyleAttr, attrs) {
    /**
     * Set only by addAdPage; while it is null, bindData still records the block tag but refreshes
     * nothing.
     */
    private var currentAdPage: AdReaderPageComp? = null

    /**
     * 添加广告页
     * @param adPageComp AdReaderPageComp
     */
    fun addAdPage(
        adPageComp: AdReaderPageComp,
    ) {
        // Android allows a view only one parent, and addView throws if the child is still attached
        // elsewhere, so it is detached first.
        if (adPageComp.parent != null) {
            val viewGroup = adPageComp.parent as ViewGroup
            viewGroup.removeView(adPageComp)
        }
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Views added by earlier calls stay in the container; only the latest one is refreshed by
        // bindData.
        currentAdPage = adPageComp
        Logger.d("king-AdReaderPageContainerComp", "addAdPageComp")
        this.addView(adPageComp, params)
    }

    override fun bindData(fid: String, block: Block) {
        super.bindData(fid, block)
        val lastId: String? = ReaderAdInsertPolicy.instance.getPageBlockTag()
        Logger.d(
            "king-AdReaderPageContainerComp",
            "lastId = $lastId id = ${block.id} tag = ${block.tag} fid ${fid} tag ${block.tag}"
        )
        // TextUtils.equals treats two nulls as equal; rebinding the same block id returns here, so
        // the ad is not refreshed twice for one page.
        if (TextUtils.equals(lastId, block.id)) {
            return
        }
        // The tag is stored in the shared policy before the refresh, so a later bind of this id is
        // skipped even if no ad page is set yet.
        ReaderAdInsertPolicy.instance.setPageBlockTag(block.id)
        Logger.d("king-AdReaderPageContainerComp2", "------------id = ${block.id}  ${block.tag}")
        if (currentAdPage != null) {
            currentAdPage!!.onDataChanged(ReaderAdInsertPolicy.instance.getAdConfig())
        }
    }
}
