/*
 * Preference update request: withPersonalize adds personalize and sex only when they carry a
 * value, and withPersonalize$default fills in omitted arguments before delegating to it.
 */
package app.personal.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.personal.data.UpdatePreferBean;

/**
 * 偏好设置请求
 */
public final class PersonalizeRequest extends BaseDataRequest<HttpResponseModel<UpdatePreferBean>> {
    /**
     * 设置偏好请求
     *
     * @param personalize 偏好信息
     * @param sex         性别
     * @return PersonalizeRequest
     */
    public final PersonalizeRequest withPersonalize(String personalize
            , Integer sex) {
        // personalize must not be null, and an empty string leaves its key out; sex must also be
        // non-null because it is unboxed for the comparison, and 0 or less omits it.
        if (personalize.length() > 0) {
            ParamsKt.putString(this, "personalize", personalize);
        }
        if (sex > 0) {
            ParamsKt.putInt(this, "sex", sex);
        }
        return this;
    }

    public static PersonalizeRequest withPersonalize$default(
            PersonalizeRequest request, String personalize, Integer sex, int i, Object obj) {
        // Mask bit 1 means personalize was omitted and bit 2 means sex was omitted; mask 3
        // therefore sends neither parameter.
        if ((i & 1) != 0) {
            personalize = "";
        }

        if ((i & 2) != 0) {
            sex = 0;
        }

        request.withPersonalize(personalize, sex);
        return request;
    }
}
