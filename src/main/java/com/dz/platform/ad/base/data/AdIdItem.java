/*
 * Identifies one ad slot by position, id, ad platform and loader type. It is Serializable so it
 * can travel inside AdLoadParam.
 */
package com.dz.platform.ad.base.data;

import android.text.TextUtils;

import java.io.Serializable;

public final class AdIdItem implements Serializable {
    private String position;

    private String id;

    private String adPlatform;

    private String loaderType;

    public String getAdPlatform() {
        // Null and empty both fall back to "type_dzjh", so this never returns null. The field
        // keeps whatever was set: setAdPlatform("") still reads back as "type_dzjh".
        if (TextUtils.isEmpty(adPlatform)) {
            return "type_dzjh";
        }
        return adPlatform;
    }

    public String getId() {
        return id;
    }

    public String getLoaderType() {
        return loaderType;
    }

    public String getPosition() {
        return position;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoaderType(String loaderType) {
        this.loaderType = loaderType;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
