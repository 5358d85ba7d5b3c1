package app.service

object ServiceRegistry {
    val implMap = mutableMapOf<Class<*>, Class<*>>()

    /** For Java callers that reach the registry as `ServiceRegistry.instance`. */
    @JvmField
    val instance: ServiceRegistry = this

    /** For Java callers that reach the registry as `ServiceRegistry.Companion`. */
    @JvmField
    val Companion: ServiceRegistry = this

    /**
     * A new instance is created on every call. It returns null when api is unregistered or
     * instantiation fails.
     */
    @JvmStatic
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

    /** Same as getService. */
    @JvmStatic
    fun <T> get(api : Class<out T>) : T? = getService(api)

    @JvmStatic
    fun registerService(api : Class<*>, impl : Class<*>) {
        implMap[api] = impl
    }
}
