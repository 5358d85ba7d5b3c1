/*
 * Downloads a file over HTTP into the cache, on the IO dispatcher, then reports to the listener on
 * the main scope. The report carries state 3 on success or 4 on failure, plus the target path.
 * Only one download runs at a time, and release cancels it.
 */
package com.dz.business.reader.audio.presenter

import app.core.business.reader.audio.AudioPlayerHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads an own audio's timing file (mrc) into the app's cache and tells its listener:
 * state 3 done (with the file's path), 4 failed.
 */
class DownloadPresenter(player: AudioPlayerHost) : PlayerComponent(player) {

    class DownloadInfo(val url: String, var state: Int = 1, var path: String = "")

    private var listener: ((DownloadInfo) -> Unit)? = null
    private var job: Job? = null

    fun setDownloadListener(listener: (DownloadInfo) -> Unit) {
        this.listener = listener
    }

    fun startDownload(url: String) {
        // A new download cancels the previous one, so a superseded download never reports.
        job?.cancel()
        val info = DownloadInfo(url)
        job = MainScope().launch {
            // The name is the url's hash read as unsigned, so the same url always maps to the same
            // file, and that file is overwritten.
            val file = File(context().cacheDir, "tts/" + url.hashCode().toUInt() + ".mrc")
            val ok = withContext(Dispatchers.IO) {
                runCatching {
                    client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                        val body = response.body
                        // An error status or a missing body ends as false without creating the
                        // file; thrown errors become false through getOrDefault.
                        if (!response.isSuccessful || body == null) return@use false
                        file.parentFile?.mkdirs()
                        file.outputStream().use { body.byteStream().copyTo(it) }
                        true
                    }
                }.getOrDefault(false)
            }
            info.state = if (ok) 3 else 4
            // The path is set even on failure, so a listener must check the state before using it.
            info.path = file.path
            listener?.invoke(info)
        }
    }

    fun release() {
        job?.cancel()
        job = null
    }

    override fun onRelease() = release()

    companion object {
        // One client, created on first use, is shared by every presenter.
        private val client by lazy { OkHttpClient() }
    }
}
