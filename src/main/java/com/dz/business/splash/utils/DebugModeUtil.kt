/*
 * Turns debug logging on or off and answers debug messages from DebugInfoBridge. initDebugMode
 * sets the logger and registers DebugInfoListener. Raw JSON commands go to handleDebugJson, which
 * can send back a text report built by buildAppInfo and its helpers. Bean messages are parsed into
 * DebugBean and applied by applyDebugBean. That step resends the report, may reset session and
 * database, stores overrides in BaseKv and ConfigStore, and saves debug mode in SplashKv, which
 * the next initDebugMode reads.
 */
package com.dz.business.splash.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import app.store.DaoProvider
import app.device.DeviceUtils
import app.device.Logger
import app.core.main.UserSessionManager
import app.core.main.data.config.AppInfoProvider
import app.common.util.ConfigStore
import app.domain.DomainManager
import app.kv.data.BaseKv
import app.launch.AppContextHolder
import app.core.main.tools.debug.DebugInfoBridge
import app.privacy.state.SplashKv
import com.dz.foundation.base.manager.task.TaskManager
import com.dz.foundation.base.module.AppModule
import com.google.gson.Gson
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.Serializable
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Date

object DebugModeUtil {

  /**
   * 初始化设置
   */
  fun initDebugMode() {
    // A test environment always enables logging. Otherwise logging follows the saved
    // SplashKv.debugMode flag, which applyDebugBean sets to true, so after one bean is applied
    // logging stays on at later starts.
    if (AppInfoProvider.isTestEnvironment()) {
      Logger.setEnabled(true)
    } else {
      Logger.setEnabled(SplashKv.debugMode)
    }
    // The listener sends JSON strings to handleDebugJson and bean strings to applyDebugBean.
    DebugInfoBridge.registerListener(AppModule.INSTANCE.application, DebugInfoListener())
  }

  /**
   * A null JSON string is dropped, and a bean string is parsed with Gson before it is applied.
   */
  class DebugInfoListener : DebugInfoBridge.Listener {
    override fun onDebugJson(jsonString: String?) {
      if (jsonString != null) {
        handleDebugJson(jsonString)
      }
    }

    override fun onDebugBean(jsonString: String) {
      Logger.i("debugJson", "onDebugInfo   debugJson=${jsonString}")
      // Gson returns null for an empty string, and applyDebugBean ignores null. Keys missing from
      // the JSON keep the defaults set in DebugBean, because the class has a no-argument
      // constructor.
      val debugBean: DebugBean? = Gson().fromJson<DebugBean>(jsonString, DebugBean::class.java)
      applyDebugBean(debugBean)
    }
  }

  /**
   * Only two actions do anything. "showAppInfo" sends the report, and "open_book" with an extra
   * object just logs its bookId. For example, {"action":"open_book","extra":{"bookId":"42"}} logs
   * open_book=42. Other actions do nothing, and a parse error is printed below.
   */
  fun handleDebugJson(jsonString: String) {
    try {
      val debugObj = JSONObject(jsonString)
      val packageName = debugObj.optString("packageName", "")
      val action = debugObj.optString("action")
      val extraObj = debugObj.optJSONObject("extra")
      if ("showAppInfo" == action) {
        sendAppBaseInfo()
      } else if ("open_book" == action && extraObj != null) {
        Log.d("DebugSetUtil", "open_book=" + extraObj.optString("bookId"))
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * The report is sent under the key "appBaseInfo". Any exception while building or sending it is
   * printed and swallowed, so callers never see a failure.
   */
  fun sendAppBaseInfo() {
    try {
      val application = AppModule.INSTANCE.application
      Logger.i("debugJson", "sendAppBaseInfo ")
      val appInfo = buildAppInfo(application)
      Logger.i("debugJson", "sendAppBaseInfo = $appInfo")
      DebugInfoBridge.sendInfo(application, "appBaseInfo", appInfo)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * The report is a multi-line string of label and value lines, grouped into app, phone, Git and
   * signature sections. A null from a helper is appended as the text "null".
   */
  fun buildAppInfo(context: Context): String {
    // System Resources give metrics for the whole display, not for the context's own
    // configuration.
    val dm = Resources.getSystem().getDisplayMetrics()
    val personManager = BaseKv

    val ress = StringBuilder()
    .apply {
      append("USER:")
      append(personManager.userId)
      append("\n")
      append("p:1")
      append("\n")
      append("当前样式:")
      append(AppInfoProvider.getStyleName())
      append("\n")
      append("当前用户渠道:")
      append(ConfigStore.helper.channel)
      append("\n")
      append("安装包渠道:")
      append(ConfigStore.helper.loadChannel())
      append("\n")
      append("┏━━app info━━━")
      append("\n")
      append("PKNA:")
      append(context.packageName)
      append("\n")
      append("VER:")
      append(AppModule.INSTANCE.getAppVersionName())
      append("[")
      append(AppModule.INSTANCE.getAppVersionCode(context))
      append("]")
      append("\n")
      append("BUILD:")
      append(formatDate(AppInfoProvider.getBuildTime(), "yyyy-MM-dd HH:mm"))
      append("\n")
      append("UID:")
      append(getSharedUserId(context))
      append("\n")
      append("ise:")
      append(formatDate(ConfigStore.helper.getInstallTime(), "yyyy-MM-dd HH:mm"))
      append("\n")
      append("┏━━phone info━━━")
      append("\n")
      append("[")
      append(DeviceUtils.getBrand())
      append("]")
      append(DeviceUtils.getModel())
      append("\n")
      append(DeviceUtils.getSystemVersion())
      append(",")
      append(dm.widthPixels)
      append('x')
      append(dm.heightPixels)
      append(",")
      append(dm.density)
      append(", ")
      append(dm.densityDpi)
      append(", ")
      // The value is sqrt((w² + h²) / density), cut down to an Int. For 1080x2400 at density 3.0:
      // (1166400 + 5760000) / 3 = 2308800, whose square root is about 1519.5, so 1519 is appended.
      append(Math.sqrt(((dm.widthPixels * dm.widthPixels + dm.heightPixels * dm.heightPixels) / dm.density).toDouble()).toInt())
      append("\n")
      append("OAID:")
      append(personManager.oaid)
      append("\n")
      append("┏━━Git info━━━")
      append("\n")
      append(AppContextHolder.getInstance(context).toString())
      append("\n")
      append("┏━━sign info━━━")
      append("\n")
      append(getSignatureInfo(context))
      append("\n")
      append("---Base gitCode:")
      append(getGitCode(context))
      append("---")
    }.toString()

    return ress

  }

  /**
   * time is in epoch milliseconds, as Date expects. The pattern uses the default locale and time
   * zone. An invalid pattern throws inside SimpleDateFormat, and that error is logged and returns
   * "".
   */
  fun formatDate(time: Long, format: String): String {
    val date = Date(time)
    return try {
      SimpleDateFormat(format).format(date)
    } catch (e: Exception) {
      Logger.printError(e)
      ""
    }
  }

  /**
   * Gson fills this from onDebugBean, and the property names match the JSON keys as written.
   */
  internal class DebugBean : Serializable {
    var resetUser: Boolean = false
    var channel: String? = null

    //样式名称
    var style: String? = null
    var encrypt = true

    var imei: String? = null

    var host: String? = null

    var net_protocol: String? = null

    var ad_host_key: String? = null
  }

  private fun applyDebugBean(debugBean: DebugBean?) {
    if (debugBean == null) {
      return
    }

    // The report is sent before any override is applied, so it shows the state from before this
    // bean.
    sendAppBaseInfo()
    val oldDomain = DomainManager.instance.savedDomain
    // A non-empty host that differs from the saved domain forces resetUser. For example, saved "a"
    // with host "b" resets, while host "a" or an empty host does not.
    if (!TextUtils.isEmpty(debugBean.host) && !TextUtils.equals(
        oldDomain,
        debugBean.host
      )
    ) {
      debugBean.resetUser = true
    }
    // The reset only happens when BaseKv.appInitialized is true. The session reset is handed to
    // TaskManager.runTask, while clearDatabase is called directly here.
    if (debugBean.resetUser && BaseKv.appInitialized) {
      TaskManager.runTask {
        UserSessionManager.resetSession()
      }
      DaoProvider.clearDatabase()
    }
    if (!TextUtils.isEmpty(debugBean.imei)) {
      // The imei value is stored as BaseKv.oaid, which the report prints after "OAID:". The
      // fallback to "" only satisfies the type, since isEmpty has already ruled out null.
      BaseKv.oaid = debugBean.imei ?: ""
    }
    // The style value is checked but not applied.
    TextUtils.isEmpty(debugBean.style)
    if (!TextUtils.isEmpty(debugBean.channel)) {
      ConfigStore.helper.saveChannel(debugBean.channel, true)
    }
    // The host is stored only as BaseKv.testHost. The saved domain read above is not written here.
    if (!TextUtils.isEmpty(debugBean.host)) {
      BaseKv.testHost = debugBean.host ?: ""
      Logger.i("debugJson", "setDebugConfig testHost= ${BaseKv.testHost}")
    }
    // Saving the flag makes initDebugMode turn on logging at later starts, even outside a test
    // environment.
    SplashKv.debugMode = true
    Logger.setEnabled(true)
  }

  /**
   * Reads the first signing certificate and returns its issuer, serial number and signature
   * algorithm on three lines. It returns null if there is no X.509 factory, the package is not
   * found, the certificate cannot be parsed, or signatures is null.
   */
  fun getSignatureInfo(context: Context): String? {
    var certificateFactory: CertificateFactory? = null
    try {
      certificateFactory = CertificateFactory.getInstance("X.509")
    } catch (e: CertificateException) {
      e.printStackTrace()
    }
    var packageName: PackageInfo
    val packageManager = context.packageManager
    try {
      packageName = packageManager.getPackageInfo(
        context.packageName,
        PackageManager.GET_SIGNATURES
      )
      if (certificateFactory == null) {
        return null
      }
      try {
        val x509Cert = certificateFactory.generateCertificate(
          ByteArrayInputStream(packageName.signatures!![0].toByteArray())
        ) as X509Certificate
        val issuerDN: String = "issuerDN:" + x509Cert.issuerDN + "\n"
        val signNumber: String = "signNumber:" + x509Cert.serialNumber + "\n"
        val signName: String = "signName:" + x509Cert.sigAlgName
        val info = issuerDN + signNumber + signName
        // The trim removes leading and trailing spaces and control characters.
        return info.trim { it <= ' ' }
      } catch (e1: CertificateException) {
        e1.printStackTrace()
      } catch (e2: NullPointerException) {
        e2.printStackTrace()
      }
    } catch (e: PackageManager.NameNotFoundException) {
      e.printStackTrace()
    }
    return null
  }

  /**
   * 获取配置的 Git 版本
   *
   * @param context 上下文对象
   * @return 当前应用的 GitCode版本号
   */
  private fun getGitCode(context: Context): String? {
    // The value is read from the application's meta-data key "GIT_CODE".
    return getMetaDataOrEmpty(context, "GIT_CODE")
  }

  private fun getMetaDataOrEmpty(context: Context, gitCode: String): String? {
    val metaData = getMetaData(context, gitCode)
    // Null or empty meta-data becomes "", so the report shows nothing instead of "null".
    return if (TextUtils.isEmpty(metaData)) "" else metaData
  }

  private fun getMetaData(context: Context, gitCode: String): String? {
    return try {
      val applicationInfo =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
      // getString returns null when the key is absent.
      applicationInfo.metaData.getString(gitCode)
    } catch (e: PackageManager.NameNotFoundException) {
      null
    }
  }

  /**
   * Returns null when the app declares no shared user id. "_unknown_" is returned only when the
   * package lookup fails.
   */
  fun getSharedUserId(context: Context): String? {
    try {
      val packageName = context.packageName
      val applicationInfo = context.packageManager.getPackageInfo(packageName, 0)
      return applicationInfo.sharedUserId
    } catch (e: PackageManager.NameNotFoundException) {
      val error = "_unknown_"
      return error
    }
  }
}
