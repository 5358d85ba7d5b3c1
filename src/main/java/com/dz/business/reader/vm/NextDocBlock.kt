/*
 * Fetches the next document from the content loader, passing fromUser through.
 */
package com.dz.business.reader.vm

import reader.xo.base.XoFile

suspend fun ReaderVM.nextDocBlock(bookId: String, chapterId: String, fromUser: Boolean): XoFile? =
    contentLoader.getNextDoc(bookId, chapterId, fromUser)
