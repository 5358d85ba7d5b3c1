/*
 * Request for read records that may carry a pageFlag paging marker and expects HttpResponseModel
 * wrapping ReadRecordBean.
 */
package app.shelf.request;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.shelf.data.ReadRecordBean;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

public final class ReadRecordRequest extends BaseDataRequest<HttpResponseModel<ReadRecordBean>> {
    public final ReadRecordRequest withPageFlag(String value) {
        // A null or empty flag leaves the pageFlag key out entirely rather than sending an empty
        // string.
        boolean empty = value == null || value.length() == 0;
        if (!empty) {
            ParamsKt.putString(this, "pageFlag", value);
        }
        return this;
    }
}
