/*
 * Keeps a shared set of selected book ids and posts an exit-edit-mode event after a delay.
 */
package com.dz.business.shelf.utils

import app.shelf.edit.EditBookStore
import com.dz.business.base.shelf.intent.EditBookMode
import com.dz.foundation.base.manager.task.TaskManager

class ShelfBookUtil {

    companion object {
        //选中的书籍Id
        val selectedBookIds = mutableSetOf<String>()

        //退出编辑模式
        fun exitEditBookEvent() {
            // The mode change is posted only when the delayed task fires, not immediately.
            TaskManager.delayTask(500) {
                EditBookStore.get().observeMode().post(EditBookMode(false))
            }
        }
    }
}
