package com.dz.business.reader

import app.kv.data.BaseKv
import app.network.onResponse
import app.privacy.state.SplashKv
import app.reader.dialog.ReaderConfirmCallback
import app.reader.dialog.ReaderTextCallback
import app.reader.request.LoadOneChapterParamBean
import com.dz.business.base.reader.ReaderMR
import com.dz.business.base.reader.intent.SingleOrderIntent
import com.dz.business.reader.data.BatchOrderBean
import com.dz.business.reader.data.LoadOneChapterBean
import com.dz.business.reader.network.ReaderNetwork
import com.dz.business.reader.ui.component.order.BatchOrderDialogComp
import com.dz.business.reader.ui.component.order.BatchUnlockDialogComp
import com.dz.business.reader.ui.component.order.SingleOrderDialogComp
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import router.RouteExtKt

/**
 * Paid chapters, through the order dialogs' routes as the reader opens them (the reader's
 * page itself is not in the build yet): a batch order takes coins and the chapters open; with too
 * few coins the order goes to recharge (the billing stand-in leaves it unpaid).
 */
@RunWith(RobolectricTestRunner::class)
class OrderDialogsTest {
    private val host = AppHost()

    @Before
    fun setUp() {
        // the routes ReaderModule binds (the module comes in with the reader's page)
        RouteExtKt.routeTo(ReaderMR.get().singleOrder(), SingleOrderDialogComp::class.java)
        RouteExtKt.routeTo(ReaderMR.get().batchOrder(), BatchOrderDialogComp::class.java)
        RouteExtKt.routeTo(ReaderMR.get().batchUnlock(), BatchUnlockDialogComp::class.java)
    }

    /** A fresh start of the app (the KV objects outlive a test) as the user the token names, or a new guest. */
    private fun start(token: String) {
        SplashKv.agreePrivacyPolicy = false
        BaseKv.userId = ""
        BaseKv.token = token
        host.launch()
        host.waitFor(500)
        host.tap("同意")
    }

    private fun until(done: () -> Boolean) = assertTrue(host.describe(), host.waitUntil { done() })

    private fun batchOptions(chapterId: String): BatchOrderBean {
        var bean: BatchOrderBean? = null
        ReaderNetwork.instance.getBatchOrderRequest().withParams("b1001", chapterId).onResponse { bean = it.data }.execute()
        until { bean != null }
        return bean!!
    }

    private fun chapter(chapterId: String): LoadOneChapterBean {
        var bean: LoadOneChapterBean? = null
        ReaderNetwork.instance.getChapterInfo()
            .withParam(LoadOneChapterParamBean("b1001", chapterId, 0, null, null, false, false))
            .onResponse { bean = it.data }.execute()
        until { bean != null }
        return bean!!
    }

    /** Opens the batch order dialog as BatchOrderPresenter does, with 1307's answer. */
    private fun openBatchOrder(chapterId: String, onOrdered: (String) -> Unit) {
        ReaderMR.get().batchOrder().apply {
            setData(batchOptions(chapterId))
            setBookId("b1001")
            setChapterId(chapterId)
            setBookSource("")
            setRouteCallback("reader", object : ReaderTextCallback {
                override fun onTextSubmit(chapterId: String) = onOrdered(chapterId)
            })
        }.start()
        until { host.texts().contains("Batch order") }
    }

    @Test
    fun batchOrderTakesCoinsAndTheChaptersOpen() {
        start("tk-u1-device") // Reader One, 120 coins
        var ordered: String? = null
        openBatchOrder("b1001-3") { ordered = it }
        until { host.texts().containsAll(listOf("From chapter 3", "Balance 120 coins", "12 coins", "39 coins")) }
        host.tap("39 coins")
        host.tap("支付")
        until { ordered == "b1001-3" }
        until { host.texts().contains("订购成功！") }
        assertTrue(host.dialogs().none { it.contains("BatchOrder") })
        // the chapters are bought: they load with their text, and the balance is down by 39
        assertTrue(chapter("b1001-5").loadContentSuccess())
        assertEquals("Balance 81 coins", batchOptions("b1001-3").remainAmountText)
    }

    @Test
    fun tooFewCoinsGoToRechargeOnceTheAgreementIsTicked() {
        start("") // a new guest, no coins
        openBatchOrder("b1001-3") { }
        until { host.texts().containsAll(listOf("12 coins", "Alipay", "余额不足，请充值")) }
        host.tap("支付")
        until { host.texts().contains("请先阅读并同意《充值协议》") }
        host.tap("☐ 我已阅读并同意《充值协议》")
        host.tap("支付")
        // past the agreement the gear goes to recharge (its order is placed with 1402), which the billing
        // stand-in leaves unpaid: nothing is bought and the dialog stays
        host.waitFor(3000)
        assertTrue(host.describe(), host.dialogs().any { it.contains("BatchOrder") } && !host.texts().contains("订购成功！"))
    }

    @Test
    fun singleOrderAndBatchUnlockOfAPaidChapter() {
        start("")
        val paid = chapter("b1001-3")
        assertEquals(3, paid.status)
        ReaderMR.get().singleOrder().apply {
            setData(paid)
            setRouteCallback("reader", SingleOrderIntent.OrderCallback { })
        }.start()
        until { host.texts().containsAll(listOf("Order this chapter", "Price", "12", "Balance", "0", "600 coins")) }
        host.back()
        until { host.dialogs().none { it.contains("SingleOrder") } }

        var cancelled = false
        ReaderMR.get().batchUnlock().apply {
            setJsonData(paid.orderPageVo!!.batchUnlockAct!!.toJson())
            setRouteCallback("reader", object : ReaderConfirmCallback {
                override fun onConfirm() = throw AssertionError("nothing was paid")
                override fun onCancel() { cancelled = true }
            })
        }.start()
        until { host.texts().containsAll(listOf("Batch unlock", "From chapter 3", "6 yuan")) }
        // the home operation dialog has a close button of the same id: batch unlock's own is tapped
        val content = host.root().findViewById<android.view.ViewGroup>(android.R.id.content)!!
        val dialogs = content.getChildAt(content.childCount - 1) as android.view.ViewGroup
        host.find((0 until dialogs.childCount).map { dialogs.getChildAt(it) }.last { it is BatchUnlockDialogComp }, "iv_close").performClick()
        until { cancelled }
    }
}
