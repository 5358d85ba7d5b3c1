/*
 * Lookup request by IP address that returns a list of matching entries.
 */
package business.demo.network;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.demo.data.IpBean;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * 根据ip地址查询
 */
public final class IpRequest extends BaseDataRequest<HttpResponseModel<List<? extends IpBean>>> {
    /**
     * Besides the caller's query, this always adds the fixed resource_id and oe parameters. A null
     * query throws before anything is written.
     */
    public final IpRequest setQuery(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        ParamsKt.putString(this, "query", query);
        ParamsKt.putString(this, "resource_id", "6006");
        ParamsKt.putString(this, "oe", "utf8");
        return this;
    }
}
