package app.lib.core.network

import com.dz.foundation.network.requester.RequestException

/**
 * Outcome of DataRequest.doSyncRequest: the parsed response on success, or the exception on
 * failure; both stay null when neither was delivered.
 */
class RequestResult<T> {
    var response: T? = null
    var exception: RequestException? = null

    fun success(data: T) {
        response = data
    }

    fun error(e: RequestException) {
        exception = e
    }
}
