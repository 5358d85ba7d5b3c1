/*
 * Builds a catalog request in which only bookId is required. Each of the other four parameters is
 * added only when it carries a value.
 */
package app.reader.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.reader.data.CatalogInfoBaseBean;

import kotlin.jvm.internal.Intrinsics;

public final class CatalogInfoRequest extends BaseDataRequest<HttpResponseModel<CatalogInfoBaseBean>> {
    public final CatalogInfoRequest withParams(String bookId, Integer chapterIndex, String currentChapterId, String userChapterId, Integer chapterNum) {
        Intrinsics.checkNotNullParameter(bookId, "bookId");
        ParamsKt.putString(this, "bookId", bookId);
        // The Integer parameters are skipped only when null, so a chapterIndex or chapterNum of 0
        // is still sent.
        if (chapterIndex != null) {
            ParamsKt.putInt(this, "chapterIndex", chapterIndex.intValue());
        }
        // The chapter-id strings are skipped when they are null or empty.
        if (!(currentChapterId == null || currentChapterId.length() == 0)) {
            ParamsKt.putString(this, "currentChapterId", currentChapterId);
        }
        if (!(userChapterId == null || userChapterId.length() == 0)) {
            ParamsKt.putString(this, "userChapterId", userChapterId);
        }
        if (chapterNum != null) {
            ParamsKt.putInt(this, "chapterNum", chapterNum.intValue());
        }
        return this;
    }
}
