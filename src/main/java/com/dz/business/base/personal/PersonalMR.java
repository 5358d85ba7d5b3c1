/*
 * Declares the personal module's routes as interface methods, each tagged through @Describe with a
 * route-name string constant. Each method returns an intent type that carries the parameters for
 * its target. The implementation comes from Router.getInstance().of(PersonalMR.class) in the
 * Companion's static block. The interface statics and the Companion methods all hand back that one
 * stored object, so the lookup happens once, when Companion is first initialized.
 */
package com.dz.business.base.personal;

import static com.dz.business.base.personal.PersonalMR.Companion.instance;

import com.dz.business.base.personal.intent.CommonConfirmIntent;
import com.dz.business.base.personal.intent.CouponRuleIntent;
import com.dz.business.base.personal.intent.LoginBindIntent;
import com.dz.business.base.personal.intent.LoginIntent;
import com.dz.business.base.personal.intent.LoginMainIntent;
import com.dz.business.base.personal.intent.LoginVerifyCodeIntent;
import com.dz.business.base.personal.intent.LogoutConfirmIntent;
import com.dz.business.base.personal.intent.PersonalDialogIntent;
import com.dz.business.base.personal.intent.ReadPreferIntent;
import com.dz.business.base.web.intent.WebViewIntent;
import com.dz.foundation.router.IModuleRouter;
import com.dz.foundation.router.RouteIntent;
import com.dz.platform.common.router.DialogRouteIntent;

import router.Router;
import app.annotation.Describe;

import kotlin.jvm.internal.Intrinsics;

public interface PersonalMR extends IModuleRouter {
    /**
     * Companion is the single instance; touching it or any accessor below first runs Companion's
     * static initializer, which creates the router.
     */
    public static final Companion Companion = instance;
    // Callers reach the router under these names too.
    static PersonalMR get() { return Companion.router; }
    /**
     * get, getInstance and instance all return the same Companion.router field.
     */
    static PersonalMR getInstance() { return Companion.router; }
    static PersonalMR instance() { return Companion.router; }
    String ABOUT_US = "about_us";
    String ACCOUNT = "account";
    String ACCOUNT_SECURITY = "account_security";
    String ACTIVITY_CENTER = "activity_center";
    String AUTOMATIC_PURCHASE = "automatic_purchase";
    String COMMON_CONFIRM = "common_confirm";
    String COMMON_TIPS = "common_tips";
    String COUPON = "coupon";
    String COUPON_ROLE = "coupon_role";
    String DELETE_ACCOUNT = "delete_account";
    String DELETE_ACCOUNT_SUCCESS = "delete_account_success";
    String EXIT_ACCOUNT = "exit_account";
    String FEEDBACK = "feed_back";
    String KD_AWARD_RECORDS = "kd_obtain_records";
    String KD_CONSUME_RECORDS = "kd_consume_records";
    String LOGIN = "login";
    String LOGIN_BIND_UID = "bind_uid";
    String LOGIN_MAIN = "login_main";
    String LOGIN_VERIFY_CODE = "login_verify_code";
    String LOGOUT_CONFIRM = "logout_confirm";
    String ONLINE_SERVICE = "online_service";
    String ORDER_SETTING = "order_setting";
    String PERMISSION_DIALOG = "permission_dialog";
    String PERSONAl = "personal";
    String PRIVACY_SETTING = "privacy_setting";
    String READ_PREFER = "guide";
    String RECHARGE_RECORDS = "recharge_records";
    String SETTING = "system_setting";
    String TELEPHONE_NUM_DIALOG = "telephone_num_dialog";

    public static final class Companion {
        /**
         * This is assigned before the static block runs, so instance exists even while router is
         * being created.
         */
        public static final Companion instance = new Companion();
        public static final PersonalMR router;

        static {
            // Asks the router library for this interface's implementation.
            IModuleRouter create = Router.getInstance().of(PersonalMR.class);
            // If the lookup returns null this throws inside static initialization, so the failure
            // surfaces on first use of Companion as an initializer error.
            Intrinsics.checkNotNullExpressionValue(create, "getInstance().of(this)");
            // The cast assumes the library returns an object that implements PersonalMR.
            router = (PersonalMR) create;
        }

        /**
         * The private constructor leaves instance as the only Companion object.
         */
        private Companion() {
        }

        public final PersonalMR getRouter() {
            return router;
        }

        /**
         * This static get and the two instance getters below return the same router as getRouter.
         */
        public static PersonalMR get() { return router; }
        public final PersonalMR getInst() { return router; }
        public final PersonalMR getInstance() { return router; }
    }

    /**
     * Routes that return a plain RouteIntent take no parameters beyond the base type; the others
     * return a more specific intent for their target.
     */
    @Describe(PERSONAl)
    RouteIntent personal();

    @Describe(SETTING)
    RouteIntent setting();

    @Describe(READ_PREFER)
    ReadPreferIntent readPrefer();

    @Describe(ABOUT_US)
    RouteIntent aboutUs();

    /**
     * The method name differs from its route: goToMyAccount is registered under ACCOUNT.
     */
    @Describe(ACCOUNT)
    RouteIntent goToMyAccount();

    @Describe(RECHARGE_RECORDS)
    RouteIntent kdRechargeRecords();

    @Describe(KD_CONSUME_RECORDS)
    RouteIntent kdConsumeRecords();

    /**
     * kdGrantRecords is registered under KD_AWARD_RECORDS, whose string is "kd_obtain_records".
     */
    @Describe(KD_AWARD_RECORDS)
    RouteIntent kdGrantRecords();

    @Describe(LOGOUT_CONFIRM)
    LogoutConfirmIntent logoutConfirm();

    /**
     * logoutNotice and logoutSuccess below are registered under the DELETE_ACCOUNT routes, not
     * under a logout name.
     */
    @Describe(DELETE_ACCOUNT)
    RouteIntent logoutNotice();

    @Describe(DELETE_ACCOUNT_SUCCESS)
    RouteIntent logoutSuccess();

    /**
     * commonTips, permissionDialog and telephoneNumDialog all return PersonalDialogIntent but use
     * different routes.
     */
    @Describe(COMMON_TIPS)
    PersonalDialogIntent commonTips();

    @Describe(PERMISSION_DIALOG)
    PersonalDialogIntent permissionDialog();

    @Describe(LOGIN)
    LoginIntent login();

    @Describe(LOGIN_VERIFY_CODE)
    LoginVerifyCodeIntent loginVerifyCode();

    @Describe(LOGIN_MAIN)
    LoginMainIntent loginMain();

    @Describe(LOGIN_BIND_UID)
    LoginBindIntent bindUid();

    /**
     * This returns the base DialogRouteIntent, so it carries no fields of its own.
     */
    @Describe(EXIT_ACCOUNT)
    DialogRouteIntent exitAccount();

    @Describe(COMMON_CONFIRM)
    CommonConfirmIntent commonConfirm();

    /**
     * The online service route returns the web module's WebViewIntent rather than a
     * personal-module intent.
     */
    @Describe(ONLINE_SERVICE)
    WebViewIntent onlineService();

    @Describe(FEEDBACK)
    RouteIntent feedback();

    @Describe(PRIVACY_SETTING)
    RouteIntent privacySetting();

    @Describe(AUTOMATIC_PURCHASE)
    RouteIntent automaticPurchase();

    @Describe(ACCOUNT_SECURITY)
    RouteIntent accountSecurity();

    @Describe(ORDER_SETTING)
    RouteIntent orderSetting();

    @Describe(COUPON)
    RouteIntent coupon();

    /**
     * The COUPON_ROLE route returns CouponRuleIntent.
     */
    @Describe(COUPON_ROLE)
    CouponRuleIntent couponRole();

    @Describe(ACTIVITY_CENTER)
    RouteIntent activityCenter();

    /**
     * This is the last route; its route string is "telephone_num_dialog".
     */
    @Describe(TELEPHONE_NUM_DIALOG)
    PersonalDialogIntent telephoneNumDialog();
}
