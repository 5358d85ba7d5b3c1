/*
 * Generic request whose path doubles as the params JSON and whose responses are decrypted, then
 * parsed into an HttpResponseModel. setPath and addParams return this for chaining. addParams
 * copies string pairs into the inherited params map through ParamsKt.putString.
 */
package app.network.request;

import com.dz.business.base.network.HttpResponseModel;

import app.domain.BaseDataRequest;

import app.params.ParamsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public final class ApiRequest extends BaseDataRequest<HttpResponseModel<?>> {
    public String path;

    @Override // app.domain.BaseDataRequest
    public String getParamsJson() {
        String str = this.path;
        // A null path yields "" rather than null.
        return str == null ? "" : str;
    }

    @Override // app.domain.BaseDataRequest
    public HttpResponseModel<?> parseResponse(String str) throws JSONException {
        Intrinsics.checkNotNullParameter(str, "response");
        String decryptResponse = decryptResponse(str);
        HttpResponseModel<?> responseModel = parseModel(decryptResponse);
        // The model keeps the decrypted text, not the raw response.
        responseModel.setOriginResponse(decryptResponse);
        return responseModel;
    }

    public final ApiRequest setPath(String str) {
        this.path = str;
        return this;
    }

    public final ApiRequest addParams(HashMap<String, String> hashMap) {
        // A null map is ignored; a null key or value inside it fails putString's null checks.
        if (hashMap != null) {
            ArrayList arrayList = new ArrayList(hashMap.size());
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                ApiRequest request = this;
                arrayList.add((ApiRequest) ParamsKt.putString(request, key, value));
            }
        }
        return this;
    }
}
