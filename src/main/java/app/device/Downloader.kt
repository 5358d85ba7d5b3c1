/*
 * Enqueues one file download with the platform DownloadManager and polls its status once per
 * second on a scheduled executor. startDownload builds the request, records the target file,
 * installs a DownloadStatusHandler and starts PollTask. On each tick, updateProgress reads the row
 * for the current downloadId and forwards bytes, total and status to that handler. The handler
 * reports progress, success or failure to the caller's DownloadListener2, and after repeated
 * pauses it removes and re-enqueues the same request. All state lives in this singleton's fields,
 * shared between the caller's thread and the executor thread, so only one download is tracked at a
 * time.
 */
package app.device

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object Downloader {
    /**
     * Assigned in startDownload, so startDownload must run before updateProgress or the handler
     * touch it.
     */
    private lateinit var downloadManager: DownloadManager
    /**
     * Replaced on every re-enqueue, so polling and removal always target the newest attempt.
     */
    private var downloadId: Long? = 0
    /**
     * Set true after enqueue; set false on success, on failure, or when a pause streak reaches its
     * limit.
     */
    var downloading: Boolean? = false
    private var executor: ScheduledExecutorService? = null
    /**
     * Counts consecutive paused polls; a running poll resets it to 0.
     */
    var pauseCount = 0
    /**
     * Counts re-enqueues after pause streaks; once it exceeds 3 the download is abandoned.
     */
    var retryCount = 0
    private var statusListener: StatusListener? = null
    lateinit var saveFile: File
    @SuppressLint("Range")
    fun startDownload(
        context: Context,
        url: String,
        folder: String,
        fileName: String,
        listener: DownloadListener2
    ) {
        // A second call while a download is in flight is ignored, and its listener is never
        // called.
        if (downloading == true) {
            return
        }
        saveFile = File(folder, fileName)
        val uri = Uri.parse(url)
        val request = DownloadManager.Request(uri)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
        request.setVisibleInDownloadsUi(true)
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)

        // Both counters restart for each new download, so limits from an earlier download do not
        // carry over.
        pauseCount = 0
        retryCount = 0
        // The handler must exist before polling starts, because every tick forwards its status to
        // it.
        statusListener = DownloadStatusHandler(listener, request, context)
        request.setDestinationUri(Uri.fromFile(saveFile))
        downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadId = downloadManager.enqueue(request)
        downloading = true
        // A fresh executor is created per download; the handler shuts it down on a final outcome.
        executor = Executors.newSingleThreadScheduledExecutor()
        // The first poll runs after 1 second, then once every second.
        executor!!.scheduleAtFixedRate(
            PollTask(),
            1,
            1,
            TimeUnit.SECONDS
        )
    }

    @SuppressLint("Range")
    fun updateProgress(): IntArray {
        // Defaults of -1 for both sizes and 0 for status are returned when the row is missing or
        // the query throws; in that case the handler is not called.
        val result = intArrayOf(-1, -1, 0)
        val query = DownloadManager.Query()
            .setFilterById(downloadId!!)
        var cursor: Cursor? = null
        try {
            cursor = downloadManager.query(query)
            if (cursor.moveToFirst()) {
                result[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                result[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                result[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                // This runs on the executor thread, so every listener callback arrives off the
                // main thread.
                if (statusListener != null) {
                    statusListener!!.onStatusChanged(result[0], result[1], result[2])
                }
            } else {
                cursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing in finally covers both the found and not-found paths and any exception.
            cursor?.close()
        }
        return result
    }

    interface DownloadListener2 {
        fun onProgress(progress: Int, max: Int)
        fun onSuccess()
        fun onFailed(msg: String?)
    }

    interface StatusListener {
        fun onStatusChanged(bytesDownloadedSoFar: Int, totalSizeBytes: Int, status: Int)
    }

    class PollTask : Runnable {
        override fun run() {
            updateProgress()
        }
    }

    class DownloadStatusHandler(
        private val listener: DownloadListener2,
        private val request: DownloadManager.Request,
        private val context: Context
    ) : StatusListener {
        override fun onStatusChanged(
            bytesDownloadedSoFar: Int,
            totalSizeBytes: Int,
            status: Int
        ) {
            // STATUS_PENDING, and any status not listed here, leaves all state unchanged.
            when (status) {
                DownloadManager.STATUS_SUCCESSFUL -> {
                    downloading = false
                    request.setDescription("下载进度:" + 100 + "%")
                    executor!!.shutdown()
                    // A successful status with no known total size is reported to the listener as
                    // a failure.
                    if (totalSizeBytes > 0) {
                        listener.onSuccess()
                    } else {
                        listener.onFailed("下载异常，请稍后重试！")
                    }
                }
                DownloadManager.STATUS_PAUSED -> {
                    pauseCount += 1
                    // Example: the fourth consecutive paused poll (about four seconds) pushes
                    // pauseCount to 4, so the attempt is removed and the streak restarts at 0.
                    if (pauseCount > 3) {
                        pauseCount = 0
                        downloading = false
                        //Clear cache
                        downloadManager.remove(downloadId!!)
                        retryCount += 1
                        // The fourth pause streak (retryCount 4) ends the download; a failed
                        // connectivity check ends it at once, whatever the count.
                        if (retryCount > 3 || !ConnectionUtil.isConnected(context)) {
                            executor!!.shutdown()
                            Logger.debug("APP_DOWNLOAD", "重试超限报错!")
                            if (!ConnectionUtil.isConnected(context)) {
                                listener.onFailed("您的网络连接异常，请稍后重试！")
                            } else {
                                listener.onFailed("下载异常，请稍后重试！")
                            }
                        } else {
                            //Re-execute download
                            downloadId = downloadManager.enqueue(request)
                        }
                        Logger.debug("APP_DOWNLOAD", "重试次数$retryCount")
                    }
                    Logger.debug("APP_DOWNLOAD", "暂停次数$pauseCount")
                }
                DownloadManager.STATUS_PENDING -> {}
                DownloadManager.STATUS_FAILED -> {
                    downloading = false
                    executor!!.shutdown()
                    //Clear cache
                    downloadManager.remove(downloadId!!)
                    listener.onFailed("下载异常，请稍后重试！")
                }
                DownloadManager.STATUS_RUNNING -> {
                    listener.onProgress(bytesDownloadedSoFar, totalSizeBytes)
                    if (totalSizeBytes > 0) {
                        // Multiplying by 100L keeps the product in Long: 30,000,000 bytes times
                        // 100 would exceed Int's range. Example: 512,000 of 2,048,000 bytes gives
                        // 25.
                        val percent = (bytesDownloadedSoFar * 100L / totalSizeBytes).toInt()
                        request.setDescription("下载进度:$percent%")
                    }
                    pauseCount = 0
                }
            }
        }
    }
}
