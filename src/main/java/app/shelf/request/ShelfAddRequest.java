/*
 * Builds the add-to-shelf request. withBooks writes type, refuseRecommend, the book list and
 * addType every time, plus bookshelfLeaveNum and pageFlag only when they are non-null.
 * addWithDefaults is the mask-driven entry point that swaps chosen arguments for defaults before
 * calling withBooks on the same instance.
 */
package app.shelf.request;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.shelf.data.ShelfBean;
import com.dz.business.shelf.data.ShelfRequestBook;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ShelfAddRequest extends BaseDataRequest<HttpResponseModel<ShelfBean>> {
    /**
     * Bits in mask pick defaults: 0x2 sets refuseRecommend to 0, 0x8 sets addType to "", 0x10 and
     * 0x20 null out bookshelfLeaveNum and pageFlag. With mask 0x38, refuseRecommend is kept,
     * addType becomes "", and both optional keys are left out.
     */
    public static ShelfAddRequest addWithDefaults(ShelfAddRequest shelfAddRequest, int type,
                                                  int refuseRecommend, List bookList, String addType,
                                                  Integer bookshelfLeaveNum, String pageFlag,
                                                  int mask, Object marker) {
        shelfAddRequest.withBooks(type, (mask & 2) != 0 ? 0 : refuseRecommend, bookList,
                (mask & 8) != 0 ? "" : addType, (mask & 0x10) != 0 ? null : bookshelfLeaveNum,
                (mask & 0x20) != 0 ? null : pageFlag);
        return shelfAddRequest;
    }

    public final ShelfAddRequest withBooks(int type, int refuseRecommend, List<ShelfRequestBook> bookList,
                                           String addType, Integer bookshelfLeaveNum, String pageFlag) {
        // The book list and addType must be non-null because they are always written.
        Intrinsics.checkNotNullParameter(bookList, "bookList");
        Intrinsics.checkNotNullParameter(addType, "addType");
        ParamsKt.putInt(this, "type", type);
        ParamsKt.putInt(this, "refuseRecommend", refuseRecommend);
        ParamsKt.putList(this, "bookIdInfos", bookList);
        ParamsKt.putString(this, "addType", addType);
        // Null optional values omit their key instead of sending null.
        if (bookshelfLeaveNum != null) {
            ParamsKt.putInt(this, "bookshelfLeaveNum", bookshelfLeaveNum.intValue());
        }
        if (pageFlag != null) {
            ParamsKt.putString(this, "pageFlag", pageFlag);
        }
        return this;
    }
}
