package app.kv.store

/**
 * The key prefix of a [KvStoreOwner], declared in Kotlin so owners can override it as
 * `override val prefix`.
 */
interface KvPrefix {
    val prefix: String
}
