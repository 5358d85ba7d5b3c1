/*
 * Shows a marketing dialog for a BaseOperationBean in one of two modes: a clickable image with a
 * close button, or a preloaded WebViewComp taken from MarketingDialogManager. initListeners takes
 * the bean from the view model's intent and sets the dialog options for its mode. initData builds
 * the matching view, and initObservers wires the close and image clicks. In web mode the dialog
 * stays invisible until the page reports it has loaded, and a 3 second timer dismisses it if that
 * never happens.
 */
package com.dz.business.bcommon.ui

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.dz.business.base.bcommon.MarketingDialogManager
import com.dz.business.base.data.bean.BaseOperationBean
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.base.ui.component.WebViewComp
import com.dz.business.bcommon.R
import com.dz.business.bcommon.databinding.BcommonMarketingDialogBinding
import com.dz.business.bcommon.vm.OperationDialogVM
import com.dz.business.track.trace.SourceNode
import com.dz.foundation.base.manager.task.TaskManager
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.router.SchemeRouter

import app.jsbridge.JsCallback
import app.jsbridge.api.JsResponder
import app.tabbar.EventTracker
import com.dz.business.track.trace.RouteBeanProvider
import app.coroutine.scope.CoroutineScopeHolder
import app.device.Logger
import app.device.dpToPxInt
import app.image.loadImage
import app.ui.util.ActivityUtil
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper

/**
 * Description: 基于dialog的运营活动弹窗。有 图片 + Web模式。
 */
class OperationDialog(ctx: Context) :
    BaseDialogComp<BcommonMarketingDialogBinding, OperationDialogVM>(ctx), JsCallback {

    var mOperationBean: BaseOperationBean? = null
    /**
     * Non-null only in web mode; onBackPressed uses it to tell the two modes apart.
     */
    private var webViewComp: WebViewComp? = null
    /**
     * Holds the pending 3 second dismissal; it is cancelled on load and on dismiss so it cannot
     * fire late.
     */
    private var timeoutTask: CoroutineScopeHolder? = null

    /**
     * These three recycler overrides only delegate to RecyclerCellHelper with this dialog.
     */
    override fun getRecyclerCell(): RecyclerCell<*> {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }

    override fun onBackPressed(): Boolean {
        // 若非 Web 模式，走默认返回处理
        val wvc = webViewComp ?: return super.onBackPressed()
        // 若 Web 资源未加载，按返回键拦截
        if (wvc.isLoaded().not()) return false
        // 加载完成，通知 Web
        JsResponder.sendResult(wvc.webView, "Common", "onBackPress", "")
        // The back press is forwarded to the page as the Common.onBackPress bridge event, and true
        // is returned without dismissing here.
        return true
    }

    override fun initListeners() {
        // initData reads mOperationBean, which is set here; when it is still null, initData builds
        // no view.
        mViewModel.intent?.let {
            mOperationBean = it.operationBean
        }

        mOperationBean?.let {
            if (it.isWebDialog) {
                // 背景透明
                dialogSetting.backgroundColor = getColorById(R.color.common_transparent)
            } else {
                // 不能取消
                dialogSetting.setCancelable(false)
                // 点击去消失
                dialogSetting.setDismissOnClick(true)
            }
        }
    }

    override fun invokeDismissListener() {
        // Cancelled first so the delayed dismiss cannot run against a dialog that is already
        // closing.
        timeoutTask?.cancelScope()
        super.invokeDismissListener()
    }

    // <editor-fold defaultstate="collapsed" desc="Dialog 基础弹窗逻辑处理">
    override fun onEvent() {
        dismiss()
    }

    /**
     * Display is tracked with reportOperation position 1 and recordEvent flag 1; the image click
     * uses 2 and 0 for the same calls.
     */
    private fun initImageView(bean: BaseOperationBean) {
        mViewBinding.ivImage.visibility = View.VISIBLE
        mViewBinding.ivClose.visibility = View.VISIBLE
        // 加载图片
        mViewBinding.ivImage.loadImage(
            bean.image,
            8.dpToPxInt(),
            R.drawable.bbase_bg_default_book,
            R.drawable.bbase_bg_default_book
        )
        // 上报展示
        reportOperation(bean, 1)
        // 事件埋点
        EventTracker.get()
            ?.recordEvent(
                bean.id,
                bean.activityId,
                1
            )
    }

    private fun initWebView(bean: BaseOperationBean) {
        mViewBinding.ivImage.visibility = View.GONE
        mViewBinding.ivClose.visibility = View.GONE

        // 初始化 webview
        Logger.d(TAG, "doWebInitView")
        // 预加载获取 web
        webViewComp = MarketingDialogManager.getWebViewComp(context, bean)
        // If MarketingDialogManager returns null, no page is attached and no timer starts, while
        // the image and close views stay hidden.
        webViewComp?.let { wvc ->
            // 1. 绑定 js 回调通道，用于接收 Web 交互
            wvc.webManager.setCallback(this)
            //2. 设置背景透明
            wvc.webView.setBackgroundColor(Color.TRANSPARENT)
            // A page that is already preloaded is attached at once, so no timer is needed.
            if (wvc.isLoaded()) {
                // 预加载完毕，直接显示 Dialog
                addWebViewToContainer(wvc)
            } else {
                // 预加载未完成，先隐藏等待
                visibility = View.INVISIBLE

                // 如果3s后，依然没有收到前置加载完毕的回调，则关闭当前这次Dialog
                timeoutTask = TaskManager.delayTask(3000L) {
                    Logger.d(TAG, "showTimeOut")
                    dismiss()
                }

                // 等待前置加载完毕的回调
                wvc.setWebLoadCallback(object : WebViewComp.WebLoadCallback {
                    // Visibility is restored and the timer cancelled before the page is attached.
                    override fun onLoaded() {
                        visibility = View.VISIBLE
                        timeoutTask?.cancelScope()
                        addWebViewToContainer(wvc)
                    }
                })
            }
        }
    }

    /**
     * 显示 WebViewComp
     */
    private fun addWebViewToContainer(wvc: WebViewComp) {
        val activity = ActivityUtil.findActivity(this)
        // Proceeds when no Activity is found or the Activity is neither destroyed nor finishing;
        // only a dying Activity skips the attach.
        if (activity == null
            || (activity.isDestroyed || activity.isFinishing).not()) {
            Logger.d(TAG, "doWebShow")
            // Clearing first means a repeated call replaces the page in the container instead of
            // adding it again.
            mViewBinding.container.removeAllViews()
            mViewBinding.container.addView(
                wvc,
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    // 0 is ConstraintLayout's parent id, so all four edges pin to the container.
                    topToTop = 0
                    bottomToBottom = 0
                    leftToLeft = 0
                    rightToRight = 0
                }

            )

            // Common.onDialogShow is sent only after the page has been added to the container.
            JsResponder.sendResult(wvc.webView, "Common", "onDialogShow", "")
        }
    }
    // </editor-fold>

    protected fun reportOperation(bean: BaseOperationBean?, pos: Int) {
        // A null bean is ignored.
        bean?.let { MarketingDialogManager.trackMarketingPosition(it, pos) }
    }

    // <editor-fold defaultstate="collapsed" desc="模板方法">
    override fun initData() {
        mOperationBean?.let {
            if (it.isWebDialog) {
                initWebView(it)
            } else {
                initImageView(it)
            }
        }
    }

    override fun initObservers() {
        setClickListener(mViewBinding.ivClose) {
            mViewModel.intent?.onClose()
            dismiss()
        }

        setClickListener(mViewBinding.ivImage) {
            mViewModel.intent?.onJump()
            mOperationBean?.let {
                // onJump runs on every image click, but tracking and the jump happen only when
                // action is non-empty; the dialog dismisses in both cases.
                if (it.action.isNullOrEmpty().not()) {
                    // 事件埋点
                    EventTracker.get()
                        ?.recordEvent(
                            it.id,
                            it.activityId,
                            0
                        )
                    // 上报点击
                    reportOperation(it, 2)
                    // The source node is pushed to RouteBeanProvider before SchemeRouter.doJump
                    // runs.
                    val sourceNode: SourceNode? = mViewModel.intent?.sourceNode
                    sourceNode?.let { node ->
                        RouteBeanProvider.updateSourceNode(node)
                    }

                    // 跳转
                    SchemeRouter.doJump(
                        it.action
                    )
                }
            }

            dismiss()
        }

    }

    companion object {
        internal const val TAG = "OperationDialog"
    }
    // </editor-fold>

}
