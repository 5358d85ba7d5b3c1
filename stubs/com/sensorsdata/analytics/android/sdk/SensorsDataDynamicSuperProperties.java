// Stand-in for the Sensors Analytics SDK (not served): the callback for dynamic common properties.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public interface SensorsDataDynamicSuperProperties {
    JSONObject getDynamicSuperProperties();
}
