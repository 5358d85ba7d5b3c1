/*
 * Carries the data for the app update dialog: title, content, address, version and a force-update
 * flag. Every field is freely settable, including to null.
 */
package com.dz.business.base.main.intent;

import com.dz.platform.common.router.DialogRouteIntent;

/**
 * App更新弹窗 路由传参数据类
 */
public final class UpdateAppDialogIntent extends DialogRouteIntent {
    private String address;
    private String content;
    /**
     * This is a boxed Integer that starts at 0, and setForceUpdate accepts null, so a reader must
     * handle null before unboxing.
     */
    private Integer isForceUpdate = 0;
    private String title;
    /**
     * Version starts as an empty string, whereas title, content and address start as null.
     */
    private String version = "";

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final Integer isForceUpdate() {
        return isForceUpdate;
    }

    public final void setForceUpdate(Integer isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getVersion() {
        return version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }
}
