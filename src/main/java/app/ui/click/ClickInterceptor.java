package app.ui.click;

import android.view.View;

/**
 * Intercepting skips only the bound block. Global listeners and throttle timestamps still run.
 */
public interface ClickInterceptor {

    /**
     * 返回 true 表示拦截本次点击
     */
    boolean intercept(View view);

}
