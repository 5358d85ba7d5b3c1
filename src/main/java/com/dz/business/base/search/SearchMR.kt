/*
 * Declares the search module's routes: two route keys, each bound by annotation to a method that
 * returns its page intent, plus one shared router reachable through instance, getRouter() or
 * get().
 */
package com.dz.business.base.search

import com.dz.business.base.search.intent.AuthorPageIntent
import com.dz.business.base.search.intent.SearchIntent
import com.dz.foundation.router.IModuleRouter
import router.Router as RouterManager
import app.annotation.Describe as RouteIntentAnno

interface SearchMR : IModuleRouter {
  companion object {
    // 搜索页
    const val SEARCH = "search"

    // 作者主页
    const val AUTHOR_PAGE = "author_page"

    /**
     * Kotlin's lazy delegate builds this once, on first access, and every accessor returns that
     * same object.
     */
    val instance: SearchMR by lazy {
      RouterManager.getInstance().of(SearchMR::class.java)
    }

    fun getRouter(): SearchMR {
      return instance
    }

    // Callers reach the router under this name too.
    fun get(): SearchMR = instance
  }

  // ------------ search跳往其他模块或内部页面. Start -------------
  @RouteIntentAnno(AUTHOR_PAGE)
  fun authorPage(): AuthorPageIntent

  @RouteIntentAnno(SEARCH)
  fun search(): SearchIntent
  // ------------ search跳往其他模块或内部页面. End -------------
}
