/*
 * Request for the books shown under one second-level category, with paging and optional filters
 * written as parameters.
 */
package business.category.network;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.category.data.CategoryDetailBean;

public final class CategoryDetailRequest extends BaseDataRequest<HttpResponseModel<CategoryDetailBean>> {

    /**
     * 获取详情书籍展示数据
     * @param categoryId      二级分类ID
     * @param isHasCondition  是否传递筛选条件
     * @param bookStatus      书籍状态
     * @param wordNum         字数
     * @param sort            排序方式
     * @param page            页码
     * @param twoCategoryName 二级分类标题
     */
    public final CategoryDetailRequest setFilters(String categoryId,
                                                  int isHasCondition,
                                                  Integer bookStatus,
                                                  Integer wordNum,
                                                  Integer sort,
                                                  int page,
                                                  String twoCategoryName) {
        // Null filters are left out. isHasCondition and page are always sent, and the title is
        // sent only when it is non-empty.
        if (categoryId != null) {
            ParamsKt.putString(this, "categoryId", categoryId);
        }

        ParamsKt.putInt(this, "isHasCondition", isHasCondition);
        if (bookStatus != null) {
            ParamsKt.putInt(this, "bookStatus", bookStatus);
        }

        if (wordNum != null) {
            ParamsKt.putInt(this, "wordNum", wordNum);
        }

        if (sort != null) {
            ParamsKt.putInt(this, "sort", sort);
        }

        ParamsKt.putInt(this, "page", page);
        // For example, setFilters("12", 0, null, null, 1, 2, "") sends categoryId,
        // isHasCondition=0, sort=1 and page=2. It leaves out bookStatus, wordNum and
        // twoCategoryName.
        if (twoCategoryName != null && twoCategoryName.length() != 0) {
            ParamsKt.putString(this, "twoCategoryName", twoCategoryName);
        }
        // Returns itself so that calls can be chained before execution.
        return this;
    }
}
