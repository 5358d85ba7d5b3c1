/*
 * A serializable value object for recharge payment details: ids, source fields, a verification
 * parameter and an optional map of extra source data. It only stores values through getters and
 * setters and checks none of them.
 */
package com.dz.business.base.recharge.data;

import java.io.Serializable;
import java.util.Map;

public final class RechargePayInfo implements Serializable {
    /**
     * The String fields start as "", so getters return non-null values unless a setter is passed
     * null.
     */
    private String descId = "";
    private String id = "";
    private String source = "";
    /**
     * No default, so it is null until set; for Java serialization to succeed, the map and its
     * values must themselves be serializable.
     */
    private Map<String, ? extends Object> sourceExtend;
    private String sourceInfo = "";
    /**
     * An int, so it reads 0 until set.
     */
    private int sourceType;
    private String verifyParam = "";
    private String yhqId = "";

    public final String getDescId() {
        return this.descId;
    }

    public final String getId() {
        return this.id;
    }

    public final String getSource() {
        return this.source;
    }

    public final Map<String, Object> getSourceExtend() {
        // The unchecked cast only changes the static type; the same map instance is returned
        // without copying.
        return (Map<String, Object>) this.sourceExtend;
    }

    public final String getSourceInfo() {
        return this.sourceInfo;
    }

    public final int getSourceType() {
        return this.sourceType;
    }

    public final String getVerifyParam() {
        return this.verifyParam;
    }

    public final String getYhqId() {
        return this.yhqId;
    }

    public final void setDescId(String descId) {
        this.descId = descId;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setSourceExtend(Map<String, ? extends Object> sourceExtend) {
        this.sourceExtend = sourceExtend;
    }

    public final void setSourceInfo(String sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public final void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public final void setVerifyParam(String verifyParam) {
        this.verifyParam = verifyParam;
    }

    public final void setYhqId(String yhqId) {
        this.yhqId = yhqId;
    }
}
