// Stand-in for the OAID helper over the MSA OAID SDK (msaoaidsec, not served): no device
// identifier can be had, so the OAID answered is always empty.
package com.dz.platform.oaid;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OaidHelper {

    private OaidHelper() {
    }

    /** The SDK would load its certificate from the domain; the stand-in has nothing to load. */
    public static void initOaidCert(String domain) {
    }

    /** Answers the OAID through the callback: always "" here. */
    public static void getOaId(Function1<? super String, Unit> callback) {
        if (callback != null) {
            callback.invoke("");
        }
    }
}
