package app.component

import androidx.lifecycle.Observer
import app.device.Logger
import app.device.UiIdentifiable
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

/**
 * Serves [ComponentLookup] interfaces: [of] gives a proxy whose methods each return one
 * [LiveValue] per interface and method, so every caller of `Xxx.getFoo()` shares the same value.
 * Tagged observers (a page's uiId) are kept here until [remove] drops them.
 */
object ComponentRegistry {
    private val values = HashMap<String, LiveValue<Any?>>()
    private val proxies = HashMap<Class<*>, ComponentLookup>()
    private val tagged = HashMap<String, MutableList<Pair<LiveValue<*>, Observer<*>>>>()

    @JvmStatic
    @Synchronized
    fun of(clazz: Class<*>): ComponentLookup = proxies.getOrPut(clazz) {
        Proxy.newProxyInstance(clazz.classLoader, arrayOf(clazz)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> clazz.name
                // A default method is another name for a value: it runs as written.
                else -> if (method.isDefault) InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray())) else synchronized(this) {
                    values.getOrPut(clazz.name + "." + method.name) { LiveValue() }
                }
            }
        } as ComponentLookup
    }

    @Synchronized
    internal fun keep(tag: String, value: LiveValue<*>, observer: Observer<*>) {
        tagged.getOrPut(tag) { ArrayList() }.add(value to observer)
    }

    /** Drops the observers kept under [owner]: a tag, or a page whose uiId is the tag. */
    @JvmStatic
    fun remove(owner: Any) {
        val tag = if (owner is UiIdentifiable) owner.uiId else owner.toString()
        val list = synchronized(this) { tagged.remove(tag) } ?: return
        @Suppress("UNCHECKED_CAST")
        for ((value, observer) in list) (value as LiveValue<Any?>).removeObserver(observer as Observer<Any?>)
    }

    @JvmStatic
    fun log(message: String) {
        Logger.logDebug("ComponentRegistry", message)
    }
}
