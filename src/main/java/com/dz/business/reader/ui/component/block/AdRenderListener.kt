/*
 * Feed ad callback that reacts only to render results: success turns ReaderAdInsertPolicy's ad
 * insertion switch on, failure turns it off, and load, show, click and close do nothing.
 */
package com.dz.business.reader.ui.component.block

import app.ad.state.loader.callback.FeedAdCallback
import app.reader.common.ReaderAdInsertPolicy

class AdRenderListener : FeedAdCallback {
    override fun onLoaded() {
    }

    override fun onRenderSuccess() {
        //渲染成功之后将广告插入开关打开
        ReaderAdInsertPolicy.get().isAdEnabled = true
    }

    override fun onRenderFail() {
        //广告渲染失败,关闭广告插入开关
        ReaderAdInsertPolicy.get().isAdEnabled = false
    }

    override fun onShow() {
    }

    override fun onClick() {
    }

    override fun onClose() {
    }

}
