package app.kv.store;

import com.dz.foundation.base.utils.KVDataStore;

import g.y.c.Intrinsics;

public interface KvStoreOwner {
    public static final KvCompanion Companion = KvCompanion.INSTANCE;

    public static final class KvCompanion {
        public static final KvCompanion INSTANCE = new KvCompanion();

        public final void clearAll() {
            KVDataStore.companion.getCache();
        }
    }

    String getPrefix();

    public static final class KvStoreDelegates {
        /**
         * The store key is the prefix, a dot, then the key. For example, prefix "user" and key
         * "token" give "user.token".
         */
        public static <T> KvProperty<T> kvProperty(KvStoreOwner kvStoreOwner, String key, T defaultValue) {
            Intrinsics.e(kvStoreOwner, "this");
            Intrinsics.e(key, "key");
            Intrinsics.e(defaultValue, "default");
            StringBuilder sb = new StringBuilder();
            sb.append(kvStoreOwner.getPrefix());
            sb.append('.');
            sb.append(key);
            return new KvProperty<>(sb.toString(), defaultValue);
        }
    }
}
