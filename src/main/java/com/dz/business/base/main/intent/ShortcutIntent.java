/*
 * Carries the current book id as the only parameter of a shortcut route; the id may be null.
 */
package com.dz.business.base.main.intent;

import com.dz.foundation.router.RouteIntent;

/**
 * 桌面长按 快捷操作 路由传参数据类
 */
public final class ShortcutIntent extends RouteIntent {
    private String currentBookId;

    public final String getCurrentBookId() {
        return currentBookId;
    }

    public final void setCurrentBookId(String currentBookId) {
        this.currentBookId = currentBookId;
    }
}
