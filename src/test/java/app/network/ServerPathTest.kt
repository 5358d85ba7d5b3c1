package app.network

import android.os.Looper
import app.domain.BaseDataRequest
import app.domain.RuleRequest
import app.kv.data.BaseKv
import app.params.putString
import app.privacy.state.SplashKv
import business.main.network.MainApi
import com.dz.business.base.network.BBaseNetWork
import com.dz.business.base.network.HttpResponseModel
import host.AppHost
import lib.core.business.splash.network.PushManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.AppServer

/** The server stand-in on a free port, the privacy policy agreed, [userId] signed in without a token. */
fun startServer(userId: String) {
    BaseKv.testHost = AppServer.start().host()
    SplashKv.agreePrivacyPolicy = true
    BaseKv.userId = userId
    BaseKv.token = ""
    AppHost.keepOneHandlerEach()
}

/** Runs the main looper in real time until [done] holds, 20 s at most (the answers come on OkHttp's threads). */
fun waitUntil(done: () -> Boolean) {
    for (i in 0 until 400) {
        if (done()) return
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The app's requests through NetworkManager -> DataRequest -> OkHttpRequest to the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ServerPathTest {
    @Before
    fun setUp() = startServer("")

    @Test
    fun homeDialogAndActivityClick() {
        BaseKv.userId = "u1"
        val ops = mutableListOf<Any?>()
        val api = MainApi.holder.createApi()
        api.homeDialog.setLaunchInfo().onSuccess { ops.add(it.data?.operating?.title) }.execute()
        waitUntil { ops.size == 1 }
        api.activityClick.setActivityParams("op1", "a1", 1).onSuccess { ops.add(it.data?.isClickSuccess) }.execute()
        waitUntil { ops.size == 2 }
        api.homeDialog.setLaunchInfo().onSuccess { ops.add(it.data?.operating) }.execute()
        waitUntil { ops.size == 3 }
        assertEquals(listOf("New reader gift", 1, null), ops)
    }

    @Test
    fun noUidRunsInitThenRetries() {
        val seen = mutableListOf<Any?>()
        MainApi.holder.createApi().shortcut.onError { seen.add(it.message) }
            .onSuccess { seen.add(it.data?.pressureApplicationVoList?.size) }.execute()
        // the code-9 answer reaches onError; the request is sent again once init has given a user id
        waitUntil { 2 in seen }
        assertEquals("no user id", seen.first())
        assertEquals(2, seen.last())
        assertEquals("g1", BaseKv.userId)
    }

    @Test
    fun initOcpcAndRule() {
        var stop: Int? = null
        PushManager.get().createRequest().prepare().onSuccess { BaseKv.userId = it.data!!.userId!! }.execute()
        waitUntil { BaseKv.userId.isNotEmpty() }
        BBaseNetWork.instance.createOcpcRequest().withParams(1, 0).onSuccess { stop = it.data?.stop }.execute()
        waitUntil { stop != null }
        assertEquals(1, stop)
        var rule: String? = null
        // the rule request's interfaces (RechargeApi, PersonalNetwork) are in areas not built yet
        RuleRequest().apply { setTag("1522") }.withParams(1, 0).onSuccess { rule = it.data?.rule }.execute()
        waitUntil { rule != null }
        assertEquals(true, rule!!.contains("coins"))
    }

    @Test
    fun expiredTokenIsDropped() {
        BaseKv.userId = "u1"
        BaseKv.token = "tk-u1-old"
        var done = false
        MainApi.holder.createApi().homeDialog.setLaunchInfo().onEnd { done = true }.execute()
        waitUntil { done }
        assertEquals("", BaseKv.token)
    }

    /** Login's own request classes are in area J (not built yet): the same codes through BaseDataRequest. */
    class Call : BaseDataRequest<HttpResponseModel<Map<String, Any>>>()

    @Test
    fun wrongVerifyCode() {
        val answers = mutableListOf<Any?>()
        Call().apply { setTag("1007") }.putString("phone", "13800000002").onSuccess { answers.add(it.data!!["result"]) }.execute()
        waitUntil { answers.size == 1 }
        Call().apply { setTag("1002") }.putString("phone", "13800000002").putString("code", "000000")
            .onSuccess { answers.add(it.data!!["status"]) }.execute()
        waitUntil { answers.size == 2 }
        assertEquals(listOf(1.0, 0.0), answers)
        // the answers without a user id started the app's init: done before the next test, which shares its state
        waitUntil { BaseKv.userId.isNotEmpty() }
    }
}
