/*
 * Persists a single boolean flag, hasClearOldSensorPubProperties, defaulting to false, through a
 * key-value delegate.
 */
package app.track.data

import app.kv.store.KvStoreOwner

object TrackKv : KvStoreOwner {
    var hasClearOldSensorPubProperties by delegate("hasClearOldSensorPubProperties", false)

    override val prefix: String
        get() = "com.dz.business.track.data.TrackKV"
}
