/*
 * Fetches one chapter's document from the view model's content loader.
 */
package com.dz.business.reader.vm

import reader.xo.base.XoFile

suspend fun ReaderVM.chapterDocBlock(bookId: String, chapterId: String): XoFile? =
    contentLoader.getChapterDoc(bookId, chapterId)
