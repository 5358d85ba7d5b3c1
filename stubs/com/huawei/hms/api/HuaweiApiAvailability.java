// Stand-in for HMS availability (HMS, not served): the lowest HMS Core version the push kit needs.
package com.huawei.hms.api;

public class HuaweiApiAvailability {
    /** The HMS Core package that must be installed on the device. */
    public static final String SERVICES_PACKAGE = "com.huawei.hwid";

    public static int getServicesVersionCode() {
        return 40000000;
    }
}
