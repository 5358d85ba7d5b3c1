package app.service

object ServiceRegistry {
    val implMap = mutableMapOf<Class<*>, Class<*>>()

    /**
     * A new instance is created on every call. It returns null when api is unregistered or
     * instantiation fails.
     */
    fun <T> getService(api : Class<out T>) : T? {
        val impl = implMap[api]
        if (impl != null) {
            try {
                val obj = impl.newInstance()
                return obj as T?
            } catch (e : java.lang.Exception) {}
        }
        return null
    }

    fun registerService(api : Class<*>, impl : Class<*>) {
        implMap[api] = impl
    }
}
