/*
 * When created, the module binds three ShelfMR routes to their classes: the read-record page and
 * the two delete dialogs. It also registers ShelfMSImpl with ServiceRegistry under the
 * EditBookController type. The protocol and exit hooks do nothing.
 */
package com.dz.business.shelf

import app.service.ServiceRegistry
import app.shelf.edit.EditBookController
import com.dz.business.base.shelf.ShelfMR
import com.dz.business.shelf.ui.component.ReadRecordDeleteDialogComp
import com.dz.business.shelf.ui.component.ShelfDeleteDialogComp
import com.dz.business.shelf.ui.page.ReadRecordActivity
import com.dz.foundation.base.module.LibModule
import router.RouteExtKt.routeTo

/**
 * 书架模块：绑定 ShelfMR 的路由，并注册书架对外服务 ShelfMSImpl。
 */
class ShelfModule : LibModule() {
    override fun onCreate() {
        val mr = ShelfMR.get()
        routeTo(mr.readRecord(), ReadRecordActivity::class.java)
        routeTo(mr.shelfDeleteDialog(), ShelfDeleteDialogComp::class.java)
        routeTo(mr.readRecordDeleteDialog(), ReadRecordDeleteDialogComp::class.java)
        ServiceRegistry.registerService(EditBookController::class.java, ShelfMSImpl::class.java)
    }

    override fun onAgreeProtocol(boolean: Boolean) = Unit
    override fun onAppExit() = Unit
}
