package app.device

object ClassUtils {
    /**
     * The first interface of [obj]'s class (or its superclasses) that extends [marker], not
     * counting [marker] itself; null when there is none.
     */
    fun findInterface(obj: Any, marker: Class<*>): Class<*>? {
        var clazz: Class<*>? = obj.javaClass
        while (clazz != null) {
            clazz.interfaces.firstOrNull { it != marker && marker.isAssignableFrom(it) }?.let { return it }
            clazz = clazz.superclass
        }
        return null
    }
}
