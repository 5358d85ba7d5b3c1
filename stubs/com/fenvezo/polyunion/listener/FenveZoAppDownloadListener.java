// Stand-in for the ad network SDK's app download listener (the SDK is not served). The stand-in
// downloads no apps, so it keeps the listener and never calls it.
package com.fenvezo.polyunion.listener;

public interface FenveZoAppDownloadListener {
    void onIdle();

    void onProgressUpdate(int progress);

    void onDownloadPaused();

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
