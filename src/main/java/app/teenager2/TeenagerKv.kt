/*
 * Stores an Int (default 0) and a String (default empty) through key-value delegates whose keys
 * carry a teenager_ prefix.
 */
package app.teenager2

import app.kv.store.KvStoreOwner

object TeenagerKv : KvStoreOwner {
    var antiTime by delegate("teenager_anti_time", 0)
    var antiDayTime by delegate("teenager_anti_day_time", "")
    override val prefix: String
        get() = "com.dz.business.teenager.data.TeenagerKV"

}
