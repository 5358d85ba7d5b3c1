/*
 * Declares the category channel's remote calls. Each method carries an API code and returns a
 * request object that the caller configures and runs. get() goes through the shared holder, which
 * asks NetworkManager to build an implementation of this interface.
 */
package business.category.network;

import app.network.ApiProvider;
import app.network.NetworkManager;
import app.network.annotation.ApiCode;

/**
 * 分类频道API接口
 */
public interface CategoryApi extends ApiProvider {
    ApiHolder holder = business.category.network.CategoryApi.ApiHolder.INSTANCE;

    static CategoryApi get() {
        return holder.createApi();
    }

    @ApiCode("1108")
    CategoryMainRequest requestMain();

    /**
     * 具体分类中书籍展示
     */
    @ApiCode("1109")
    CategoryDetailRequest requestDetail();

    public static final class ApiHolder {
        public static final ApiHolder INSTANCE = new ApiHolder();

        /**
         * Asks NetworkManager for a CategoryApi implementation each time it is called.
         */
        public final CategoryApi createApi() {
            return NetworkManager.INSTANCE.createApi(CategoryApi.class);
        }
    }
}
