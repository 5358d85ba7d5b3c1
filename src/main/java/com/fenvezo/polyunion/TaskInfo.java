/*
 * Mutable record of one download task, passed between the download manager, its database and cache
 * storage, and written to a Parcel for transfer. It holds the id, state code, file name and path,
 * display name, URL, total and downloaded byte counts, an extra value, an unfinished flag and an
 * icon.
 */
package com.fenvezo.polyunion;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class TaskInfo implements Parcelable {

    /**
     * Required by Parcelable; rebuilds a record through the Parcel constructor.
     */
    public static final Creator<TaskInfo> CREATOR = new Creator<TaskInfo>() {
        @Override
        public TaskInfo createFromParcel(Parcel in) {
            return new TaskInfo(in);
        }

        @Override
        public TaskInfo[] newArray(int size) {
            return new TaskInfo[size];
        }
    };
    private int taskId;
    /**
     * 状态码
     */
    private int state;
    private String fileName;
    private String name;
    private long totalBytes;
    private String filePath;
    private String url;
    private long downloadedBytes;
    /**
     * Set from a status record's value for code 104, and reported as total bytes in the status
     * records the manager builds.
     */
    private long extra;
    /**
     * 0 means finished and 1 means not finished; setFinished writes it and isFinished tests for 0.
     */
    private int unfinished;
    /**
     * Not written to a Parcel, so a record read back from one has a null icon.
     */
    private Bitmap icon;

    public TaskInfo(int taskId, int state, String fileName, String name, long totalBytes, String filePath, String url, long downloadedBytes, long extra, int unfinished, Bitmap icon) {
        this.taskId = taskId;
        this.state = state;
        this.fileName = fileName;
        this.filePath = filePath;
        this.name = name;
        this.url = url;
        this.totalBytes = totalBytes;
        this.downloadedBytes = downloadedBytes;
        this.extra = extra;
        this.unfinished = unfinished;
        this.icon = icon;
    }


    public void setState(int state) {
        this.state = state;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setExtra(long extra) {
        this.extra = extra;
    }

    public String getUrl() {
        return url;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getExtra() {
        return extra;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public boolean isFinished() {
        return unfinished == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly; a new field has to be written
     * and read at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(taskId);
        dest.writeInt(state);
        dest.writeString(fileName);
        dest.writeString(name);
        dest.writeLong(totalBytes);
        dest.writeString(filePath);
        dest.writeString(url);
        dest.writeLong(downloadedBytes);
        dest.writeLong(extra);
        dest.writeInt(unfinished);

    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Joins name and totalBytes with an underscore; for example, "app" and 2048 give "app_2048".
     */
    public String getKey() {
        return name + "_" + totalBytes;
    }

    public int getUnfinished() {
        return unfinished;
    }

    /**
     * Adds to the running count with no check against totalBytes.
     */
    public void addDownloadedBytes(long add) {
        downloadedBytes += add;
    }

    public void setFinished(boolean finish) {
        if(finish) {
            unfinished = 0;
        } else {
            unfinished = 1;
        }
    }

    public TaskInfo(Parcel in) {
        taskId = in.readInt();
        state = in.readInt();
        fileName = in.readString();
        name = in.readString();
        totalBytes = in.readLong();
        filePath = in.readString();
        url = in.readString();
        downloadedBytes = in.readLong();
        extra = in.readLong();
        unfinished = in.readInt();
    }

}
