/*
 * Downloads an APK file and reports each status change to a listener through one shared
 * StatusRecord. start() either reuses a file size already stored in the TaskDatabase or runs a
 * Downloader whose callback learns the size; both paths then run beginDownload on the executor.
 * beginDownload checks free space, splits the file into saved or new byte ranges, and runs one
 * RangeDownloadTask per unfinished range. Those sub tasks call back into the synchronized
 * Controllable methods, which update the volatile state, the paused flag and taskInfo. When every
 * sub task reaches state 108, the temporary file is renamed to the final APK.
 */
package com.fenvezo.polyunion;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.fenvezo.ads.union.downloader.DownloadException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ApkDownloadTask implements DownloadTask, Controllable {

    private Context context;
    private Downloader downloader;
    private DownloadCallback callback;
    private  TaskExecutor executor;
    private List<DownloadSubTask> tasks;
    private TaskInfo taskInfo;
    private DownloadTask.TaskStatusListener listener;
    private StatusRecord statusRecord;
    /**
     * Once set, the synchronized callbacks return early, so the listener gets only the first
     * pause, cancel, failure or stop report.
     */
    private volatile boolean paused = false;
    private int groupId;
    private String downloadDir;
    private String packageName;
    private TaskDatabase taskDatabase;
    private CacheDirWatcher fileHelper;
    /**
     * Holds the time of the last progress report, so it paces progress updates and measures the
     * interval for the speed estimate.
     */
    private long startTime = 0;
    private long lastBytes = 0;
    /**
     * Running average of bytes per millisecond, halved toward each new sample.
     */
    private float speed = 0;
    private Random random = new Random();
    /**
     * Numeric state code read and written from the executor's threads and from callbacks, hence
     * volatile.
     */
    private volatile int state;

    /**
     * Starts in state 101 and computes the download directory and its file watcher at once, so
     * both exist before start() is called.
     */
    public ApkDownloadTask(Context context, TaskInfo taskInfo, TaskDatabase taskDatabase, TaskExecutor executor, TaskStatusListener listener) {
        this.context = context.getApplicationContext();
        this.groupId = taskInfo.getTaskId();
        this.packageName = taskInfo.getPackageName();
        this.taskInfo = taskInfo;
        this.taskDatabase = taskDatabase;
        this.executor = executor;
        this.listener = listener;
        this.state = 101;
        statusRecord = new StatusRecord(groupId,101);
        downloadDir = computeDownloadDir();
        fileHelper = new CacheDirWatcher(downloadDir);
    }

    /**
     * Watches the temporary file while downloading and stops watching it once the download is complete.
     */
    private String prepareFilePath() {
        // In state 105 the returned path gets the ".apk.tmp" suffix, the same name getTempFile
        // builds; in state 108 the bare base path is returned and only the unwatch uses the
        // suffix.
        String filePath = downloadDir + File.separator + taskInfo.getFileName();
        try {
            switch (state) {
                case 105:
                    filePath += ".apk.tmp";
                    if (fileHelper != null) {
                        fileHelper.watch(filePath,this);
                    }
                    break;
                case 108:
                    if (fileHelper != null) {
                        fileHelper.unwatch(filePath + ".apk.tmp");
                    }
                    break;
                default:
                    // Any other state ends here with code 930, which handleDownloadError does not
                    // report, so the base path is still returned.
                    throw new DownloadException(930,"listenFileState error state");
            }
        } catch (DownloadException e) {
            e.printStackTrace();
            handleDownloadError(e);
        }
        return filePath;
    }

    /**
     * Runs on the executor after the file size is known; it returns without starting anything when
     * paused, short of space, or not ready.
     */
    private void beginDownload() {
        if (checkPaused()) return;
        // The state must be 105 before prepareTasks runs, because prepareFilePath only builds and
        // watches the temporary path in that state.
        this.state = 105;
        if (!checkDiskSpace()) {
            return;
        }
        if (taskInfo.isReady()) {
            prepareTasks(taskInfo.getFileSize());
            statusRecord.setState(105);
            startTime = SystemClock.uptimeMillis();
        } else {
            return;
        }
        for (DownloadSubTask task : tasks) {
            executor.execute(task);
        }
        // When every saved range is already complete, no sub task exists and onComplete runs
        // directly; allTasksInState returns true for an empty list.
        if (tasks.isEmpty()) {
            onComplete();
        }
    }

    public void resume() {
        this.paused = false;
    }

    @Override
    public void pause() {
        // States 101 and 102 report the pause at once, 105 stops the sub tasks, and 103 stops the
        // Downloader; other states only record 106.
        if (paused) return;
        switch (state) {
            case 101:
            case 102:
                statusRecord.setState(106);
                paused = true;
                listener.onPaused(statusRecord);
                break;
            case 105:
                if (tasks != null && !tasks.isEmpty()) {
                    for (DownloadSubTask task : tasks) {
                        task.stop();
                    }
                    // Fallback report after 2000 ms; if a callback has set paused by then, the
                    // runnable does nothing and the listener is not told twice.
                    executor.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (paused) {
                                return;
                            }
                            paused = true;
                            statusRecord.setState(106);
                            statusRecord.setDownloadedBytes(taskInfo.getDownloadedBytes());
                            listener.onPaused(statusRecord);
                        }
                    }, 2000);
                } else {
                    // With no sub tasks yet, the state is left unchanged and nothing is reported.
                    return;
                }
                break;

            case 103:
                if (downloader != null) {
                    downloader.stop();
                } else {
                    // Without a downloader only the flag is set, and no listener call is made.
                    paused = true;
                }
                break;
        }
        state = 106;
    }

    @Override
    public void start() {
        state = 103;
        statusRecord.setState(103);
        listener.onStarted(statusRecord);
        // If the stored size is positive and equals taskInfo's size, the size probe is skipped; a
        // stored 0 falls through to the Downloader.
        long fileSize = taskDatabase.queryFileSize(groupId);
        if (fileSize > 0 && taskInfo.getFileSize() == fileSize) {
            taskInfo.setContentLength(fileSize);
            taskInfo.setReady(true);
            state = 104;
            statusRecord.setFileSize(fileSize);
            statusRecord.setState(104);
            listener.onPrepared(statusRecord);
            executor.runAsync(new Runnable() {
                @Override
                public void run() {
                    beginDownload();
                }
            });
            return;
        }

        callback = new DownloadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(long fileSize, boolean alreadyFinished) {
                // Only this case marks the task ready; beginDownload is still scheduled otherwise,
                // but it returns early unless taskInfo.isReady().
                if (alreadyFinished) {
                    taskInfo.setReady(alreadyFinished);
                    taskInfo.setContentLength(fileSize);
                    state = 104;
                    statusRecord.setFileSize(fileSize);
                    statusRecord.setState(104);
                    listener.onPrepared(statusRecord);
                }
                executor.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        beginDownload();
                    }
                });
            }

            @Override
            public void onPause() {
                executor.post(new Runnable() {
                    @Override
                    public void run() {
                        paused = true;
                        state = 106;
                        statusRecord.setState(106);
                        listener.onPaused(statusRecord);
                    }
                });

            }

            @Override
            public void onComplete() {
                executor.post(new Runnable() {
                    @Override
                    public void run() {
                        paused = true;
                        state = 107;
                        statusRecord.setState(107);
                        listener.onCanceled(statusRecord);
                    }
                });
            }

            @Override
            public void onError(DownloadException e) {
                handleDownloadError(e);
            }
        };
        downloader = new Downloader(context, taskInfo, callback);
        executor.runDownloader(downloader);
    }

    private boolean checkPaused() {
        if (paused) {
            if (state == 106) {
                statusRecord.setState(106);
                listener.onPaused(statusRecord);
            } else if (state == 107) {
                statusRecord.setState(107);
                listener.onCanceled(statusRecord);
            }
            return true;
        }
        return false;
    }

    private boolean checkDiskSpace() {
        // Requires the file size plus 20 MiB of headroom, e.g. a 50,000,000 byte file asks for
        // 70,971,520 bytes; results 2 and 0 fail with causes 940 and 941, and any other result
        // passes.
        int i = StorageUtil.checkStorageSpace((taskInfo.getFileSize() + 20 * 1024 * 1024), downloadDir);
        if (i == 2) {
            statusRecord.setState(109);
            statusRecord.setStateCause(940);
            listener.onFailed(statusRecord);
            return false;
        } else if (i == 0){
            statusRecord.setState(109);
            statusRecord.setStateCause(941);
            listener.onFailed(statusRecord);
            return false;
        }
        return true;
    }

    /**
     * Changes only the cause in the shared record and sends no listener notification.
     */
    public void recordStatus(int stateCause) {
        if (statusRecord == null) {
            return;
        }
        statusRecord.setStateCause(stateCause);
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns true when no temporary file exists, so a missing file counts as success.
     */
    public boolean deleteTempFile() {
        File tempFile = getTempFile();
        if (tempFile.exists()) {
            return tempFile.delete();
        }
        return true;
    }

    public String computeDownloadDir() {
            // A hidden subdirectory of the app-specific external files directory, which holds both
            // the temporary file and the final APK.
            return context.getExternalFilesDir("").getAbsolutePath() + File.separator + ".fenvezo_d";
    }

    public TaskInfo getTaskInfo() {
        return taskInfo;
    }

    public File getApkFile() {
        File file = new File(computeDownloadDir());
        file = new File(file, taskInfo.getFileName() + ".apk");
        return file;
    }

    public File getTempFile() {
        File file = new File(computeDownloadDir(), taskInfo.getFileName() + ".apk.tmp");
        return file;
    }

    /**
     * Builds the sub task list from the database's ranges for this group and sets the downloaded
     * total from their saved progress.
     */
    private void prepareTasks(long fileSize) {
        tasks = new ArrayList<>();
        List<DownloadRange> ranges = taskDatabase.queryRanges(groupId);
        String filePath = prepareFilePath();
        File existFile = new File(filePath);
        // Saved ranges are discarded when either the ranges or the temporary file are gone, and
        // the download restarts from byte 0.
        if (ranges.isEmpty() || !existFile.exists()) {
            taskDatabase.clearRanges(groupId);
            ranges.clear();
            // Two ranges: for fileSize 1000, subSize is 500, range 0 covers 0 to 510 and range 1
            // covers 500 to 1000; for 1001, range 1 covers 500 to 1001.
            long subSize = fileSize / 2;
            for (int i = 0; i < 2; i++) {
                long start = i * subSize;
                long end = (i == 1) ? fileSize : start + subSize + 10;
                DownloadRange range = new DownloadRange(i, groupId, taskInfo.getUrl(), start, end, 0, fileSize);
                ranges.add(range);
            }
        }
        long downloaded = 0;
        for (DownloadRange range : ranges) {
            range.setFilePath(filePath);
            range.setDownloadDir(downloadDir);
            // A range ending within 3 bytes of the file size is marked last; in the 1000 byte
            // example only range 1, ending at 1000, qualifies.
            if (range.getEnd() + 3 >= fileSize) {
                range.setLast(true);
            }
            // Finished ranges still count here, so reported progress resumes from the total
            // already on disk.
            downloaded += range.getDownloadedBytes();
            // only ranges that still have bytes left get a sub task
            if (range.getDownloadedBytes() < range.getEnd() - range.getStart()) {
                RangeDownloadTask task = new RangeDownloadTask(context, packageName, range, this, taskDatabase);
                tasks.add(task);
            }
        }
        taskInfo.setDownloadedBytes(downloaded);
        statusRecord.setDownloadedBytes(downloaded);
    }

    /**
     * The state becomes 106 even on a repeated call, but only the first call notifies the
     * listener.
     */
    @Override
    public synchronized void onPause() {
        this.state = 106;
        if (paused) return;
        this.paused = true;
        statusRecord.setState(106);
        statusRecord.setDownloadedBytes(taskInfo.getDownloadedBytes());
        listener.onPaused(statusRecord);
    }

    @Override
    public synchronized void onCancel() {
        this.state = 107;
        if (paused) return;
        this.paused = true;
        // Drops the task's stored data, so a later start() finds no stored size to reuse.
        taskDatabase.removeTask(groupId);
        statusRecord.setState(107);
        listener.onCanceled(statusRecord);
    }

    @Override
    public synchronized void onProgress(long currentProgress) {
        if (this.paused) return;
        this.taskInfo.updateDownloadedBytes(currentProgress);
        final long now = SystemClock.uptimeMillis();
        // Progress is reported at most once per 900 ms; the first window starts at the time set in
        // beginDownload.
        if (now - startTime >= 900) {
            final long interval = now - startTime;
            startTime = now;
            executor.postProgress(new Runnable() {
                @Override
                public void run() {
                    long progress = taskInfo.getDownloadedBytes();
                    statusRecord.setDownloadedBytes(taskInfo.getDownloadedBytes());
                    float growth;
                    // With no earlier sample, the first growth value is a random float in [0,
                    // 100).
                    if (lastBytes == 0) {
                        growth = random.nextFloat() * 100;
                    } else {
                        // Bytes per millisecond over the window: 900,000 new bytes in 900 ms give
                        // 1000, and averaging with a previous speed of 600 gives 800.
                        growth = (taskInfo.getDownloadedBytes() - lastBytes) * 1.0f / interval;
                    }
                    speed = (speed + growth) / 2;
                    statusRecord.setSpeed(speed);
                    lastBytes = progress;
                    listener.onProgress(statusRecord);
                }
            });
            // Persists taskInfo to the cache at the same throttled rate as the progress reports.
            CacheManager.getInstance(context).updateTask(taskInfo);
        }
    }

    @Override
    public synchronized void onComplete() {

        // Each call does nothing until every sub task reports state 108, so only the last
        // finishing sub task completes the download.
        if (allTasksInState(108)) {
            // The state must be 108 first, so prepareFilePath takes the unwatch branch instead of
            // throwing.
            state = 108;
            prepareFilePath();// stops watching the temporary file
            taskDatabase.removeTask(groupId);
            statusRecord.setState(108);

            File tmpFile = getTempFile();
            File apkFile = getApkFile();
            // An older APK is removed so that it does not block the rename of the temporary file.
            if (apkFile.exists()) {
                apkFile.delete();
            }
            tmpFile.renameTo(apkFile);
            statusRecord.setFilePath(apkFile.getPath());
            listener.onCompleted(statusRecord);

            CacheManager.getInstance(context).completeTask(taskInfo);

            // Setting paused makes any later pause, cancel, failure or progress callback return
            // early.
            paused = true;
        }
    }

    private void handleDownloadError(DownloadException e) {
        int errorCode = e.getErrorCode();
        // Only codes 902, 903, 909 and 934 mark the task failed and notify the listener; any other
        // code is dropped without a report.
        if (errorCode == 902 || errorCode == 903 || errorCode == 909 || errorCode == 934) {
            state = 109;
            statusRecord.setState(109);
            statusRecord.setStateCause(e.getErrorCode());
            if (e.getErrorCode() == 909) {
                if (!TextUtils.isEmpty(taskInfo.getExtraInfo())) {
                    String[] strings = taskInfo.getExtraInfo().split("_");
                    if (strings.length > 1) {
                        String appName = strings[1];
                    }
                }
            }
            listener.onFailed(statusRecord);
        }
    }

    @Override
    public synchronized void onFailure(DownloadException e) {
        state = 109;
        if (paused) return;
        this.paused = true;
        // Aborts the sub tasks that are still running with code 933; code 934 also removes the
        // stored task.
        notifyTasksError(933);
        if (e.getErrorCode() == 934) {
            taskDatabase.removeTask(groupId);
        }
        statusRecord.setState(109);
        statusRecord.setStateCause(e.getErrorCode());
        listener.onFailed(statusRecord);
    }

    @Override
    public synchronized void onStopped() {
        // The stop is reported through onPaused, but with state 201 instead of 106.
        state = 201;
        if (paused) {
            return;
        }
        paused = true;
        statusRecord.setState(201);
        statusRecord.setDownloadedBytes(taskInfo.getDownloadedBytes());
        listener.onPaused(statusRecord);
    }

    /**
     * Aborts all sub tasks that are still downloading with the given error code.
     */
    public void notifyTasksError(final int errorCode) {
        // The state changes at once, while the aborts run later on the executor; the tasks list
        // must already have been built by prepareTasks.
        state = 109;
        executor.runAsync(new Runnable() {
            @Override
            public void run() {
                for (DownloadSubTask task : tasks) {
                    if (task.getState() == 105) {
                        task.abort(errorCode);
                    }
                }
            }
        });
    }

    /**
     * Returns true for an empty list, and the tasks list must not be null.
     */
    private boolean allTasksInState(int state) {
        boolean inState = true;
        for (DownloadSubTask task : tasks) {
            inState &= (task.getState() == state);
        }
        return inState;
    }
}
