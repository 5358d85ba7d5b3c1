/*
 * Returns the chapter record from queryChapterEntityOf, which is passed no ids.
 */
package com.dz.business.reader.vm

import app.book.db.ChapterCache

suspend fun ReaderVM.chapterInfoQuery(): ChapterCache? = queryChapterEntityOf()
