/*
 * Holds the single-chapter order bean taken from the page intent. Builds a source node for the
 * recharge exit-retain dialog from that bean's source.
 */
package com.dz.business.reader.vm

import com.dz.business.base.reader.intent.SingleOrderIntent
import com.dz.business.base.recharge.data.RechargeExitRetainBean
import com.dz.business.base.vm.PageVM
import com.dz.business.reader.data.LoadOneChapterBean
import com.dz.business.track.trace.SourceNode
import com.dz.platform.common.router.SchemeRouter

class SingleOrderVM : PageVM<SingleOrderIntent>() {
    /**
     * Evaluated once, on first access. Intent data of any other non-null type makes the cast
     * throw.
     */
    val _orderPageVo: LoadOneChapterBean? by lazy {
        intent?.data as LoadOneChapterBean?
    }

    fun getOrderBean(): LoadOneChapterBean? {
        return _orderPageVo
    }

    fun buildRechargeExitNode(exitRetainAct: RechargeExitRetainBean): SourceNode? {
        val node =
            SourceNode.parseSourceNode(_orderPageVo?.source)
        // If parsing gives null, these assignments are skipped and null is returned.
        node?.columnId = "czwltc"
        node?.columnName = "充值挽留弹窗"
        node?.contentType = SchemeRouter.getActionFromDeepLink(exitRetainAct.action)
        return node
    }
}
