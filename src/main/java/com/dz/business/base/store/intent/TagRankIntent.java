/*
 * Parameters for a second-level tag rank page: a title, a tag id and a rank name. All three fields
 * start initialized, and each setter throws on null through Kotlin's parameter check, so the
 * getters never return null.
 */
package com.dz.business.base.store.intent;

import com.dz.foundation.router.RouteIntent;

import kotlin.jvm.internal.Intrinsics;

/**
 * 二级榜单意图参数
 */
public final class TagRankIntent extends RouteIntent {

    private String title = "";
    private String tagId = "";
    private String rankName = "";

    public final String getRankName() {
        return this.rankName;
    }

    public final String getTagId() {
        return this.tagId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setRankName(String rankName) {
        Intrinsics.checkNotNullParameter(rankName, "<set-?>");
        this.rankName = rankName;
    }

    public final void setTagId(String tagId) {
        Intrinsics.checkNotNullParameter(tagId, "<set-?>");
        this.tagId = tagId;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }
}
