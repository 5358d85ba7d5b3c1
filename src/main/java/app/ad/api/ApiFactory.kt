/*
 * Registers an implementation class for each API class and builds a new instance on each lookup,
 * returning null if none is registered or construction fails.
 */
package app.ad.api

object ApiFactory {
    private val apiImplementations = mutableMapOf<Class<*>, Class<*>>()

    fun <T : Any> getApiImplClass(apiClass: Class<out T>): T? {
        val implClass = apiImplementations[apiClass] ?: return null
        return try {
            implClass.newInstance() as T
        } catch (e: Exception) {
            null
        }
    }
    fun registerImpl(apiClass: Class<*>, apiClassImpl: Class<*>) {
        apiImplementations[apiClass] = apiClassImpl
    }
}
