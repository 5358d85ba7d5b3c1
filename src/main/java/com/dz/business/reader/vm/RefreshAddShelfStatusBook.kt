/*
 * Copies the shelf flag from a status bean onto the reader's cached book entity, saves it to the
 * database and posts it to the shelf-edit observer. With no cached entity, nothing is saved,
 * posted or logged.
 */
package com.dz.business.reader.vm

import app.shelf.edit.EditBookStore
import app.store.DaoProvider
import app.device.Logger
import com.dz.business.reader.data.GetAddShelfStatusBean

/**
 * 刷新书籍的添加到书架状态，并通知书架编辑页面更新
 * 功能说明：
 * 1. 从外部传入的状态更新书籍的添加到书架状态
 * 2. 更新数据库中的书籍信息
 * 3. 通知书架编辑页面刷新状态
 * @param addShelfStatus 从外部获取的添加到书架状态数据
 */
internal suspend fun ReaderVM.refreshAddShelfStatusBook(
    addShelfStatus: GetAddShelfStatusBean
) {
    // 获取当前书籍实体
    val bookEntity = bookEntityData.value
    // 如果书籍存在，更新书籍的添加到书架状态
    bookEntity?.apply {
        // 更新添加到书架状态
        addToShelf = addShelfStatus.onTheShelf
        // 将更新后的书籍信息保存到数据库
        DaoProvider.newBookDao().insertOrUpdateBooks(this)
        // 通知书架编辑页面刷新状态
        EditBookStore.instance().observeResult().post(this)
        // Runs only when a cached entity existed, after both the save and the post.
        Logger.debug(
            "ReaderVM",
            "refreshAddShelfStatus bookAddToShelf bookId=${bookName}"
        )
    }
}
