/*
 * Turns calls on a dynamic proxy of an EventMarker interface into CallbackResult events posted to
 * an EventLiveData, then replays each one by reflection on the registered callback when its ID
 * matches. register must run before proxy is used: it sets callbackId, builds the proxy from the
 * EventMarker interface found on the callback and observes results for the owner's lifecycle.
 */
package app.base.component.event

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.device.ClassUtils
import app.livedata.EventLiveData
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.UUID

/**
 * 回调接口的代理: 对代理方法的调用被转成事件, 通过 post 来驱动回调的转发,
 * 只有同一个回调ID的注册者会收到.
 */
class CallbackProxy<T : EventMarker> {

    /**
     * 回调
     */
    private val results = EventLiveData<CallbackResult>()

    /**
     * 回调ID
     */
    private var callbackId: String? = null

    /**
     * 回调变成了代理, 那么通过代理来做事情, 这个回调需要在反射之后确定.
     */
    var proxy: T? = null
        private set

    /**
     * 在这里实现调用代理方法.
     */
    private fun invokeProxy(proxy: Any?, method: Method, os: Array<out Any>?): Any? {
        // Calls made before register have no ID and are not posted.
        if (callbackId == null) return null
        results.post(
            CallbackResult(
                callBackId = callbackId!!,
                method = method,
                callBackParams = os
            )
        )
        // Unit is returned whatever the method declares; the real callback runs later, when the
        // observer receives the event.
        return Unit
    }

    /**
     * 创建代理
     */
    fun createProxy(callbackClass: Class<T>) {
        val method = InvocationHandler { proxy, method, args ->
            return@InvocationHandler invokeProxy(proxy, method, args)
        }
        val callbackProxy = Proxy.newProxyInstance(
            EventMarker::class.java.classLoader,
            arrayOf(callbackClass),
            method
        )
        @Suppress("UNCHECKED_CAST")
        this.proxy = callbackProxy as T
    }

    /**
     * 注册回调响应
     */
    fun register(owner: LifecycleOwner, eventCall: T) {
        // Hash code plus a random UUID gives a new ID on each register call, so results posted
        // under an earlier ID stop being dispatched.
        callbackId = "${eventCall.hashCode()}_${UUID.randomUUID()}"

        @Suppress("UNCHECKED_CAST")
        val findInterface = ClassUtils.findInterface(
            eventCall,
            EventMarker::class.java
        ) as Class<T>?
        if (findInterface != null) {
            createProxy(findInterface)
        }

        results.observe(owner) {
            dispatchResult(eventCall, it)
        }
    }

    /**
     * 只把本回调ID的结果分发给回调.
     */
    private fun dispatchResult(eventCall: T?, it: CallbackResult) {
        // Results carrying another ID are ignored; TextUtils.equals also counts two nulls as
        // equal.
        if (!TextUtils.equals(callbackId, it.callBackId)) return
        if (it.callBackParams != null) {
            // The interface method is invoked on the real callback with the posted arguments
            // spread out.
            it.method.invoke(eventCall, *it.callBackParams)
        } else {
            it.method.invoke(eventCall)
        }
    }

    /**
     * 将回调参数和代理回调相关的数据进行转发.
     */
    data class CallbackResult(
        val callBackId: String,
        val method: Method,
        val callBackParams: Array<out Any?>?
    )
}
