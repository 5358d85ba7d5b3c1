/*
 * Generic envelope for a server response. It holds a status code, a message, a typed data payload
 * and account-related fields such as user id, channel ids, expiry data and user info. isSuccess
 * compares the code against CODE_SUCCESS, a static shared by every instance. The three status
 * codes sit in static fields that the access$set methods can overwrite, and the Companion getters
 * read the current values. Changing one therefore changes the result of isSuccess for all
 * instances, including ones that already exist.
 */
package com.dz.business.base.network;

import com.dz.business.base.data.bean.UserInfo;

import java.io.Serializable;

public final class HttpResponseModel<T> implements Serializable {
    public static final Companion Companion = new Companion();
    /**
     * These are mutable statics, not constants; their values hold until an access$set method
     * replaces them.
     */
    private static int CODE_LOGOUT = -1000;
    private static int CODE_NO_UID = 9;
    /**
     * There is no initializer, so this starts at the int default of 0.
     */
    private static int CODE_SUCCESS;
    private String chid;
    /**
     * Starting at -1 means a model whose code is never set is not successful, as long as
     * CODE_SUCCESS is not -1.
     */
    private int code = -1;
    private T data;
    private String expireToken;
    /**
     * This is a boxed Integer starting at 0; setExpire accepts null, so unboxing readers must
     * check first.
     */
    private Integer isExpire = 0;
    private String mchid;
    private String msg;
    /**
     * This is the only string field with a non-null default; every other string starts as null.
     */
    private String originResponse = "";
    private long timestamp;
    private String userId;
    private Integer userIdDiff;
    private UserInfo userInfoVo;

    /**
     * The new value applies to every instance at once, because the field is static.
     */
    public static final void access$setCODE_LOGOUT$cp(int value) {
        CODE_LOGOUT = value;
    }

    public static final void access$setCODE_NO_UID$cp(int value) {
        CODE_NO_UID = value;
    }

    /**
     * Overwriting CODE_SUCCESS changes which code isSuccess treats as success, for every response.
     */
    public static final void access$setCODE_SUCCESS$cp(int value) {
        CODE_SUCCESS = value;
    }

    public static final class Companion {
        public Companion() {
        }

        public final int getCODE_LOGOUT() {
            return HttpResponseModel.CODE_LOGOUT;
        }

        public final int getCODE_NO_UID() {
            return HttpResponseModel.CODE_NO_UID;
        }

        public final int getCODE_SUCCESS() {
            return HttpResponseModel.CODE_SUCCESS;
        }
    }

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getChid() {
        return this.chid;
    }

    public final void setChid(String chid) {
        this.chid = chid;
    }

    public final T getData() {
        return this.data;
    }

    public final void setData(T data) {
        this.data = data;
    }

    public final Integer isExpire() {
        return this.isExpire;
    }

    public final void setExpire(Integer isExpire) {
        this.isExpire = isExpire;
    }

    public final String getExpireToken() {
        return this.expireToken;
    }

    public final void setExpireToken(String expireToken) {
        this.expireToken = expireToken;
    }

    public final String getMchid() {
        return this.mchid;
    }

    public final void setMchid(String mchid) {
        this.mchid = mchid;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final UserInfo getUserInfoVo() {
        return this.userInfoVo;
    }

    public final void setUserInfoVo(UserInfo userInfoVo) {
        this.userInfoVo = userInfoVo;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getOriginResponse() {
        return this.originResponse;
    }

    public final void setOriginResponse(String originResponse) {
        this.originResponse = originResponse;
    }

    public final Integer getUserIdDiff() {
        return this.userIdDiff;
    }

    public final void setUserIdDiff(Integer userIdDiff) {
        this.userIdDiff = userIdDiff;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * With CODE_SUCCESS at its default 0, code 0 returns true, while -1, 9 and -1000 return false.
     * The static is read on each call, so later changes to it take effect.
     */
    public final boolean isSuccess() {
        return this.code == CODE_SUCCESS;
    }
}
