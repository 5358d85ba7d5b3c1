/*
 * A click event with track tag 102. It keeps module, zone and ad id as plain fields instead of
 * putting them into the properties, and merges them into the base parameters only when buildJson
 * runs.
 */
package com.dz.business.track.events.hive;

import java.util.Map;

import org.json.JSONObject;

public final class HiveClickTE extends HiveTE {

    /**
     * Defaults to an empty string, so if setModule is never called, buildJson sends "" for module;
     * zone and adid below default the same way.
     */
    public String module = "";

    public String zone = "";

    public String adid = "";

    @Override
    public int getTrackTag() {
        return 102;
    }

    public final HiveClickTE setModule(String module) {
        this.module = module;
        return this;
    }

    public final HiveClickTE setZone(String zone) {
        this.zone = zone;
        return this;
    }

    public final HiveClickTE setAdid(String adid) {
        this.adid = adid;
        return this;
    }

    @Override
    public JSONObject buildJson() {
        Map map = buildBaseParams();
        map.put("module", this.module);
        map.put("zone", this.zone);
        map.put("adid", this.adid);
        return new JSONObject((Map<?, ?>) map);
    }
}
