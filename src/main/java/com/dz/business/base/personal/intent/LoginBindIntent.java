/*
 * Route payload for a bind-confirm screen: confirmation text, a user id, a login type and a list
 * of ExchangeUserInfoVos records, set by the caller before routing and read by the target. Each
 * setter stores its value as given, so the list reference held here is the one the caller passed
 * in.
 */
package com.dz.business.base.personal.intent;

import com.dz.business.base.personal.data.ExchangeUserInfoVos;
import com.dz.foundation.router.RouteIntent;

import java.util.List;

public final class LoginBindIntent extends RouteIntent {
    private String confirmInfo;
    /**
     * userId and logInType read as 0 until their setters are called.
     */
    private int userId;
    private int logInType;
    private List<ExchangeUserInfoVos> exchangeUserInfoVos;

    public final String getConfirmInfo() {
        return confirmInfo;
    }

    public final int getUserId() {
        return userId;
    }

    public final int getLogInType() {
        return logInType;
    }

    public final List<ExchangeUserInfoVos> getExchangeUserInfoVos() {
        return exchangeUserInfoVos;
    }

    public final void setConfirmInfo(String confirmInfo) {
        this.confirmInfo = confirmInfo;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    public final void setLogInType(int logInType) {
        this.logInType = logInType;
    }

    public final void setExchangeUserInfoVos(List<ExchangeUserInfoVos> exchangeUserInfoVos) {
        this.exchangeUserInfoVos = exchangeUserInfoVos;
    }
}
