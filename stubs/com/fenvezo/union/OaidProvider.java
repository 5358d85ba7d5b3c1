// Stand-in for the ad network SDK's OAID provider interface (the SDK is not served): the app hands
// the device's OAID to the SDK through it.
package com.fenvezo.union;

public interface OaidProvider {
    String getOaid();
}
