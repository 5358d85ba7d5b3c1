/*
 * Builds tracking event objects through a JDK dynamic proxy. createEvent wraps an interface that
 * extends TrackEvent. Every method called on that proxy is routed to
 * EventInvocationHandler.invoke. invoke resolves an event name and returns a new event object. The
 * name is the @TrackName value when that value is non-empty, otherwise the method's own name. No
 * state is kept between calls, so each call yields a fresh object.
 */
package app.track.event

import android.text.TextUtils
import app.track.annotation.TrackName
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class TrackEventManager {

    /**
     * 事件模型构建工厂
     */
    companion object {
        /**
         * 创建 [TrackEvent] 事件埋点对象
         *
         * 使用动态代理机制创建[eventClass]的代理对象
         * @param T  继承[TrackEvent]泛型类型
         * @param eventClass [TrackEvent]事件接口
         */
        fun <T : TrackEvent> createEvent(eventClass: Class<T>): T {
            val handler = EventInvocationHandler(eventClass)
            // The proxy uses EventBase's class loader, so eventClass must be visible from it. The
            // unchecked cast holds because the proxy implements exactly eventClass.
            return Proxy.newProxyInstance(
                EventBase::class.java.classLoader,
                arrayOf(eventClass), handler
            ) as T
        }

        /**
         * 事件代理对象Handler [InvocationHandler]
         * 用于拦截所有的方法调用
         */
        private class EventInvocationHandler(eventClass: Class<out TrackEvent>) :
            InvocationHandler {

            /**
             * 解析@[TrackName]得到事件名称
             * @param method 调用的方法
             */
            private fun resolveEventName(method: Method): String {
                method.isAccessible = true

                // 1.解析注解
                var eventName = ""
                var annotation: TrackName? = getAnnotation(
                    TrackName::class.java,
                    method
                )
                // An annotation with an empty value falls through to the method name, so
                // @TrackName("") on fun click() yields "click".
                if (annotation != null) {
                    eventName = annotation.value
                    if (!TextUtils.isEmpty(eventName)) {
                        return eventName
                    }
                }

                // 2.返回方法名
                eventName = method.name
                return eventName
            }

            /**
             * The proxy method's arguments are ignored; only its annotation, name and return type
             * shape the result.
             */
            override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any {
                val eventName = resolveEventName(method)
                val returnType = method.returnType
                if (returnType != null) {
                    // Each call builds a new instance of the declared return type through its
                    // no-argument constructor. The name is set only when that instance is an
                    // EventBase; other types are returned without a name.
                    val returnEvent = returnType.newInstance()
                    if (returnEvent is EventBase) {
                        EventParamUtils.setEventName(
                            returnEvent,
                            eventName
                        )
                    }
                    return returnEvent
                }
                // 无返回类型时使用默认事件对象
                val event = EventBase()
                EventParamUtils.setEventName(event, eventName)
                return event
            }

            companion object {
                /**
                 * 获取@[TrackName]注解
                 * @param clazz [TrackName]
                 * @param method 调用的方法对象
                 */
                private fun <T> getAnnotation(
                    clazz: Class<TrackName>,
                    method: Method
                ): T? {
                    // Any exception from the lookup is printed and swallowed, leaving null so
                    // resolveEventName falls back to the method name.
                    var annotation: Annotation? = null
                    try {
                        annotation = method.getAnnotation(clazz)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return annotation as T?
                }
            }
        }
    }
}
