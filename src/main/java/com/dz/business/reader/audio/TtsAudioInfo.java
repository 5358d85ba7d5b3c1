/*
 * Bean describing the chapter being read aloud, filled from a ChapterCache by bindData.
 */
package com.dz.business.reader.audio;

import androidx.annotation.NonNull;

import com.dz.business.base.data.bean.BaseBean;

import app.book.db.ChapterCache;

/**
 * TtsAudioInfo
 *
 */
public class TtsAudioInfo extends BaseBean {
    public String title;                    //标题
    public String bookName;                 //书名
    public String chapterName;              //章节标题
    public String bookId;                   //bid
    public String chapterId;                //cid
    public String cover;                    //图片url
    public String path;                     //音频路径
    public int chapterIndex;                //第几章
    public boolean hasNextChapter = true;
    public boolean hasPreChapter = true;

    public void bindData(@NonNull ChapterCache data) {
        // title and bookName both get the book name; cover, path and chapterIndex stay unset, and
        // the two chapter flags keep their values, true by default.
        title = bookName = data.getBookName();
        chapterName = data.getChapterName();
        bookId = data.getBid();
        chapterId = data.getCid();
    }
}
