package com.dz.business.personal.base;

import com.dz.business.base.data.bean.BaseBean;

/** One item of a paged list. */
public class RefreshLoadMoreChildBean extends BaseBean {
}
