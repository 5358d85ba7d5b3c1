/*
 * Builds a feedback submission: withFeedback takes the text, uploaded file URLs, phone and chosen
 * types, joins both lists into semicolon-separated strings through joinFileNames and joinTypes,
 * and stores the results as request parameters.
 */
package app.personal.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.personal.data.FeedbackBean;

import java.util.List;

/**
 * 意见反馈数据请求
 */
public final class FeedbackRequest extends BaseDataRequest<HttpResponseModel<FeedbackBean>> {

    /**
     * 设置反馈信息
     *
     * @param constents 描述
     * @param fileUrls  文件地址
     * @param phone     手机号
     * @param typeList  反馈类型列表
     */
    public final FeedbackRequest withFeedback(String constents
            , List<String> fileUrls, String phone, List<String> typeList) {
        // fileUrls may be null or empty, which yields null and leaves out the feedbackFile key;
        // typeList must be non-null because joinTypes iterates it directly.
        String feedbackFile = joinFileNames(fileUrls);
        String type = joinTypes(typeList);
        if (constents != null) {
            ParamsKt.putString(this, "constents", constents);
        }
        if (feedbackFile != null) {
            ParamsKt.putString(this, "feedbackFile", feedbackFile);
        }
        // phone and type are stored even when empty, unlike constents and feedbackFile, which are
        // skipped when null.
        ParamsKt.putString(this, "phone", phone);
        ParamsKt.putString(this, "type", type);
        return this;
    }

    public final String joinFileNames(List<String> fileNames) {
        String names = null;
        // Null or empty input returns null rather than an empty string: ["a.png","b.png"] gives
        // "a.png;b.png", while [] gives null.
        if (fileNames != null && fileNames.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0, size = fileNames.size(); i < size; i++) {
                builder.append(fileNames.get(i));
                // The separator follows every element but the last, so there is no trailing
                // semicolon.
                if (i < fileNames.size() - 1) {
                    builder.append(";");
                }
            }
            names = builder.toString();
        }
        return names;
    }

    public final String joinTypes(List<String> typeList) {
        // Unlike joinFileNames, an empty list gives an empty string here, not null.
        StringBuilder builder = new StringBuilder();
        for (int i = 0, size = typeList.size(); i < size; i++) {
            builder.append(typeList.get(i));
            if (i < typeList.size() - 1) {
                builder.append(";");
            }
        }
        return builder.toString();
    }
}
