package com.dz.business.personal.data;

import com.dz.business.personal.base.RefreshLoadMoreChildBean;

/** One record line: title, time, amount, note, and the month it falls in (shown once, on its first line). */
public class ConsumeRecordVo extends RefreshLoadMoreChildBean {
    private String title;
    private String ctime;
    private String asset;
    private String description;
    private String month;
    private boolean showMonth;

    public String getTitle() {
        return title;
    }

    public String getCtime() {
        return ctime;
    }

    public String getAsset() {
        return asset;
    }

    public String getDescription() {
        return description;
    }

    public String getMonth() {
        return month;
    }

    public boolean getShowMonth() {
        return showMonth;
    }

    public void setShowMonth(boolean showMonth) {
        this.showMonth = showMonth;
    }
}
