package com.dz.business.base.vm;

import com.dz.foundation.router.RouteIntent;

import app.status.StatusController;

/**
 * 页面级 ViewModel 基类，承载状态控制器与路由意图。
 * 泛型约束确保与具体 RouteIntent 绑定。
 * 关联方法/类：{@link BaseVM}、{@link StatusController}。
 */
public class PageVM<RI extends RouteIntent> extends BaseVM {

    /** 状态控制器。 */
    public final StatusController delegate = new StatusController();
    /** 路由传入的数据载体，子类可通过泛型访问自定义字段。 */
    public RI intent;

    /** @return 路由意图对象。 */
    public final RI getIntent() {
        return this.intent;
    }

    /** The same intent, under the name Kotlin callers read (mIntent). */
    public final RI getMIntent() {
        return this.intent;
    }

    /** @return 状态控制器。 */
    public final StatusController getDelegate() {
        return this.delegate;
    }

    /** The form the reader's view model calls. */
    public final StatusController statusController() {
        return this.delegate;
    }

    /** 将路由意图注入到 ViewModel。 */
    public final void setIntent(RouteIntent routeIntent) {
        // Unchecked cast: an intent of the wrong subtype is stored without error and only fails
        // later, where getIntent() is used as RI.
        this.intent = (RI) routeIntent;
    }
}
