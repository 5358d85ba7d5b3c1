/*
 * Callback that ClickGuard stores on a view and runs on each accepted click.
 */
package app.ui.click;

import android.view.View;

public interface ClickBlock {

    /**
     * 实体点击响应处理
     */
    void onClick(View targetView);


}
