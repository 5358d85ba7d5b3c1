/*
 * Declares the shelf module's routes: three keys, each bound by annotation to a method that
 * returns its intent, plus one lazily built shared router exposed as instance, router, get() and
 * getRouter().
 */
package com.dz.business.base.shelf

import com.dz.business.base.intent.AlertDialogIntent
import com.dz.business.base.shelf.intent.ShelfDeleteIntent
import com.dz.foundation.router.IModuleRouter
import com.dz.foundation.router.RouteIntent
import router.Router as RouterManager
import app.annotation.Describe as RouteIntentAnno

interface ShelfMR : IModuleRouter {
  companion object {
    /**
     * 阅读记录
     */
    const val READ_RECORD = "read_record"

    /**
     * 删除弹窗
     */
    const val SHELF_DELETE_DIALOG = "shelf_delete_dialog"

    const val READ_RECORD_DELETE_DIALOG = "read_record_delete_dialog"

    val instance: ShelfMR by lazy {
      RouterManager.getInstance().of(ShelfMR::class.java)
    }

    val router: ShelfMR
      get() = instance

    // Callers reach the router under these names too.
    fun get(): ShelfMR = instance
    /**
     * Without this JvmName the function would clash on the JVM with the router property's getter,
     * getRouter; from Java this function is called router().
     */
    @JvmName("router") fun getRouter(): ShelfMR = instance
  }

  // ------------ shelf跳往其他模块或内部页面. Start -------------
  @RouteIntentAnno(READ_RECORD)
  fun readRecord(): RouteIntent?

  @RouteIntentAnno(SHELF_DELETE_DIALOG)
  fun shelfDeleteDialog(): ShelfDeleteIntent

  /**
   * Unlike the shelf delete dialog, this dialog uses the generic AlertDialogIntent.
   */
  @RouteIntentAnno(READ_RECORD_DELETE_DIALOG)
  fun readRecordDeleteDialog(): AlertDialogIntent
  // ------------ shelf跳往其他模块或内部页面. End -------------
}
