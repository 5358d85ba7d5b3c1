/*
 * Declares the book-detail API for NetworkManager to implement. The companion creates one
 * implementation lazily on first access, and get and getInstance both return that same cached
 * object.
 */
package com.dz.business.bookdetail.network

import app.bookdetail.api.BookDetailRequest
import app.network.ApiProvider
import app.network.NetworkManager
import app.network.annotation.ApiCode

interface BookDetailNetWork : ApiProvider {

    @ApiCode("1111")
    fun getBookDetail(): BookDetailRequest

    companion object {
        /**
         * With the default lazy mode, concurrent first calls still create the API only once.
         */
        val instanceLazy: Lazy<BookDetailNetWork> =
            lazy { NetworkManager.createApi(BookDetailNetWork::class.java) }

        fun get(): BookDetailNetWork = getInstance()

        fun getInstance(): BookDetailNetWork = instanceLazy.value
    }
}
