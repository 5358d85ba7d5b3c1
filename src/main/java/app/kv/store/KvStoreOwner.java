/*
 * Lets an implementing class create stored properties whose keys are namespaced by its
 * getPrefix(). kvDelegate, delegate and createStore all go through KvStoreDelegates.kvProperty,
 * which joins the prefix and the key. clearAll, whether called statically or through the
 * companion, reaches the same KVDataStore clear2 call.
 */
package app.kv.store;

import com.dz.foundation.base.utils.KVDataStore;

import kotlin.jvm.internal.Intrinsics;

public interface KvStoreOwner extends KvPrefix {
    public static final KvCompanion Companion = KvCompanion.INSTANCE;

    static void clearAll() {
        Companion.clearAll();
    }

    public static final class KvCompanion {
        public static final KvCompanion INSTANCE = new KvCompanion();

        public final void clearAll() {
            KVDataStore.Companion.clear2();
        }
    }

    /** Delegate for a stored property of this owner, kept under "prefix.key". */
    default <T> KvProperty<T> kvDelegate(String key, T defaultValue) {
        return KvStoreDelegates.kvProperty(this, key, defaultValue);
    }

    /**
     * Identical to kvDelegate, as is createStore below.
     */
    default <T> KvProperty<T> delegate(String key, T defaultValue) {
        return kvDelegate(key, defaultValue);
    }

    default <T> KvProperty<T> createStore(String key, T defaultValue) {
        return kvDelegate(key, defaultValue);
    }

    public static final class KvStoreDelegates {
        public static <T> KvProperty<T> kvProperty(KvStoreOwner kvStoreOwner, String key, T defaultValue) {
            Intrinsics.checkNotNullParameter(kvStoreOwner, "this");
            Intrinsics.checkNotNullParameter(key, "key");
            // The default must be non-null here, even though KvProperty itself accepts null.
            Intrinsics.checkNotNullParameter(defaultValue, "default");
            StringBuilder sb = new StringBuilder();
            sb.append(kvStoreOwner.getPrefix());
            sb.append('.');
            sb.append(key);
            // E.g. prefix "user" and key "token" give "user.token"; owners with equal prefixes
            // share keys.
            return new KvProperty<>(sb.toString(), defaultValue);
        }
    }
}
