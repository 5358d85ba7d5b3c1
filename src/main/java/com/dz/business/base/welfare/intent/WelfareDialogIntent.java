package com.dz.business.base.welfare.intent;

import com.dz.platform.common.router.DialogRouteIntent;

/**
 * 福利弹窗的路由参数载体。
 * 关键参数：from 指示触发来源，award 表示奖励数值。
 * 边界：两个字段默认 0。
 */
public final class WelfareDialogIntent extends DialogRouteIntent {

    /** 来源标识。 */
    private int from;
    /** 奖励数值。 */
    private int award;

    /** @return 奖励来源标识。 */
    public final int getFrom() {
        return this.from;
    }

    /** @return 奖励数值。 */
    public final int getAward() {
        return this.award;
    }

    /** 设置奖励来源。 */
    public final void setFrom(int from) {
        this.from = from;
    }

    /** 设置奖励数值。 */
    public final void setAward(int award) {
        // There is no range check. The default 0 cannot be told apart from an award that was never
        // set.
        this.award = award;
    }
}
