/*
 * Holds the common inputs of an ad request: the ad slot (AdIdItem), the scene type and a free-form
 * extra string. The accessors are final, so subclasses such as FeedAdLoadParam can add fields but
 * cannot change these. AdIdItem is Serializable too, so the whole object serializes.
 */
package com.dz.platform.ad.base.api;

import com.dz.platform.ad.base.data.AdIdItem;

import java.io.Serializable;

public class AdLoadParam implements Serializable {

    private AdIdItem adIdItem;
    private String sceneType;
    private String extraStr;

    public final AdIdItem getAdIdItem() {
        return adIdItem;
    }

    public final String getExtraStr() {
        return extraStr;
    }

    public final String getSceneType() {
        return sceneType;
    }

    public final void setAdIdItem(AdIdItem adIdItem) {
        this.adIdItem = adIdItem;
    }

    public final void setExtraStr(String extraStr) {
        this.extraStr = extraStr;
    }

    public final void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }
}
