/*
 * Uploads image files: withUploadFiles puts the path list under uploadFile, and the two overrides
 * send the request unencrypted to the upload address instead of the usual one.
 */
package app.personal.request;

import app.domain.BaseDataRequest;
import app.domain.PageUrls;
import app.params.ParamsKt;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.personal.data.UploadImgBean;

import java.util.List;

/**
 * 上传图片数据请求
 */
public final class UploadImgRequest extends BaseDataRequest<HttpResponseModel<UploadImgBean>> {

    /**
     * 设置上传文件路径列表
     *
     * @param path 文件路径列表
     * @return UploadImgRequest
     */
    public final UploadImgRequest withUploadFiles(List<String> path) {
        ParamsKt.putList(this, "uploadFile", path);
        return this;
    }

    /**
     * Returning false turns off encryption for this request only.
     */
    @Override
    public boolean shouldEncrypt() {
        return false;
    }

    @Override
    public String getDefaultUrl() {
        // The target address comes from PageUrls rather than from the base request.
        return PageUrls.companion.getUploadUrl();
    }
}
