/*
 * Watches one directory for deletions and fails the download task registered for a deleted file.
 * watch registers a full path and starts observing on the first registration. onEvent rebuilds the
 * full path from the directory and the event's name, unregisters it, and records and reports code
 * 934 on its task.
 */
package com.fenvezo.polyunion;

import android.os.FileObserver;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class CacheDirWatcher extends FileObserver {

    private ConcurrentHashMap<String, ApkDownloadTask> watchers = null;

    private boolean watching = false;

    private String dirPath;

    public CacheDirWatcher(String path) {
        super(path, DELETE | DELETE_SELF);
        dirPath = path;
        watchers = new ConcurrentHashMap<>();

    }

    public synchronized void watch(String path, ApkDownloadTask task) {
        watchers.put(path.trim(), task);
        if(!watching) {
            startWatching();
            watching = true;
        }
    }


    @Override
    public void onEvent(int event, String path) {
        String key = (dirPath +
                File.separator + path).trim();
        ApkDownloadTask task = unwatch(key);
        if(task != null) {
            task.recordStatus(934);
            task.notifyTasksError(934);
        }
    }

    /**
     * Stops observing once no paths remain, so a later watch call starts it again.
     */
    public synchronized ApkDownloadTask unwatch(String fileName) {
        ApkDownloadTask task = watchers.remove(fileName.trim());
        if(watchers.size() == 0 && watching) {
            watching = false;
            stopWatching();
        }
        return task;
    }
}
