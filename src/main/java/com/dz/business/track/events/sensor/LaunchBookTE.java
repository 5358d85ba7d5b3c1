/*
 * A book-launch event whose chained setters write launch details, such as the book, shelf state,
 * counts, launch and pull type, and origin, under fixed keys. Primitive values are boxed before
 * they are stored.
 */
package com.dz.business.track.events.sensor;

import app.base.lib.track.event.BaseTrackEvent;
import app.base.lib.track.event.TrackEventExt;

public final class LaunchBookTE extends BaseTrackEvent {

    public final LaunchBookTE setBookId(String bookId) {
        TrackEventExt.put(this, "book_id", bookId);
        return this;
    }

    /**
     * on_shelf is stored as a Boolean object, and times and duration below are stored as Integer
     * objects.
     */
    public final LaunchBookTE setOnShelf(boolean isOn) {
        TrackEventExt.put(this, "on_shelf", Boolean.valueOf(isOn));
        return this;
    }

    public final LaunchBookTE setTimes(int times) {
        TrackEventExt.put(this, "times", Integer.valueOf(times));
        return this;
    }

    public final LaunchBookTE setDuration(int duration) {
        TrackEventExt.put(this, "duration", Integer.valueOf(duration));
        return this;
    }

    public final LaunchBookTE setLaunchType(String launchType) {
        TrackEventExt.put(this, "launch_type", launchType);
        return this;
    }

    public final LaunchBookTE setPullType(String pullType) {
        TrackEventExt.put(this, "pull_type", pullType);
        return this;
    }

    public final LaunchBookTE setAction(String action) {
        TrackEventExt.put(this, "action", action);
        return this;
    }

    public final LaunchBookTE setChapterId(String chapterId) {
        TrackEventExt.put(this, "chapter_id", chapterId);
        return this;
    }

    /**
     * The origin link is stored exactly as given, without being parsed.
     */
    public final LaunchBookTE setOriginLink(String originLink) {
        TrackEventExt.put(this, "origin_link", originLink);
        return this;
    }

    public final LaunchBookTE setOldMchid(String oldMchid) {
        TrackEventExt.put(this, "old_mchid", oldMchid);
        return this;
    }

    /**
     * Takes a nullable Integer rather than an int, so a null index is passed straight to
     * TrackEventExt.put.
     */
    public final LaunchBookTE setChapterIndex(Integer chapterIndex) {
        TrackEventExt.put(this, "chapter_index", chapterIndex);
        return this;
    }

}
