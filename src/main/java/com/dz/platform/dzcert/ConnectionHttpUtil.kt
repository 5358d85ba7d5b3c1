/*
 * Sends one JSON POST to the certificate endpoint and reports the outcome to a listener on the
 * main thread. sendHttp serializes the parameter map, optionally encrypts it, writes it, reads the
 * whole response body, then hands it to parseResponse. parseResponse decrypts when asked and pulls
 * out content and md5, or an error code and message. Exceptions and error codes reach the listener
 * through callbackError.
 */
package com.dz.platform.dzcert

import android.os.Handler
import android.os.Looper
import app.device.Logger as LogTool
import app.domain.CryptoUtil as HttpEncryptUtil
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class ConnectionHttpUtil {
  private val TAG = "dzcert"
  /**
   * Set by sendHttp before any request work; read only when a posted callback runs on the main
   * thread.
   */
  private var callListener: OnRequestCallback? = null;
  companion object {
    /**
     * Shared by all instances; sendHttp throws before connecting if it is empty.
     */
    var connectUrl = "https://api.service.example/v1/certificate"
  }

  interface OnRequestCallback {
    fun onSuccess(content: String?, md5: String?)
    fun onError(code: Int, error: String?)
  }

  /**
   * Does blocking network I/O on the calling thread, so it must run off the main thread; isEncrypt
   * governs both request encryption and response decryption.
   */
  fun sendHttp(paramMap:HashMap<String?, Any?>, callListener: OnRequestCallback,isEncrypt:Boolean = true) {
    // Runs before the try block, so this exception reaches the caller, not the listener.
    if (connectUrl.isEmpty()) {
      throw Exception("please set the connectUrl use \"ConnectionHttpUtil.connectUrl = xxxxx\"")
    }
    this.callListener = callListener

    var httpConn: HttpURLConnection? = null
    try {
      //创建URL对象
      LogTool.d(TAG,"发送请求 post $connectUrl")
      val url = URL(connectUrl)
      // 打开连接
      httpConn = url.openConnection() as HttpURLConnection
      httpConn!!.requestMethod = "POST"    //设置请求方式
      // 请求头
      httpConn!!.setRequestProperty("Content-type", "application/json;charset=UTF-8")
      //设置连接超时时间和读取超时时间 (millis)
      httpConn!!.connectTimeout = 10 * 1000
      httpConn!!.readTimeout = 10 * 1000
      //设置是否向HttpURLConnection输出，设置是否从HttpURLConnection读入。
      httpConn!!.doOutput = true
      httpConn!!.doInput = true

      // 获取传递的参数
      var param = JSONObject(paramMap as MutableMap<*, *>?).toString() // paramMap转json
      LogTool.d(TAG,"请求参数未加密: $param")

      if (isEncrypt){
        param = encryptStr(param) // 加密json数据
        LogTool.d(TAG,"请求参数加密后: $param")
      }

      // POST方式：写数据到请求主体（请求参数）
      //获取输出流  将参数写出去
      httpConn!!.outputStream.use { os ->
        BufferedOutputStream(os).use { os ->
          os.write(param.toByteArray())
          //刷新流，将数据推送到服务器
          os.flush()
        }
      }

      val responseCode = httpConn!!.responseCode
      LogTool.d(TAG,"响应状态码-- $responseCode",)

      //判断响应码
      var isSuccess = true
      // Any 2xx status counts as success; otherwise the error stream is read and its raw body goes
      // to onError with the HTTP status, e.g. 404.
      val inputStream = if (responseCode in 200..299) {
        httpConn!!.inputStream
      } else {
        isSuccess = false
        httpConn!!.errorStream
      }
      // 读取流
      var strLine = ""
      val bytes = ByteArrayOutputStream()
      BufferedInputStream(inputStream).use { bufferedReader ->
        val b = ByteArray(1024)
        // Copies in 1 KB chunks until read returns -1, keeping the entire body in memory.
        while (true) {
          val read = bufferedReader.read(b)
          if (read == -1) break
          bytes.write(b, 0, read)
        }
      }
      strLine = String(bytes.toByteArray())

      LogTool.d(TAG,"响应原始结果-- $strLine")

      //解析返回的数据
      parseResponse(responseCode,strLine,isSuccess,isEncrypt)

    } catch (e: Exception) {
      // A bad URL, timeout or encryption failure is reported as code -1 with the exception text.
      e.printStackTrace()
      callbackError(-1, "$e")
    }

  }

  private fun parseResponse(code:Int,response: String, isSuccess: Boolean,isEncrypt: Boolean) {
    try {
      if (isSuccess) {
        var resObj = response
        if (isEncrypt){
          resObj = HttpEncryptUtil.decrypt(response)
          LogTool.d(TAG,"响应解密后 -- $resObj",)
        }

        val json = JSONObject(resObj)
        val responseCode = json.optInt("code")
        // Only code 0 is success; a missing code also reads as 0 through optInt.
        if (responseCode == 0) {
          val dataObj = json.optJSONObject("data")
          // When data is absent, neither callback fires.
          if (dataObj != null) {
            val content = dataObj.optString("content")
            val md5 = dataObj.optString("md5")
            // optString renders JSON null as the text "null", which is mapped back to Kotlin null
            // here.
            callbackSuccess(if (content == "null") null else content,if (md5 == "null") null else md5)
          }
        } else {
          val msg = json.optString("msg")
          callbackError(responseCode, msg)
        }
      } else {
        callbackError(code, response)
      }

    } catch (e: Exception) {
      e.printStackTrace()
      // Decryption and JSON parse failures are reported as code -1.
      callbackError(-1, "$e")
    }
  }


  private fun callbackError(code: Int, errorMsg: String) {
    // Posting to the main looper lets listeners touch UI; the call runs asynchronously.
    val handler = Handler(Looper.getMainLooper())
    handler.post {
      callListener?.onError(code, errorMsg)
    }
  }

  private fun callbackSuccess(content: String?, md5: String?) {
    val handler = Handler(Looper.getMainLooper())
    handler.post {
      callListener?.onSuccess(content,md5)
    }
  }


  /**
   * A crypto failure thrown here is caught in sendHttp and becomes onError(-1, ...).
   */
  @Throws(
    InvalidAlgorithmParameterException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class
  )
  private fun encryptStr(str: String):String{
    return HttpEncryptUtil.encrypt(str)
  }
}
