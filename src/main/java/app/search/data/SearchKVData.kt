/*
 * Holds the search module's persisted search history, stored under a fixed key prefix.
 */
package app.search.data

import app.kv.store.KvStoreOwner

/**
 * 搜索模块key-value存储的数据
 */
object SearchKVData : KvStoreOwner {
    /** 搜索历史记录 */
    var keySearchHistory by createStore("keySearchHistory", "")

    override val prefix: String
        get() = "com.dz.business.search.data.SearchKVData"
}
