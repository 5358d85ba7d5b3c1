/*
 * Supplies web page URLs under the current base domain. The static block builds most agreement and
 * policy URLs once, when the class initializes, from getUnionAgreementUrl. Those URLs keep the
 * domain chosen at that moment even if DomainManager later switches. The upload, pop-switch,
 * client and union-agreement getters instead re-read getBaseDomain on each call. Loading this
 * class therefore also initializes DomainManager.
 */
package app.domain;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PageUrls {
    /**
     * These fields are non-final, so any code that can reach them can overwrite the values set in
     * the static block.
     */
    public static String agreementUrl;
    public static final Companion companion = new Companion(null);
    public static String conventionUrl;
    public static String newVipAgreementUrl;
    public static String privacyPolicyUrl;
    public static String protectionRulesUrl;
    public static String rechargeAgreementUrl;
    public static String renewalAgreementUrl;
    public static String sdkUrl;
    /**
     * Unlike its siblings, this field is final and cannot be reassigned after class init.
     */
    public static final String signRuleUrl;
    public static String tableUrl;

    public static final class Companion {
        /**
         * Delegates to the no-argument constructor and ignores the marker argument.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        /**
         * Built fresh on each call, so it follows the domain current at call time.
         */
        public final String getUploadUrl() {
            return DomainManager.instance.getBaseDomain() + "/csly-portal/console/uploadfile";
        }

        public final String getHoldPopSwitchUrl() {
            return DomainManager.instance.getBaseDomain() + "/csly-portal/console/holdPopSwitch";
        }

        public final String getClientUrl() {
            return DomainManager.instance.getBaseDomain() + "/csly-portal/portal/client";
        }

        /**
         * Returns the value captured at class init, not one built from the current domain.
         */
        public final String getRenewalUrl() {
            return PageUrls.renewalAgreementUrl;
        }

        public final String getRechargeUrl() {
            return PageUrls.rechargeAgreementUrl;
        }

        public final String getNewVipUrl() {
            return PageUrls.newVipAgreementUrl;
        }

        public final String getAgreementUrl() {
            return PageUrls.agreementUrl;
        }

        public final String getPrivacyPolicyUrl() {
            return PageUrls.privacyPolicyUrl;
        }

        public final String getSdkUrl() {
            return PageUrls.sdkUrl;
        }

        public final String getTableUrl() {
            return PageUrls.tableUrl;
        }

        public final String getUnionAgreementUrl() {
            return DomainManager.instance.getBaseDomain() + "/huodong/union_agreement";
        }

        public final String getProtectionRulesUrl() {
            return PageUrls.protectionRulesUrl;
        }

        public final String getConventionUrl() {
            return PageUrls.conventionUrl;
        }

        public final String getSignRuleUrl() {
            return PageUrls.signRuleUrl;
        }
    }

    static {
        String unionAgreementUrl = companion.getUnionAgreementUrl();
        privacyPolicyUrl = unionAgreementUrl + "/privacy_policy.html";
        String unionAgreementUrl2 = companion.getUnionAgreementUrl();
        agreementUrl = unionAgreementUrl2 + "/agreement.html";
        String unionAgreementUrl3 = companion.getUnionAgreementUrl();
        tableUrl = unionAgreementUrl3 + "/android_table.html";
        String unionAgreementUrl4 = companion.getUnionAgreementUrl();
        sdkUrl = unionAgreementUrl4 + "/android_sdk.html";
        String unionAgreementUrl5 = companion.getUnionAgreementUrl();
        protectionRulesUrl = unionAgreementUrl5 + "/protection_rules.html";
        String unionAgreementUrl6 = companion.getUnionAgreementUrl();
        conventionUrl = unionAgreementUrl6 + "/convention.html";
        String unionAgreementUrl7 = companion.getUnionAgreementUrl();
        newVipAgreementUrl = unionAgreementUrl7 + "/newVip_agreement.html";
        String unionAgreementUrl8 = companion.getUnionAgreementUrl();
        rechargeAgreementUrl = unionAgreementUrl8 + "/recharge_agreement.html";
        String unionAgreementUrl9 = companion.getUnionAgreementUrl();
        renewalAgreementUrl = unionAgreementUrl9 + "/renewal_agreement.html";
        signRuleUrl = companion.getUnionAgreementUrl() + "/sign_rule.html";
    }
}
