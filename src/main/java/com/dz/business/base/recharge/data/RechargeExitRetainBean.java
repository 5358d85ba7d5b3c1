package com.dz.business.base.recharge.data;

import com.dz.business.base.data.bean.BaseBean;
import com.dz.business.base.data.bean.BaseOperationBean;

/**
 * 充值页返回挽留活动：exitRetainInfo 为营销弹窗数据，action 为其跳转。
 */
public class RechargeExitRetainBean extends BaseBean {
    /** Set once the retain dialog was offered for this act, so that it shows once (not from the server). */
    private transient boolean hasUsed;

    public boolean getHasUsed() {
        return hasUsed;
    }

    public void setHasUsed(boolean hasUsed) {
        this.hasUsed = hasUsed;
    }

    private String action;
    private BaseOperationBean exitRetainInfo;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public BaseOperationBean getExitRetainInfo() {
        return exitRetainInfo;
    }

    public void setExitRetainInfo(BaseOperationBean exitRetainInfo) {
        this.exitRetainInfo = exitRetainInfo;
    }
}
