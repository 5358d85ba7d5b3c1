/*
 * Fetches the previous document from the content loader, passing fromUser through.
 */
package com.dz.business.reader.vm

import reader.xo.base.XoFile

suspend fun ReaderVM.preDocBlock(bookId: String, chapterId: String, fromUser: Boolean): XoFile? =
    contentLoader.getPreDoc(bookId, chapterId, fromUser)
