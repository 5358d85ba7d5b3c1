/*
 * Carries the settings an ad network needs at start-up, held in a Serializable object: the app id
 * and name, the user's OAID and a unique user id.
 */
package com.dz.platform.ad.base.data;

import java.io.Serializable;

final public class AdInitConfig implements Serializable {
    /**
     * app id
     */
    private String appId;
    /**
     * app名称
     */
    private String appName;
    /**
     * 用户的OAID
     */
    private String oaid;
    /**
     * 唯一用户id
     */
    private String userId;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getOaid() {
        return oaid;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Stored as given with no check, so readers must allow for null or empty.
     */
    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
