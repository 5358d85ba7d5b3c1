/*
 * Registers the personal-center screens with the router when the module is created. Each route
 * taken from one PersonalMR instance is bound to an activity, dialog or dialog component class via
 * RouteExtKt.routeTo. The screens cover feedback, settings, login, account deletion, point
 * records, recharge records and coupons. After the routes, LoginPageImpl is registered as the
 * LoginPage service. App-exit and protocol-consent callbacks are empty, so all of the module's
 * work is done in onCreate.
 */
package com.dz.business.personal;

import com.dz.business.base.personal.PersonalMR;
import com.dz.business.personal.ui.component.CommonConfirmDialogComp;
import com.dz.business.personal.ui.component.ExitAccountDialogComp;
import com.dz.business.personal.ui.component.PermissionGuideDialogComp;
import com.dz.business.personal.ui.dialog.CommonTipsDialog;
import com.dz.business.personal.ui.dialog.LogoutConfirmDialog;
import com.dz.business.personal.ui.dialog.TelephoneNumDialogComp;
import com.dz.business.personal.ui.page.AboutUsActivity;
import com.dz.business.personal.ui.page.AccountSecurityActivity;
import com.dz.business.personal.ui.page.ActivityCenterActivity;
import com.dz.business.personal.ui.page.AutomaticPurchaseActivity;
import com.dz.business.personal.ui.page.CouponActivity;
import com.dz.business.personal.ui.page.CouponRoleDialog;
import com.dz.business.personal.ui.page.FeedbackActivity;
import com.dz.business.personal.ui.page.KdConsumeRecordsActivity;
import com.dz.business.personal.ui.page.KdObtainRecordsActivity;
import com.dz.business.personal.ui.page.LoginBindUidActivity;
import com.dz.business.personal.ui.page.LoginEntranceActivity;
import com.dz.business.personal.ui.page.LoginMainActivity;
import com.dz.business.personal.ui.page.LoginPhoneCodeActivity;
import com.dz.business.personal.ui.page.LogoutNoticeActivity;
import com.dz.business.personal.ui.page.LogoutSuccessActivity;
import com.dz.business.personal.ui.page.MyAccountActivity;
import com.dz.business.personal.ui.page.OnlineServiceActivity;
import com.dz.business.personal.ui.page.OrderSettingActivity;
import com.dz.business.personal.ui.page.PrivacySettingActivity;
import com.dz.business.personal.ui.page.ReadPreferActivity;
import com.dz.business.personal.ui.page.RechargeRecordsActivity;
import com.dz.business.personal.ui.page.SettingActivity;
import com.dz.foundation.base.module.LibModule;

import app.user.login.LoginPage;
import app.service.ServiceRegistry;
import app.personal.LoginPageImpl;
import router.RouteExtKt;

/**
 * Unlike MigrateModule it does not override getPriority, so its place in the module order is
 * LibModule's default.
 */
public final class PersonalModule extends LibModule {
    /**
     * Each call pairs one route from mr with one target class, so adding a personal screen means
     * adding a route method on PersonalMR and a matching routeTo line here.
     */
    @Override
    public void onCreate() {
        // One PersonalMR instance is fetched and reused for every route lookup below.
        PersonalMR mr = PersonalMR.Companion.get();
        //反馈页面
        RouteExtKt.routeTo(mr.feedback(), FeedbackActivity.class);
        //关于我们
        RouteExtKt.routeTo(mr.aboutUs(), AboutUsActivity.class);
        //活动中心
        RouteExtKt.routeTo(mr.activityCenter(), ActivityCenterActivity.class);
        //订单设置
        RouteExtKt.routeTo(mr.orderSetting(), OrderSettingActivity.class);
        //阅读偏好
        RouteExtKt.routeTo(mr.readPrefer(), ReadPreferActivity.class);
        //自动购买
        RouteExtKt.routeTo(mr.automaticPurchase(), AutomaticPurchaseActivity.class);
        //看点消费记录
        RouteExtKt.routeTo(mr.kdConsumeRecords(), KdConsumeRecordsActivity.class);
        //看点获得记录
        RouteExtKt.routeTo(mr.kdGrantRecords(), KdObtainRecordsActivity.class);
        //设置中心
        RouteExtKt.routeTo(mr.setting(), SettingActivity.class);
        //隐私保护
        RouteExtKt.routeTo(mr.privacySetting(), PrivacySettingActivity.class);
        //登录入口页
        RouteExtKt.routeTo(mr.login(), LoginEntranceActivity.class);
        //在线客服
        RouteExtKt.routeTo(mr.onlineService(), OnlineServiceActivity.class);
        //登录主页面
        RouteExtKt.routeTo(mr.loginMain(), LoginMainActivity.class);
        //验证码登录页
        RouteExtKt.routeTo(mr.loginVerifyCode(), LoginPhoneCodeActivity.class);
        //绑定uid
        RouteExtKt.routeTo(mr.bindUid(), LoginBindUidActivity.class);
        //账号安全页面
        RouteExtKt.routeTo(mr.accountSecurity(), AccountSecurityActivity.class);

        //注销须知页面
        RouteExtKt.routeTo(mr.logoutNotice(), LogoutNoticeActivity.class);
        //注销确认对话框
        RouteExtKt.routeTo(mr.logoutConfirm(), LogoutConfirmDialog.class);

        //注销成功页面（logoutSuccess）
        RouteExtKt.routeTo(mr.logoutSuccess(), LogoutSuccessActivity.class);

        //我的账户
        RouteExtKt.routeTo(mr.goToMyAccount(), MyAccountActivity.class);

        //看点充值记录
        RouteExtKt.routeTo(mr.kdRechargeRecords(), RechargeRecordsActivity.class);

        //卡券页面
        RouteExtKt.routeTo(mr.coupon(), CouponActivity.class);

        //卡券对话框
        RouteExtKt.routeTo(mr.couponRole(), CouponRoleDialog.class);

        //通用提示对话框
        RouteExtKt.routeTo(mr.commonTips(), CommonTipsDialog.class);
        //手机号对话框
        RouteExtKt.routeTo(mr.telephoneNumDialog(), TelephoneNumDialogComp.class);
        //通用确认对话框组件
        RouteExtKt.routeTo(mr.commonConfirm(), CommonConfirmDialogComp.class);
        //退出登录对话框
        RouteExtKt.routeTo(mr.exitAccount(), ExitAccountDialogComp.class);
        //权限引导弹窗
        RouteExtKt.routeTo(mr.permissionDialog(), PermissionGuideDialogComp.class);

        // 注册登录页面服务的实现
        ServiceRegistry.instance.registerService(LoginPage.class, LoginPageImpl.class);
    }

    /**
     * Nothing is undone on exit: the route bindings and service registration made in onCreate stay
     * in place.
     */
    @Override
    public void onAppExit() {}

    /**
     * The agree flag is ignored, so registration happens in onCreate whether or not the protocol
     * was accepted.
     */
    @Override
    public void onAgreeProtocol(boolean agree) {}
}
