// Stand-in for the ad network SDK's constants (the SDK is not served): only the one the app names.
package com.fenvezo.polyunion;

public final class FenveZoPolyConstant {
    /** Network type flag: app downloads only on Wi-Fi. */
    public static final int NETWORK_TYPE_WIFI = 4;

    private FenveZoPolyConstant() {
    }
}
