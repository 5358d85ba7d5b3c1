// Stand-in for the ad network SDK's ad source (the SDK is not served): the code of the network
// that filled the ad, read from the stand-in's data file.
package com.fenvezo.polyunion.bean;

public final class AdSource {
    private final Integer code;

    public AdSource(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
