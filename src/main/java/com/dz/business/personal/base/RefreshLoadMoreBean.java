package com.dz.business.personal.base;

import com.dz.business.base.data.bean.BaseBean;

/** A page of a paged list as the server sends it: hasMore 1 while more pages follow, and the flag of the next page. */
public class RefreshLoadMoreBean extends BaseBean {
    private Integer hasMore;
    private String pageFlag;

    public Integer getHasMore() {
        return hasMore;
    }

    public String getPageFlag() {
        return pageFlag;
    }
}
