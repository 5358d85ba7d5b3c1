/*
 * Carries the recharge-specific fields of a pay request on top of the platform request info: ids,
 * a source type, source text, a map of extra source data, a verify parameter and yhqId. Each field
 * is a plain value with a getter and setter and no validation, so any rules about which fields
 * must be filled live with the code that builds or reads the request.
 */
package com.dz.business.recharge.data.bean;

import com.dz.platform.pay.base.data.PayRequestInfo;

import java.util.Map;

public final class PayInfo extends PayRequestInfo {
    /**
     * Stays 0 until set.
     */
    private int sourceType;
    /**
     * String fields start as empty strings, so reads before any set return "", but the setters
     * accept and store null as given.
     */
    private String id = "";
    private String descId = "";
    private String source = "";
    private String sourceInfo = "";
    /**
     * This is the only field that starts as null, so readers must check it before iterating.
     */
    private Map<String, ? extends Object> sourceExtend = null;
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

    /**
     * The unchecked cast widens the stored wildcard map to Map<String, Object> and returns the
     * same instance that was set.
     */
    public final Map<String, Object> getSourceExtend() {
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

    /**
     * Keeps the caller's map by reference, so later changes to that map show through
     * getSourceExtend.
     */
    public final void setSourceExtend(Map<String, ? extends Object> map) {
        this.sourceExtend = map;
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
