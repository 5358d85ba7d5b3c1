/*
 * Declares the book detail routes as methods, each tagged with a route key constant and returning
 * the intent type for its screen or dialog. The companion builds one Router proxy on first use,
 * and get, getRouter and instance all return it.
 */
package com.dz.business.base.bookdetail

import app.annotation.Describe
import com.dz.business.base.bookdetail.intent.BookDetailDialogIntent
import com.dz.business.base.bookdetail.intent.BookDetailIntent
import com.dz.foundation.router.IModuleRouter
import router.Router

/**
 * 书籍详情模块路由
 */
interface BookDetailMR : IModuleRouter {
    @Describe(BOOK_DETAIL)
    fun bookDetail(): BookDetailIntent

    @Describe(BOOK_DETAIL_GRADE_DIALOG)
    fun bookDetailGradeDialog(): BookDetailDialogIntent

    companion object {
        /**
         * These values are the route keys that the annotations above carry.
         */
        const val BOOK_DETAIL = "book_detail"
        const val BOOK_DETAIL_GRADE_DIALOG = "book_detail_grade_dialog"

        /** The proxy is created on first access and then shared. */
        private val lazyInstance: BookDetailMR by lazy {
            Router.getInstance().createModuleProxy(BookDetailMR::class.java)
        }

        fun get(): BookDetailMR = lazyInstance
        fun getRouter(): BookDetailMR = lazyInstance
        fun instance(): BookDetailMR = lazyInstance
    }
}
