/*
 * Chainable helpers that store typed values in any ParamsHolder's map and return the same holder,
 * typed as the caller's subclass. Each helper checks the receiver and the key for null. The
 * object-valued variants also reject a null value, while putInt and putLong box primitives.
 * Putting an existing key replaces its earlier value through Map.put.
 */
package app.params;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class ParamsKt {
    public static final <T extends ParamsHolder> T putInt(T t, String str, int i2) {
        Intrinsics.checkNotNullParameter(t, "<this>");
        Intrinsics.checkNotNullParameter(str, "key");
        // Returning t as T lets calls chain on the subclass, e.g. a WelfareDataRequest stays a
        // WelfareDataRequest.
        t.getParams().put(str, Integer.valueOf(i2));
        return t;
    }

    public static final <T extends ParamsHolder> T putLong(T t, String str, long j2) {
        Intrinsics.checkNotNullParameter(t, "<this>");
        Intrinsics.checkNotNullParameter(str, "key");
        // Long values are boxed, so the map holds a Long, not an Integer, even for small numbers.
        t.getParams().put(str, Long.valueOf(j2));
        return t;
    }

    public static final <T extends ParamsHolder> T putSerializable(T t, String str, Serializable serializable) {
        Intrinsics.checkNotNullParameter(t, "<this>");
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(serializable, "value");
        t.getParams().put(str, serializable);
        return t;
    }

    public static final <T extends ParamsHolder> T putString(T t, String str, String str2) {
        Intrinsics.checkNotNullParameter(t, "<this>");
        Intrinsics.checkNotNullParameter(str, "key");
        // Null values are rejected, so an absent parameter must be skipped rather than put.
        Intrinsics.checkNotNullParameter(str2, "value");
        t.getParams().put(str, str2);
        return t;
    }

    public static final <T extends ParamsHolder> T putList(T t, String str, List<? extends Serializable> list) {
        Intrinsics.checkNotNullParameter(t, "<this>");
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(list, "value");
        t.getParams().put(str, list);
        return t;
    }

    public static final <T extends ParamsHolder> T putMap(T t, String str, Map<String, ? extends Object> map) {
        Intrinsics.checkNotNullParameter(t, "<this>");
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(map, "value");
        t.getParams().put(str, map);
        return t;
    }
}
