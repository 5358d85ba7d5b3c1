package com.dz.business.web.data

import org.json.JSONObject

/**
 * A page's network request through the bridge (module "Network", action "request"), as JSON:
 * `callNo` the api code, `method` ("get" puts `query` into the params, anything else sends
 * `body` as the request body), `body` and `query` objects.
 */
class JSNetWorkRequestParam {
    var callNo: String? = null
    var method: String? = null
    var bodyStr: String = ""
    var queryParams: HashMap<String, String>? = null

    fun parseJson(json: String?): JSNetWorkRequestParam {
        val o = JSONObject(if (json.isNullOrEmpty()) "{}" else json)
        callNo = o.optString("callNo").ifEmpty { null }
        method = o.optString("method").ifEmpty { null }
        bodyStr = o.optJSONObject("body")?.toString() ?: o.optString("body")
        queryParams = o.optJSONObject("query")?.let { q ->
            HashMap<String, String>().apply { q.keys().forEach { put(it, q.optString(it)) } }
        }
        return this
    }
}
