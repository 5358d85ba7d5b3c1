package com.dz.business.personal.vm

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.lifecycle.LiveData
import app.livedata.StateLiveData
import com.dz.business.base.vm.PageVM
import com.dz.business.base.web.intent.WebViewIntent

/**
 * The online service page: the service's web page, and the files its page asks the user to pick
 * (the picker's intent is handed to the page to start, its result back to the web page).
 */
class OnlineServiceActivityVM : PageVM<WebViewIntent>() {
    private val launchIntent = StateLiveData<Intent?>()
    private var fileCallback: ValueCallback<Array<Uri>>? = null

    fun getUrl(): String = getIntent()?.url ?: ""

    fun getLaunchIntent(): LiveData<Intent?> = launchIntent

    fun showFileChooser(activity: Activity, cacheDir: String, mode: Int, acceptType: String?, chooser: Intent, callback: ValueCallback<Array<Uri>>) {
        fileCallback?.onReceiveValue(null)
        fileCallback = callback
        launchIntent.value = chooser
    }

    fun handleActivityResult(activity: Activity, resultCode: Int, data: Intent?) {
        fileCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
        fileCallback = null
    }
}
