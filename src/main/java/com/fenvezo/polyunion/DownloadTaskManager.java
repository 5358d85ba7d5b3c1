/*
 * Schedules APK downloads as a process-wide singleton, keyed by integer task id. Download, start
 * and pause requests and every task status callback are submitted to one TaskExecutor, whose jobs
 * change the shared maps, queue and running count. A task is tracked in tasks and waitingQueue,
 * persisted through TaskDatabase and CacheManager, and started by startNext while runningCount is
 * below maxRunningTasks. When a task ends, pauses or is cancelled, removeTask frees its slot and
 * starts the next. Each status record goes first to the optional StatusListener and then to
 * handleStatus.
 */
package com.fenvezo.polyunion;

import android.content.Context;
import android.util.SparseArray;

import com.fenvezo.ads.union.downloader.DownloadException;

import java.io.File;
import java.util.LinkedList;
import java.util.Queue;

public class DownloadTaskManager implements DownloadTask.TaskStatusListener {

    /**
     * Volatile so that threads skipping the lock in getInstance see a fully built instance.
     */
    private static volatile DownloadTaskManager instance;
    private Context context;
    /**
     * Tasks that are queued or running, by id; a hit here makes addDownload and startDownload
     * treat the request as already in progress.
     */
    private SparseArray<DownloadTask> tasks;
    private Queue<DownloadTask> waitingQueue;
    private StatusListener statusListener;
    private TaskDatabase taskDatabase;
    private TaskExecutor executor;
    /**
     * Paused tasks are kept here so that startDownload can resume the same task object rather than
     * build a new one.
     */
    private SparseArray<DownloadTask> pausedTasks;
    private volatile int runningCount;
    /**
     * startNext starts a task only while runningCount is below this value; the default is 2.
     */
    public int maxRunningTasks = 2;

    /**
     * Cleared by addDownload; when set, onCancel and onPause skip the normal bookkeeping and
     * report through handleStopped.
     */
    private volatile boolean stopped = false;

    /**
     * Keeps the application context rather than the caller's, since the instance is held
     * statically; the database is given the same executor.
     */
    private DownloadTaskManager(Context context) {
        this.context = context.getApplicationContext();
        tasks = new SparseArray<>();
        waitingQueue = new LinkedList<>();
        pausedTasks = new SparseArray<>();
        executor = new DefaultTaskExecutor();
        taskDatabase = TaskDatabase.getInstance(this.context);
        taskDatabase.setExecutor(executor);
    }

    /**
     * Ignores ids not in tasks. Codes 103 and 104 set state 105, and 104 also stores the record's
     * value as extra. Codes 106, 108 and 109 drop the task from tasks and the queue and store the
     * code as its state. Code 107 drops it, deletes its database row and deletes its temp file.
     * Other codes change nothing.
     */
    private void handleStatus(StatusRecord record) {
        ApkDownloadTask task = (ApkDownloadTask) tasks.get(record.getTaskId());
        if(task == null) {
            return;
        }
        TaskInfo info = task.getTaskInfo();
        switch (record.getCode()) {
            case 103:
                info.setState(105);
                taskDatabase.update(info);
                break;
            case 104:
                info.setExtra(record.getValue());
                info.setState(105);
                taskDatabase.update(info);
                break;
            case 106:
                tasks.remove(record.getTaskId());
                waitingQueue.remove(task);
                info.setState(106);
                taskDatabase.update(info);
                break;
            case 107:
                tasks.remove(record.getTaskId());
                waitingQueue.remove(task);
                taskDatabase.deleteTask(record.getTaskId());
                task.deleteTempFile();
                break;
            case 108:
                tasks.remove(record.getTaskId());
                waitingQueue.remove(task);
                info.setState(108);
                taskDatabase.update(info);
                break;
            case 109:
                tasks.remove(record.getTaskId());
                waitingQueue.remove(task);
                info.setState(109);
                taskDatabase.update(info);
                break;
        }
    }

    private void dispatch(StatusRecord record) {
        if (statusListener != null) {
            statusListener.onStatus(record);
        }
        handleStatus(record);
    }

    /**
     * Handles three cases: a paused task is resumed, an untracked task is loaded from the database
     * or inserted and built fresh, and a task already in tasks is left alone. In the first two, an
     * APK file that already exists is reported as code 108 with totals from info, and nothing is
     * queued.
     */
    private void startDownload(TaskInfo info) {
        int taskId = info.getTaskId();
        if (pausedTasks.get(taskId) != null) {
            //1 如果暂停中的任务里面能够找到，那么恢复
            ApkDownloadTask task = (ApkDownloadTask) pausedTasks.get(taskId);
            pausedTasks.remove(taskId);
            task.resume();

            if(task.getApkFile().exists()) {
                if(statusListener != null) {
                    StatusRecord record = new StatusRecord(taskId, 108);
                    record.setTotalBytes(info.getExtra());
                    record.setDownloadedBytes(info.getDownloadedBytes());
                    statusListener.onStatus(record);
                }
                return;
            }
            tasks.put(taskId, task);
            waitingQueue.offer(task);
            task.setState(102);
            CacheManager.getInstance(context).save(info);
        } else if (tasks.get(taskId) == null) {
            //2 如果在暂停任务里面没有，并且在线程池中也没有，那么加入线程池中
            TaskInfo info2 = taskDatabase.queryTask(taskId);
            if (info2 == null) {
                taskDatabase.insert(info);
            } else {
                // The stored row wins over the caller's info, so progress already saved in the
                // database is kept.
                info = info2;
            }

            ApkDownloadTask task = new ApkDownloadTask(context, info, taskDatabase, executor, this);

            if(task.getApkFile().exists()) {
                if(statusListener != null) {
                    StatusRecord record = new StatusRecord(taskId, 108);
                    record.setTotalBytes(info.getExtra());
                    record.setDownloadedBytes(info.getDownloadedBytes());
                    statusListener.onStatus(record);
                }
                return;
            }

            tasks.put(taskId, task);
            waitingQueue.offer(task);
            task.setState(102);
            CacheManager.getInstance(context).save(info);
        }

        ApkDownloadTask downloadTask = (ApkDownloadTask) tasks.get(taskId);

        if (downloadTask != null) {
            File file = new File(downloadTask.computeDownloadDir());
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        //都没有执行队列中的第一个
        startNext();
    }

    /**
     * Starts at most one queued task per call. At the limit nothing starts, because the
     * DownloadException is thrown and caught right here and only printed. An empty queue leaves
     * runningCount unchanged.
     */
    private void startNext() {
        try{
            if (runningCount >= maxRunningTasks) {
                throw new DownloadException(901, "runningcount > maxtaskcount");
            }
            if (runningCount < maxRunningTasks) {
                DownloadTask task = waitingQueue.poll();
                if (task == null) return;
                task.start();
                runningCount++;
            }
        }catch (DownloadException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Acts only on ids still in tasks, so a second removal of the same id does not lower the count
     * twice. Example: A and B are running (count 2) with C queued; A ends, the count drops to 1,
     * and C starts, bringing it back to 2.
     */
    private void removeTask(int taskId) {
        if (tasks.get(taskId) != null) {
            tasks.remove(taskId);
            runningCount--;
            startNext();
        }
    }

    /**
     * The context is used only by the call that creates the instance; later arguments are ignored.
     */
    public static DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager(context);
                }
            }
        }
        return instance;
    }

    public void setStatusListener(StatusListener listener) {
        this.statusListener = listener;
    }

    /**
     * The id comes from IdGenerator over the name and size, so a repeated request with the same
     * name and size maps to the same task. An existing APK file is reported as code 118 with its
     * path and is not queued. A task already in tasks gets code 104 sent to the listener only,
     * without handleStatus.
     */
    public void addDownload(final TaskRequest request) {
        stopped = false;
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // START_TIME is written only when it reads 0, so the first recorded time is kept.
                long startTime = PrefsUtil.getLong(context, PrefKeys.START_TIME);
                if (startTime == 0) {
                    PrefsUtil.putLong(context, PrefKeys.START_TIME, System.currentTimeMillis());
                }
                int taskId = IdGenerator.generateId(context, request.name, "" + request.size);
                if (tasks.get(taskId) == null) {
                    TaskInfo info = taskDatabase.queryTask(taskId);
                    if (info == null) {
                        info = new TaskInfo(taskId, 101, request.fileName, request.name, request.size, request.filePath, request.url, 0, request.extra, 0, request.icon);
                        taskDatabase.insert(info);
                    }

                    ApkDownloadTask task = new ApkDownloadTask(context, info, taskDatabase, executor, DownloadTaskManager.this);

                    if(task.getApkFile().exists()) {
                        if(statusListener != null) {
                            StatusRecord record = new StatusRecord(taskId, 118);
                            record.setTotalBytes(info.getExtra());
                            record.setDownloadedBytes(info.getDownloadedBytes());
                            record.setFilePath(task.getApkFile().getPath());
                            statusListener.onStatus(record);
                        }
                        return;
                    }

                    tasks.put(taskId, task);
                    waitingQueue.offer(task);
                    task.setState(102);
                    CacheManager.getInstance(context).save(info);
                } else {
                    //正在线程池中，则通知
                    if (statusListener != null) {
                        StatusRecord record = new StatusRecord(taskId, 104);
                        statusListener.onStatus(record);
                    }
                }

                ApkDownloadTask task = (ApkDownloadTask) tasks.get(taskId);
                if (task != null) {
                    File file = new File(task.computeDownloadDir());
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }

                startNext();
            }
        });
    }

    /**
     * Defers startDownload to the executor so it runs among the other queued jobs.
     */
    public void startTask(final TaskInfo info) {
        executor.submit(() -> startDownload(info));
    }

    public void pauseTask(int taskId) {
        executor.submit(() -> {
            DownloadTask task = tasks.get(taskId);
            if (task == null) return;
            // A task still waiting is removed from both the queue and tasks, so it never starts. A
            // running task stays in tasks, where onPause can find it and move it to pausedTasks.
            // pause() is called in both cases.
            if (waitingQueue.remove(task)) {
                tasks.remove(taskId);
            }
            task.pause();
        });
    }


    /**
     * Frees the running slot and starts the next task before the record is dispatched.
     */
    @Override
    public void onRemoved(final StatusRecord record) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                removeTask(record.getTaskId());
                dispatch(record);
            }
        });
    }

    @Override
    public void onStatus(final StatusRecord record) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatch(record);
            }
        });
    }

    @Override
    public void onCancel(final StatusRecord record) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (stopped) {
                    removeTask(record.getTaskId());
                    handleStopped(record);
                } else {
                    // The cache record is deleted before removeTask, which drops the task from
                    // tasks and would leave it unreachable here.
                    ApkDownloadTask task = (ApkDownloadTask) tasks.get(record.getTaskId());
                    if (task != null && task.getTaskInfo() != null) {
                        CacheManager.getInstance(context).delete(task.getTaskInfo());
                    }
                    removeTask(record.getTaskId());
                    dispatch(record);
                }
            }
        });
    }

    @Override
    public void onUpdate(StatusRecord record) {
        // Dispatches through the executor, ordered with the other queued work.
        executor.execute(() -> dispatch(record));
    }

    @Override
    public void onPause(final StatusRecord record) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (stopped) {
                    removeTask(record.getTaskId());
                    handleStopped(record);
                } else {
                    //加入到暂停任务中
                    int taskId = record.getTaskId();
                    // The task moves to pausedTasks before removeTask drops it from tasks, so
                    // startDownload can resume it later; its current info is written to
                    // CacheManager.
                    DownloadTask task = tasks.get(taskId);
                    if (task != null) {
                        pausedTasks.put(taskId, task);
                    }
                    ApkDownloadTask pauseTask = (ApkDownloadTask) pausedTasks.get(record.getTaskId());
                    if (pauseTask != null && pauseTask.getTaskInfo() != null) {
                        CacheManager.getInstance(context).update(pauseTask.getTaskInfo());
                    }
                    removeTask(record.getTaskId());
                    dispatch(record);
                }
            }
        });
    }

    @Override
    public void onFinish(final StatusRecord record) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                removeTask(record.getTaskId());
                dispatch(record);
            }
        });
    }

    @Override
    public void onError(StatusRecord record) {
        // Dispatches through the executor, ordered with the other queued work.
        executor.execute(() -> dispatch(record));
    }

    /**
     * Forces progress to 100 before dispatching; onCancel and onPause call it once stopped is set.
     */
    public void handleStopped(StatusRecord record) {
        record.setProgress(100);
        dispatch(record);
    }
}
