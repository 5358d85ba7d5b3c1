/*
 * When the module is created, binds the book detail route and the grade dialog route to their
 * classes; the exit and protocol agreement hooks do nothing.
 */
package com.dz.business.bookdetail

import com.dz.business.base.bookdetail.BookDetailMR
import com.dz.business.bookdetail.page.BookDetailGradeDialog
import com.dz.business.bookdetail.ui.BookDetailActivity
import com.dz.foundation.base.module.LibModule
import router.RouteExtKt.routeTo

/**
 * 书籍详情模块：注册详情页和评分弹窗的路由
 */
class BookDetailModule : LibModule() {

    override fun onCreate() {
        val mr = BookDetailMR.get()
        routeTo(mr.bookDetail(), BookDetailActivity::class.java)
        routeTo(mr.bookDetailGradeDialog(), BookDetailGradeDialog::class.java)
    }

    override fun onAppExit() {
    }

    override fun onAgreeProtocol(agree: Boolean) {
    }
}
