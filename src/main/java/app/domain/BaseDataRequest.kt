/*
 * Base for JSON API requests whose response model carries a code and a message. Bodies and the
 * header payload are serialized with Gson and encrypted with CryptoUtil when logging is off;
 * incoming text goes through decryptResponse and then parseModel, which takes its type from
 * getResponseType or the subclass's generic superclass. A nonzero code becomes a
 * ResponseCodeException, success calls DomainManager.resetErrorTimes, and non-code failures are
 * reported through onRequestError. Encryption is decided per call from Logger.isEnabled, so the
 * logging setting controls both directions.
 */
package app.domain

import android.os.Build
import android.text.TextUtils
import app.ad.state.AdRuntimeState
import app.common.util.ConfigStore
import app.device.DeviceUtils
import app.device.Logger
import app.kv.data.BaseKv
import com.dz.business.base.network.HttpResponseModel
import com.dz.foundation.base.module.AppModule
import com.dz.foundation.network.DataRequest
import com.dz.foundation.network.requester.RequestException
import com.dz.foundation.network.requester.ResponseCodeException
import com.google.gson.Gson
import com.google.gson.internal.`$Gson$Types`
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

open class BaseDataRequest<T : HttpResponseModel<*>> : DataRequest<T>() {

    override fun onResponseError(e: Throwable) {
        super.onResponseError(e)
        // The throwable is wrapped together with this request so handleError can tell
        // response-code failures apart from others.
        handleError(RequestException(e, this))
    }

    // 日志未开启时才对请求和响应加解密
    open fun shouldEncrypt(): Boolean {
        return !Logger.isEnabled()
    }

    open fun getParamsJson(): String {
        return Gson().toJson(params)
    }


    fun decryptResponse(response: String): String {
        val json = JSONObject(response)
        // Only the data field is decrypted: when it is non-empty it is parsed as a JSON object and
        // put back under data, so the model sees a nested object. When it is empty, the response
        // passes through re-serialized.
        return if (shouldEncrypt()) {
            //加密响应
            val originData = json.optString("data")
            if (!TextUtils.isEmpty(originData)) {
                val decryptedData = CryptoUtil.decrypt(originData)
                val dataJson = JSONObject(decryptedData)
                json.remove(originData)
                json.put("data", dataJson)
            }
            json.toString()
        } else {
            //不加密
            response
        }
    }

    /**
     * Reads the first type argument of the direct superclass; for example, a class declared as
     * BaseDataRequest<Foo> yields Foo. If the superclass is not parameterized, for instance an
     * intermediate non-generic subclass, the result is null.
     */
    fun resolveGenericType(clazz: Class<*>): Type? {
        val genericSuperclass = clazz.genericSuperclass
        if (genericSuperclass is Class<*>) {
            return null
        }
        val speculatedGenericSubclass = genericSuperclass as ParameterizedType
        val result = speculatedGenericSubclass.actualTypeArguments[0]
        return `$Gson$Types`.canonicalize(result)
    }

    fun resolveResponseType(): Type? {
        // A non-null getResponseType result takes precedence over the generic-superclass lookup.
        val responseType = getResponseType()
        if (responseType != null) {
            return `$Gson$Types`.canonicalize(responseType)
        }

        return resolveGenericType(javaClass)
    }

    fun handleError(e: RequestException) {
        // A response-code error means the server did answer, so only other failures go to
        // DomainManager; every error is logged either way.
        if (!e.isResponseCodeException) {
            DomainManager.instance.onRequestError()
        }
        logError(e)
    }

    fun logError(e: RequestException) {
        Logger.error("DzDataRequest", "onError  " + javaClass.name + " message:" + e.message)
    }

    override fun onResponseSuccess(t: T) {
        val code = t.code
        var msg = t.msg
        // A null or empty message is replaced with a default text, so the thrown exception always
        // carries a message.
        if (msg == null || msg.isEmpty()) {
            msg = "服务器错误请稍后再试"
        }
        if (code != 0) {
            // Throwing before super.onResponseSuccess keeps a nonzero code from being delivered as
            // success and also skips resetErrorTimes.
            throw ResponseCodeException(code, msg)
        }
        super.onResponseSuccess(t)

        DomainManager.instance.resetErrorTimes()
    }

    fun parseModel(response: String): T {
        val type = resolveResponseType()
        // The canonicalized type lets Gson build nested generic models such as the typed data
        // field.
        return Gson().fromJson(response, type)
    }

    @Throws(JSONException::class)
    override fun parseResponse(response: String): T {
        // Decryption must run first, because while encrypted the data field is a string rather
        // than the object the model expects.
        val finalResponse = decryptResponse(response)
        return parseModel(finalResponse)
    }

    override fun getBody(): String {
        var jsonStr = getParamsJson()
        // The entire params JSON is encrypted as a single string body.
        if (shouldEncrypt()) {
            jsonStr = CryptoUtil.encrypt(jsonStr)
        }
        return jsonStr
    }

    override val files: ArrayList<String> get() {
        val originData = getParamsJson()
        val originJson = JSONObject(originData)
        // File paths come from an uploadFile array in the params JSON, and each element is cast to
        // String.
        val optJSONArray = originJson.optJSONArray("uploadFile")
        val files = ArrayList<String>()

        val length = optJSONArray.length()
        for (index in 0 until length) {
            files.add(optJSONArray[index] as String)
        }

        return files
    }

    override fun getHeaders(): Map<String, String> {
        // LinkedHashMap keeps insertion order, so the header JSON lists its keys in the order
        // written below; values may be null or numbers.
        val headMap: MutableMap<String, Any?> = LinkedHashMap()

        headMap["version"] = AppModule.INSTANCE.getAppVersionName()
        headMap["pname"] = AppModule.INSTANCE.getPackageName()
        headMap["channelCode"] = ConfigStore.getHelper().channel
        headMap["utdidTmp"] = ConfigStore.getHelper().deviceId
        headMap["token"] = BaseKv.token
        headMap["utdid"] = BaseKv.utdid
        headMap["os"] = "android"
        headMap["osv"] = DeviceUtils.instance.sdkVersion
        headMap["brand"] = Build.BRAND
        headMap["model"] = Build.MODEL
        headMap["manu"] = Build.MANUFACTURER
        headMap["userId"] = BaseKv.userId
        headMap["launch"] = AdRuntimeState.instance.appId
        headMap["mchid"] = ConfigStore.getHelper().deviceToken
        headMap["nchid"] = ConfigStore.getHelper().channelFallback
        headMap["session1"] = ConfigStore.getHelper().trackUserId
        headMap["session2"] = ConfigStore.getHelper().trackToken
        headMap["installTime"] = ConfigStore.getHelper().installTime
        headMap["p"] = 1
        headMap["sex"] = BaseKv.personReadPref
        headMap["launchNum"] = BaseKv.launchNum

        // All fields travel together as one JSON string in the datas header, encrypted as a whole
        // when shouldEncrypt is true.
        var headJsonStr = Gson().toJson(headMap)
        val headerMap = mutableMapOf<String, String>()
        if (shouldEncrypt()) {
            headJsonStr = CryptoUtil.encrypt(headJsonStr)
            headerMap["datas"] = headJsonStr
        } else {
            headerMap["datas"] = headJsonStr
            headerMap["ueixjkdu"] = "YOUR_DEBUG_SECRET"
        }
        return headerMap
    }

    override fun getDefaultUrl(): String {
        // The URL is the client URL, then "/", then tag.
        return PageUrls.companion.getClientUrl() + "/" + getTag()
    }


}
