/*
 * Builds request objects from annotated API interfaces and keeps registries of live requests and
 * request interceptors. createApi returns a dynamic proxy that routes each method call to
 * invokeApi, which creates a new DataRequest configured from the method's annotations and generic
 * return type. addRequest and removeRequest maintain the set of live requests, and cancelRequests
 * aborts the registered ones whose value matches a tag. runInterceptors offers a request to the
 * registered handlers in the order they were added until one claims it.
 */
package app.network

import android.text.TextUtils
import app.device.Logger
import app.network.annotation.ApiCode
import app.network.annotation.Post
import app.network.annotation.Tag
import app.network.annotation.Url
import app.network.interceptor.RequestHandler
import com.dz.foundation.network.DataRequest
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy

object NetworkManager {

    /**
     * A set, so adding the same request twice keeps one entry.
     */
    val requests = mutableSetOf<DataRequest<*>>()
    val interceptors = mutableListOf<RequestHandler>()

    fun addRequest(request: DataRequest<*>) {
        requests.add(request)
        Logger.debug("DzNetWorkManager", "addRequest:$request  size=${requests.size}")
    }

    fun removeRequest(request: DataRequest<*>) {
        requests.remove(request)
        Logger.debug("DzNetWorkManager", "removeRequest:$request  size=${requests.size}")
    }

    fun addInterceptor(httpInterceptor: RequestHandler) {
        // Duplicates, as judged by equals, are skipped, so one handler runs at most once per
        // request.
        if (interceptors.contains(httpInterceptor)) return
        interceptors.add(httpInterceptor)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : ApiProvider> createApi(api: Class<T>): T {
        // Every call made on the returned proxy is handled by invokeApi.
        return Proxy.newProxyInstance(NetworkManager::class.java.classLoader,
                arrayOf<Class<*>>(api),
                InvocationHandler { proxy, method, args ->
                    invokeApi(proxy, method, args)
                }) as T
    }

    fun cancelRequests(tag: String) {
        val list = ArrayList<DataRequest<*>>()
        // Matches are copied out first, so abort is not called while the set is being iterated.
        requests.forEach {
            // TextUtils.equals treats two nulls as equal.
            if (TextUtils.equals(it.getEncoding(), tag)) {
                list.add(it)
            }
        }

        list.forEach {
            it.abort()
        }
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    private fun invokeApi(proxy: Any?, method: Method, args: Array<Any?>?): Any {
        var tag = getTagAnnotation(method)?.value ?: ""

        // The method's return type must be a concrete DataRequest subclass with a no-argument
        // constructor.
        val request = method.returnType.newInstance() as DataRequest<*>
        // A Url annotation sets method code 2, and its value replaces the Tag value as the URL;
        // with neither annotation present the URL is an empty string.
        getUrlAnnotation(method)?.let {
            request.setMethod(2)
            tag = it.value
        }
        request.setUrl(tag)
        // Post and ApiCode both set the method code and the tag; when both are present, the
        // ApiCode values are applied last and win.
        getPostAnnotation(method)?.let {
            request.setMethod(0)
            request.setTag(it.value)
        }
        getGetAnnotation(method)?.let {
            request.setMethod(1)
            request.setTag(it.value)
        }


        (method.genericReturnType as? ParameterizedType)?.let {
            if (!it.actualTypeArguments.isNullOrEmpty()) {
                val aClass = it.actualTypeArguments[0]
                request.setResponseType(aClass)
            }
        }

        return request
    }

    fun hasInterceptors() = interceptors.size > 0

    fun runInterceptors(request: DataRequest<*>, net: Any?): Boolean {
        if (!hasInterceptors()) {
            return false
        }
        // A single new chain object is passed to every handler in this run.
        val chain = InterceptorChain()
        val size = NetworkManager.interceptors.size
        for (i in 0 until size) {
            // The first handler that returns true stops the loop and the request counts as
            // handled; false means no handler claimed it.
            if (NetworkManager.interceptors[i].handle(request, net, chain)) {
                return true
            }
        }
        return false
    }

    class InterceptorChain : RequestHandler.Marker

    /**
     * getTag注解
     *
     * @return  Tag
     */
    private fun getTagAnnotation(method: Method): Tag? {
        return try {
            method.getAnnotation(Tag::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    /**
     * 获取RequestUrl
     *
     * @return  RequestUrl
     */
    private fun getUrlAnnotation(method: Method): Url? {
        return try {
            method.getAnnotation(Url::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    /**
     * 获取ApiCode注解
     *
     * @return ApiCode
     */
    private fun getGetAnnotation(method: Method): ApiCode? {
        return try {
            method.getAnnotation(ApiCode::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    /**
     * 获取Post实例
     *
     * @return Post
     */
    private fun getPostAnnotation(method: Method): Post? {
        return try {
            method.getAnnotation(Post::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }
}
