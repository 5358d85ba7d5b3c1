/*
 * Installs an update package, downloading it first when no usable copy is on disk. startDownload
 * asks isApkReady; a ready file at dirPath/apkName is installed at once. Otherwise the package is
 * downloaded to that same path, and on success the tab bar's enabledState gets true before the
 * install starts.
 */
package app.shared.business.update.helper

import androidx.activity.ComponentActivity
import app.device.Downloader
import app.device.FileUtils
import app.tabbar.TabBarApi
import app.toast.ToastUtils
import java.io.File

/**
 * 应用更新：下载安装包并拉起安装
 */
object AppUpdateHelper {

    /** 安装包已下载到本地 */
    fun isApkReady(dirPath: String, apkName: String): Boolean {
        val apk = File(dirPath, apkName)
        // A missing file, a directory of that name, or a zero-length file all count as not ready.
        return apk.isFile && apk.length() > 0
    }

    /**
     * 已下载则直接安装；否则开始下载，完成后通知更新弹窗切换为“立即安装”并拉起安装
     */
    fun startDownload(dirPath: String, apkName: String, activity: ComponentActivity, url: String) {
        if (isApkReady(dirPath, apkName)) {
            FileUtils.installApk(activity, File(dirPath, apkName))
            return
        }
        File(dirPath).mkdirs()
        ToastUtils.showToastIfNotEmpty("正在下载新版本")
        Downloader.startDownload(activity, url, dirPath, apkName, object : Downloader.DownloadListener2 {
            override fun onProgress(progress: Int, max: Int) {}

            override fun onSuccess() {
                TabBarApi.get().enabledState.postValue(true)
                FileUtils.installApk(activity, File(dirPath, apkName))
            }

            override fun onFailed(msg: String?) {
                ToastUtils.showToastIfNotEmpty(msg)
            }
        })
    }
}
