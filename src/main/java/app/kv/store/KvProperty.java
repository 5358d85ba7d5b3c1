/*
 * Property delegate that reads and writes one value in KVDataStore under a fixed key, handing the
 * stored default to the store on each read.
 */
package app.kv.store;

import com.dz.foundation.base.utils.KVDataStore;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;

public final class KvProperty<T> {
    public String key;

    public T defaultValue;

    public KvProperty(String str, T t) {
        Intrinsics.checkNotNullParameter(str, "key");
        this.key = str;
        this.defaultValue = t;
    }

    /**
     * thisRef and property are only null-checked; the result depends solely on key and
     * defaultValue.
     */
    public final T getValue(Object obj, KProperty<?> kVar) {
        Intrinsics.checkNotNullParameter(obj, "thisRef");
        Intrinsics.checkNotNullParameter(kVar, "property");
        return KVDataStore.Companion.getValue(this.key, this.defaultValue);
    }

    public final void setValue(Object obj, KProperty<?> kVar, T t) {
        Intrinsics.checkNotNullParameter(obj, "thisRef");
        Intrinsics.checkNotNullParameter(kVar, "property");
        // defaultValue is left unchanged and is still passed on later reads.
        KVDataStore.Companion.setValue(this.key, t);
    }
}
