/*
 * Wraps a listener object in a dynamic proxy for an interface, so each interface call is logged
 * and replayed to extra intercept listeners before it reaches the wrapped listener. createProxy
 * builds the proxy with AdListenerProxyInvocationHandler. Each call goes through invoke, which
 * moves the work to the main thread when needed. It then reaches invokeTarget, which runs
 * notifyListeners (prepareCall, then each intercept listener) and finally calls the same method on
 * resultAdListener.
 */
package com.dz.platform.ad.core.util

import app.device.Logger
import app.device.ThreadUtils
import com.dz.foundation.base.manager.task.TaskManager
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class ProxyUtil {
    companion object {
        /**
         * The cast holds because the proxy implements apiClass only. If resultAdListener cannot
         * take the reflected method, invokeTarget catches the failure and returns null.
         */
        fun <T> createProxy(apiClass: Class<T>, resultAdListener: Any): T {
            return Proxy.newProxyInstance(
                ProxyUtil::class.java.classLoader,
                arrayOf(apiClass),
                AdListenerProxyInvocationHandler(apiClass, resultAdListener)
            ) as T
        }

        open class AdListenerProxyInvocationHandler(
            val apiClass: Class<*>,
            val resultAdListener: Any,
        ) : InvocationHandler {
            /**
             * These are extra receivers of every call. Each must implement the declaring interface
             * of the invoked method, and all of them run before resultAdListener.
             */
            val interceptListeners = hashSetOf<Any>()

            override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any? {
                var result: Any? = null
                // 确保所有回调都在主线程执行
                if (ThreadUtils.isMainThread()) {
                    result = invokeTarget(proxy, method, args)
                } else {
                    // Off the main thread, the target call is handed to
                    // TaskManager.runOnMainThread, and that block writes into the captured result
                    // variable.
                    TaskManager.runOnMainThread {
                        result = invokeTarget(proxy, method, args)
                    }
                }
                return result
            }

            fun beforeCall(apiClass: Class<*>, method: Method, args: Array<out Any?>?) {}

            fun invokeTarget(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
                try {
                    // Intercept listeners run first. Their failures are swallowed inside
                    // notifyListeners, so the wrapped listener is still called.
                    notifyListeners(apiClass, method, args)
                    return if (args.isNullOrEmpty()) {
                        method.invoke(resultAdListener)
                    } else {
                        method.invoke(resultAdListener, *args)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return null
            }

            fun notifyListeners(apiClass: Class<*>, method: Method, args: Array<out Any?>?) {
                try {
                    prepareCall(apiClass, method, args)
                    // The try wraps the whole loop, so an exception from one listener skips every
                    // listener after it.
                    interceptListeners.forEach {
                        if (args.isNullOrEmpty()) {
                            method.invoke(it)
                        } else {
                            method.invoke(it, *args)
                        }
                    }
                } catch (e: Throwable) {
                    Logger.d("adListener", "AdListenerProxy Exception:${e.message}")
                }
            }

            fun prepareCall(apiClass: Class<*>, method: Method, args: Array<out Any?>?) {
                beforeCall(apiClass, method, args)
                logCall(apiClass, method, args)
            }

            fun logCall(apiClass: Class<*>, method: Method, args: Array<out Any?>?) {
                val sb = StringBuilder().apply {
                    append("args:")
                    if (args != null) {
                        for (a in args) {
                            append(" ")
                            // Null arguments print as empty text, so the arguments ("a", null, 3)
                            // log as "args: a  3" with a double space.
                            append(a?.toString() ?: "")
                        }
                    }
                }
                Logger.d(
                    "king_ad-adListener",
                    "AdListenerProxy [${apiClass.name}@$resultAdListener] method:${method.name}  $sb"
                )
            }
        }
    }
}
