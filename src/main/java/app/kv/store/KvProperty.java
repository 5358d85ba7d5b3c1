package app.kv.store;

import com.dz.foundation.base.utils.KVDataStore;

import g.c0.KProperty;
import g.y.c.Intrinsics;

public final class KvProperty<T> {
    public String key;

    public T defaultValue;

    public KvProperty(String str, T t) {
        Intrinsics.e(str, "key");
        this.key = str;
        this.defaultValue = t;
    }

    /**
     * Each access reads KVDataStore under the full key and passes the default along. Nothing is
     * cached here.
     */
    public final T getValue(Object obj, KProperty<?> kVar) {
        Intrinsics.e(obj, "thisRef");
        Intrinsics.e(kVar, "property");
        return KVDataStore.companion.get(this.key, this.defaultValue);
    }

    /**
     * Writes go straight to the store. thisRef and property only satisfy the delegate signature.
     */
    public final void setValue(Object obj, KProperty<?> kVar, T t) {
        Intrinsics.e(obj, "thisRef");
        Intrinsics.e(kVar, "property");
        KVDataStore.companion.put(this.key, t);
    }
}
