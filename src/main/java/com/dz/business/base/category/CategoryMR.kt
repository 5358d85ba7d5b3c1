/*
 * Declares the single category detail route. The companion exposes one lazily built Router proxy
 * both as the instance property and through provider().
 */
package com.dz.business.base.category

import app.annotation.Describe
import com.dz.business.base.category.intent.CategoryDetailIntent
import com.dz.foundation.router.IModuleRouter
import router.Router

/**
 * 分类模块路由
 */
interface CategoryMR : IModuleRouter {
    @Describe(CATEGORY_DETAIL)
    fun categoryDetail(): CategoryDetailIntent

    companion object {
        const val CATEGORY_DETAIL = "category_detail"

        /** The proxy is created on first access and then shared. */
        val instance: CategoryMR by lazy {
            Router.getInstance().createModuleProxy(CategoryMR::class.java)
        }

        fun provider(): CategoryMR = instance
    }
}
