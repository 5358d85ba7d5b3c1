/*
 * Fills a request for OCPC info with the device OAID, the user agent, the given request type and
 * seconds, and optionally a deeplink; withParams returns this for chaining.
 */
package app.domain;

import com.dz.business.base.data.bean.OCPCInfo;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.base.utils.OCPCManager;
import com.dz.business.base.utils.OaidUtil;

import app.common.util.ConfigStore;
import app.params.ParamsKt;


public final class OcpcRequest extends BaseDataRequest<HttpResponseModel<OCPCInfo>> {
    public final OcpcRequest withParams(int requestType, int ocpcSeconds) {
        ParamsKt.putString(this, "oaid", OaidUtil.companion.getOaid());
        ParamsKt.putString(this, "userAgent", ConfigStore.helper.getUserAgent());
        ParamsKt.putInt(this, "requestType", requestType);
        ParamsKt.putInt(this, "ocpcSeconds", ocpcSeconds);
        OCPCManager oCPCManager = OCPCManager.instance;
        String pendingBookId = oCPCManager.getPendingBookId();
        // The pending book id is sent as deeplink only when it is non-empty and no OCPC request is
        // already in flight.
        if (pendingBookId != null && pendingBookId.length() > 0 && !oCPCManager.isRequestInFlight()) {
            ParamsKt.putString(this, "deeplink", pendingBookId);
        }
        return this;
    }
}
