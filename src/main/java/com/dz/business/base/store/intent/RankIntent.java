/*
 * Parameters for a rank page: the rank id and a sex value. Both fields start initialized and the
 * setters throw on null, so the getters never return null.
 */
package com.dz.business.base.store.intent;

import com.dz.foundation.router.RouteIntent;

import kotlin.jvm.internal.Intrinsics;

/**
 * 榜单意图参数
 */
public final class RankIntent extends RouteIntent {

    private String rankId = "";
    private String sex = "";

    public final String getRankId() {
        return this.rankId;
    }

    public final String getSex() {
        return this.sex;
    }

    public final void setRankId(String rankId) {
        Intrinsics.checkNotNullParameter(rankId, "<set-?>");
        this.rankId = rankId;
    }

    public final void setSex(String sex) {
        Intrinsics.checkNotNullParameter(sex, "<set-?>");
        this.sex = sex;
    }
}
