/*
 * Turns a LoadOneChapterParamBean into string and int request parameters. A second chainable call
 * adds a required source.
 */
package app.reader.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.reader.data.LoadOneChapterBean;

import kotlin.jvm.internal.Intrinsics;

public final class LoadOneChapterRequest extends BaseDataRequest<HttpResponseModel<LoadOneChapterBean>> {
    public final LoadOneChapterRequest withParam(LoadOneChapterParamBean param) {
        Intrinsics.checkNotNullParameter(param, "param");
        ParamsKt.putString(this, "bookId", param.getBookId());
        String chapterId = param.getChapterId();
        // chapterId is skipped only when null; an empty string is still sent.
        if (chapterId != null) {
            ParamsKt.putString(this, "chapterId", chapterId);
        }
        ParamsKt.putInt(this, "offset", param.getOffset());
        // autoPay is sent as "1" or "0" only when it is set. confirmPay and preload are always
        // sent, and a null confirmPay becomes "0".
        Boolean autoPay = param.getAutoPay();
        if (autoPay != null) {
            ParamsKt.putString(this, "autoPay", autoPay.booleanValue() ? "1" : "0");
        }
        ParamsKt.putString(this, "confirmPay", Intrinsics.areEqual(param.getConfirmPay(), Boolean.TRUE) ? "1" : "0");
        // needAutoShowPayDialog is never turned into a parameter.
        ParamsKt.putString(this, "preload", param.isPreload() ? "1" : "0");
        return this;
    }

    public final LoadOneChapterRequest withSource(String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        ParamsKt.putString(this, "source", source);
        return this;
    }
}
