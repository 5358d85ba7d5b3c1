/*
 * Base page-view event with track tag 101. Its JSON carries this page's type and the type of the
 * previous page view. The previous value is kept in the static prevPType, which buildJson reads
 * and then overwrites, so page views must be built in the order they happen.
 */
package com.dz.business.track.events.hive;

import app.base.lib.track.api.pv.PTypeApplier;
import app.track.event.EventParamUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Map;

import org.json.JSONObject;

public class HivePVTE extends HiveTE implements PTypeApplier<HivePVTE> {

    /**
     * Shared by every HivePVTE and subclass instance. It starts empty, so the first page view
     * built sends an empty prev.
     */
    public static String prevPType = "";

    public static final Companion companion = new Companion(null);

    public String pType = "";

    @Override
    public int getTrackTag() {
        return 101;
    }

    public final HivePVTE setPType(String pType) {
        this.pType = pType;
        return this;
    }

    public final HivePVTE pageType(String pType) {
        return setPType(pType);
    }

    /** The page's route source, sent as "source" (null is not sent). */
    public final HivePVTE setSource(String source) {
        EventParamUtils.put(this, "source", source);
        return this;
    }

    public final HivePVTE source(String source) {
        return setSource(source);
    }

    @Override
    public JSONObject buildJson() {
        // 上一次上报的 ptype 作为本次的 prev
        String pre = prevPType;
        // Example: building page A and then page B sends prev "" for A and prev "A" for B. Calling
        // buildJson twice on the same event makes the second call send its own ptype as prev.
        prevPType = this.pType;
        Map<String, Object> map = buildBaseParams();
        map.put("prev", pre);
        map.put("ptype", this.pType);
        return new JSONObject((Map<?, ?>) map);
    }

    @Override
    public HivePVTE applyPType(String str) {
        return PTypeApplier.DefaultImpls.apply(this, str);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
