/*
 * Declares the home screen's remote calls: the home dialog, shortcut info and activity-click
 * reporting. Each call returns a request object, and the implementations come from NetworkManager
 * through the holder.
 */
package business.main.network;

import app.network.ApiProvider;
import app.network.NetworkManager;
import app.network.annotation.ApiCode;

/**
 * 首页接口
 */
public interface MainApi extends ApiProvider {
    ApiHolder holder = business.main.network.MainApi.ApiHolder.INSTANCE;

    /**
     * 首页弹窗
     */
    @ApiCode("1112")
    HomeDialogRequest getHomeDialog();

    /**
     * 快捷方式信息获取
     */
    @ApiCode("1701")
    ShortcutRequest getShortcut();

    /**
     * 运营位活动点击上报
     */
    @ApiCode("1523")
    ActivityClickRequest getActivityClick();



    public static final class ApiHolder {
        public static final ApiHolder INSTANCE = new ApiHolder();

        /**
         * Asks NetworkManager for a MainApi implementation each time it is called.
         */
        public final MainApi createApi() {
            return NetworkManager.INSTANCE.createApi(MainApi.class);
        }
    }
}
