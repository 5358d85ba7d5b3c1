package com.dz.business.reader.vm

import app.book.db.BookInfoEntity
import app.store.DaoProvider

/**
 * 将当前书籍标记为已读完状态
 */
internal suspend fun ReaderVM.markBookReadEnd() {
    // 创建书籍信息实体，用于标记阅读结束状态
    val bookInfoEntity = BookInfoEntity(bookId).apply {
        // 设置 readToEnd 为 1，表示用户已完全阅读完该书籍
        readToEnd = 1
    }
    
    // 将更新后的书籍信息保存到数据库
    DaoProvider.newBookDao().insertOrUpdateBooks(bookInfoEntity)
}
