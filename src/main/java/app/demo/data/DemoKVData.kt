/*
 * Holds five demo entries of Int, Long, String, Double and Float type, each kept as a public
 * delegate and as a property delegated to it.
 */
package app.demo.data

import app.kv.store.KvStoreOwner

object DemoKVData : KvStoreOwner {
    val key1Delegate = delegate("key1", 0)
    val key2Delegate = delegate("key2", 1L)
    val key3Delegate = delegate("key3", "")
    val key4Delegate = delegate("key4", 0.9)
    val key5Delegate = delegate("key5", 2f)

    var key1 by key1Delegate
    var key2 by key2Delegate
    var key3 by key3Delegate
    var key4 by key4Delegate
    var key5 by key5Delegate

    override val prefix: String
        get() = "com.dz.business.demo.data.DemoKVData"
}
