package app.network

import com.dz.foundation.network.DataRequest
import com.dz.foundation.network.requester.RequestException

/*
 * Chainable setters for a DataRequest's callbacks. Each returns the request itself, so calls end
 * in execute(). The callbacks run on the main thread (see DataRequest): onStart when the request
 * is sent, onSuccess with the parsed response, onError with the failure, onEnd after either.
 */

fun <T, R : DataRequest<T>> R.onStart(block: () -> Unit): R {
    onStart = block
    return this
}

fun <T, R : DataRequest<T>> R.onSuccess(block: (T) -> Unit): R {
    onSuccess = block
    return this
}

fun <T, R : DataRequest<T>> R.onError(block: (RequestException) -> Unit): R {
    onError = block
    return this
}

fun <T, R : DataRequest<T>> R.onEnd(block: () -> Unit): R {
    onEnd = block
    return this
}

fun <T, R : DataRequest<T>> R.onResponse(block: (T) -> Unit): R = onSuccess(block)

fun <T, R : DataRequest<T>> R.request(block: (T) -> Unit): R = onSuccess(block)

fun <T, R : DataRequest<T>> R.success(block: (T) -> Unit): R = onSuccess(block)

fun <T, R : DataRequest<T>> R.withOnSuccess(block: (T) -> Unit): R = onSuccess(block)

fun <T, R : DataRequest<T>> R.doOnSuccess(block: (T) -> Unit): R = onSuccess(block)

fun <T, R : DataRequest<T>> R.withInterceptMsg(block: (T) -> Unit): R = onSuccess(block)

fun <T, R : DataRequest<T>> R.onSucceed(block: (T) -> Unit): R = onSuccess(block)

fun <T, R : DataRequest<T>> R.withOnStart(block: () -> Unit): R = onStart(block)

fun <T, R : DataRequest<T>> R.doOnStart(block: () -> Unit): R = onStart(block)

fun <T, R : DataRequest<T>> R.withIntercept(block: () -> Unit): R = onStart(block)

fun <T, R : DataRequest<T>> R.error(block: (RequestException) -> Unit): R = onError(block)

fun <T, R : DataRequest<T>> R.onFail(block: (RequestException) -> Unit): R = onError(block)

fun <T, R : DataRequest<T>> R.onFailure(block: (RequestException) -> Unit): R = onError(block)

fun <T, R : DataRequest<T>> R.onFailed(block: (RequestException) -> Unit): R = onError(block)

fun <T, R : DataRequest<T>> R.doOnFail(block: (RequestException) -> Unit): R = onError(block)

fun <T, R : DataRequest<T>> R.withOnError(block: (RequestException) -> Unit): R = onError(block)

fun <T, R : DataRequest<T>> R.withInterceptError(block: (RequestException) -> Unit): R = onError(block)

fun <T, R : DataRequest<T>> R.withInterceptCommon(block: () -> Unit): R = onEnd(block)

/**
 * Ties the request to a page or lifecycle id: NetworkManager.cancelRequests(id) aborts it when
 * that page is destroyed.
 */
fun <R : DataRequest<*>> R.bindLifecycle(id: String?): R {
    setEncoding(id ?: "")
    return this
}

fun <R : DataRequest<*>> R.addPageId(id: String?): R = bindLifecycle(id)

fun <R : DataRequest<*>> R.withPageId(id: String?): R = bindLifecycle(id)

fun <R : DataRequest<*>> R.bindUi(id: String?): R = bindLifecycle(id)

fun <R : DataRequest<*>> R.withTag(id: String?): R = bindLifecycle(id)

/** Sends the request and waits for it: the parsed response, or the exception. */
suspend fun <T> DataRequest<T>.awaitResult() = doSyncRequest()

/** Runs [block] just before the request is sent (off the main thread), to add late parameters. */
fun DataRequest<*>.setParamsBlock(block: () -> Unit) {
    setPreRequest { block() }
}

/** The same setters for callers that pass the request as an argument. */
object RequestHelper {
    fun <R : DataRequest<*>> bindPageId(request: R, id: String?): R = request.bindLifecycle(id)

    fun <T, R : DataRequest<T>> onStart(request: R, block: () -> Unit): R = request.onStart(block)

    fun <T, R : DataRequest<T>> onSuccess(request: R, block: (T) -> Unit): R = request.onSuccess(block)

    fun <T, R : DataRequest<T>> execute(request: R, block: (T) -> Unit): R = request.onSuccess(block)

    fun <T, R : DataRequest<T>> onResponse(request: R, block: (T) -> Unit): R = request.onSuccess(block)

    fun <T, R : DataRequest<T>> onError(request: R, block: (RequestException) -> Unit): R =
        request.onError(block)

    fun <T, R : DataRequest<T>> onEnd(request: R, block: () -> Unit): R = request.onEnd(block)
}
