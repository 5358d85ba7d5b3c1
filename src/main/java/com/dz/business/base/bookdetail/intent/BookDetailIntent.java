/*
 * Route intent for a book detail page, holding a book id and exposing the inherited route source
 * as JSON.
 */
package com.dz.business.base.bookdetail.intent;

import com.dz.business.base.data.bean.BaseBean;
import com.dz.business.track.trace.SourceNode;
import com.dz.foundation.router.RouteIntent;

public final class BookDetailIntent extends RouteIntent {
    private String bookId;

    public final String getBookId() {
        return this.bookId;
    }

    public final String getBookRouteSource() {
        BaseBean bean = SourceNode.Companion.parse(this.routeSource);
        String json = bean == null ? null : bean.toJson();
        // Returns an empty string if parse yields null or toJson yields null, so this getter never
        // returns null.
        return json == null ? "" : json;
    }

    public final void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
