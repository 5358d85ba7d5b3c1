package app.ui.navigation;

import com.dz.foundation.ui.view.navigation.BottomBarLayout;

/**
 * 页面内控制底部导航view的能力
 *
 */
public interface BottomBarCallback {
    //隐藏底部导航区域
    void onHide();
    //展示底部导航区域
    void onShow();
    //选中底部Tab
    void onTabSelected(BottomBarLayout.TabItemBean itemBean);
    //取消选中底部Tab
    void onTabUnselected(BottomBarLayout.TabItemBean itemBean);
    //是否总是显示消息
    void setShowMessageAlways(boolean alwaysShow);
}
