/*
 * Request for the category channel's main data, built by chaining setters that write the channel
 * and the optional sex parameter.
 */
package business.category.network;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.category.data.CategoryMainData;

import kotlin.jvm.internal.Intrinsics;

/**
 *  获取首页数据接口
 */
public final class CategoryMainRequest extends BaseDataRequest<HttpResponseModel<CategoryMainData>> {

    /**
     * 传入频道
     */
    public final CategoryMainRequest setChannelId(String channelId) {
        // The channel is mandatory; a null value fails here before any parameter is written.
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        ParamsKt.putString(this, "channelId", channelId);
        return this;
    }

    /**
     * 传入性别，为空时不传
     */
    public final CategoryMainRequest setSex(String sex) {
        // Null and empty strings both count as absent, so no sex parameter is sent for them.
        boolean sexEmpty = sex == null || sex.length() == 0;

        if (!sexEmpty) {
            ParamsKt.putString(this, "sex", sex);
        }

        return this;
    }
}
