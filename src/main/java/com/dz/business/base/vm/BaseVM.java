package com.dz.business.base.vm;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

import app.device.ActivityTracker;

import java.util.HashMap;

/**
 * 组件 ViewModel 基类封装页面上下文信息，提供通用参数存取能力。
 * 关键参数：pageId 标识所属页面，params 为参数集合。
 * 关联方法/类：{@link ComponentVM}、{@link PageVM} 继承该类。
 */
public abstract class BaseVM extends ViewModel {
    /** 组件所属页面 ID。 */
    public String pageId = "";
    /** 组件所挂载的 Activity Key。 */
    public String activityKey = "";

    /** 参数集合。 */
    public HashMap<String, Object> params = new HashMap();

    /** @return 当前 ViewModel 所附的 Activity。 */
    public final Activity getActivity() {
        // No Activity reference is kept here; it is looked up by activityKey on every call, so set
        // activityKey before calling this.
        Activity activity = ActivityTracker.instance.findActivityByUiId(this.activityKey);
        return activity;
    }

    /** @return 参数映射。 */
    public final HashMap<String, Object> getParams() {
        // Returns the live map, not a copy, so a caller's changes are seen by this ViewModel.
        return this.params;
    }

    /** @return 当前页面 ID。 */
    public final String getPageId() {
        return this.pageId;
    }

    /** 设置 Activity Key。 */
    public final void setActivityKey(String activityKey) {
        this.activityKey = activityKey;
    }

    /** 设置组件当前所属的页面 ID。 */
    public final void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /** 空实现，不保存传入的值。 */
    public final void setStateNoop(String value) {
    }
}
