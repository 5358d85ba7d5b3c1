/*
 * Callbacks a download reports through: start, progress with a loaded count and whether the length
 * is known, error, pause and completion.
 */
package com.fenvezo.polyunion;

import com.fenvezo.ads.union.downloader.DownloadException;

public interface DownloadCallback {

    void onStart();

    /**
     * 进度
     */
    void onProgress(long loaded, boolean lengthComputable);

    /**
     * 出现错误时的回调
     */
    void onError(DownloadException e);

    /**
     * 暂停
     */
    void onPause();

    /**
     * 下载完成
     */
    void onComplete();
}
