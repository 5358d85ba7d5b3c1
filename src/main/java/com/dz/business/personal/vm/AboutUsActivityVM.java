/*
 * Supplies the rows of a settings-style list and routes clicks on them. prepareItems builds a
 * fixed list of titled rows with divider entries between groups, then installs a listener that
 * matches a clicked row's title against the same string resources. Most matches open a web page
 * for a URL from PageUrls, the feedback row starts a routed page, and the customer-service row
 * opens a dialog showing that row's details text.
 */
package com.dz.business.personal.vm;

import com.dz.business.base.personal.PersonalMR;
import com.dz.business.base.personal.intent.PersonalDialogIntent;
import com.dz.business.base.web.WebMR;
import com.dz.business.base.web.intent.WebViewIntent;
import com.dz.business.personal.R;
import com.dz.business.personal.ui.component.SettingItemStyle2Comp;

import app.kv.data.BaseKv;
import app.domain.PageUrls;
import app.core.business.personal.data.SettingDividerBean;
import app.core.business.personal.data.SettingItemBean;
import app.core.business.personal.data.SettingItemStyle2Data;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AboutUsActivityVM extends SettingItemBaseVM {

    @Override
    public void prepareItems() {
        BaseKv baseKv = BaseKv.INSTANCE;
        // Read here only to test for null or empty; the row itself calls getTel again to get its
        // value.
        CharSequence customerServicePhone = baseKv.getTel();
        // The customer-service row's details hold the stored telephone value, or a fallback string
        // resource when none is stored, and the click dialog later shows whatever ended up there.
        // The trailing integers are default-argument masks for the row constructor, and the
        // SettingDividerBean entries are divider rows placed between groups of rows.
        setItems(CollectionsKt.arrayListOf(new Object[]{new SettingItemBean(getStringById(R.string.personal_user_agreement), "", true, false, false, 16, (DefaultConstructorMarker) null), new SettingItemBean(getStringById(R.string.personal_privacy_agreement), "", false, false, false, 16, (DefaultConstructorMarker) null), new SettingDividerBean(0), new SettingItemBean(getStringById(R.string.personal_information_list), "", true, false, false, 16, (DefaultConstructorMarker) null), new SettingItemBean(getStringById(R.string.personal_share_list), "", true, false, false, 16, (DefaultConstructorMarker) null), new SettingItemBean(getStringById(R.string.personal_child_protection), "", true, false, false, 16, (DefaultConstructorMarker) null), new SettingItemBean(getStringById(R.string.personal_convention_on_civilizatio), "", false, false, false, 16, (DefaultConstructorMarker) null), new SettingDividerBean(0), new SettingItemBean(getStringById(R.string.personal_super_vip_service_agreement), "", false, false, false, 16, (DefaultConstructorMarker) null), new SettingDividerBean(0), new SettingItemBean(getStringById(R.string.personal_feedback), "", true, false, false, 16, (DefaultConstructorMarker) null), new SettingItemBean(getStringById(R.string.personal_contact_customer_service), (customerServicePhone == null || customerServicePhone.length() == 0) ? getStringById(R.string.personal_customer_service_telephone_number) : baseKv.getTel(), false, false, false, 24, (DefaultConstructorMarker) null)}));
        setStyle2Listener(new SettingItemStyle2Comp.ItemClickListener() {
            @Override
            public void onItemClick(SettingItemStyle2Data settingItemBean) {
                String title;
                // A null row leaves the title null, which matches none of the branches, so the
                // click does nothing.
                if (settingItemBean == null) {
                    title = null;
                } else {
                    title = settingItemBean.getTitle();
                }
                // Dispatch compares the visible title text, so two rows with the same text would
                // both take the first matching branch. A row whose title matches no branch is
                // ignored.
                if (Intrinsics.areEqual(title, getStringById(R.string.personal_contact_customer_service))) {
                    showCustomerServiceDialog(settingItemBean);
                } else if (Intrinsics.areEqual(title, getStringById(R.string.personal_user_agreement))) {
                    openUserAgreementPage();
                } else if (Intrinsics.areEqual(title, getStringById(R.string.personal_privacy_agreement))) {
                    openPrivacyAgreementPage();
                } else if (Intrinsics.areEqual(title, getStringById(R.string.personal_information_list))) {
                    openInformationListPage();
                } else if (Intrinsics.areEqual(title, getStringById(R.string.personal_share_list))) {
                    openShareListPage();
                } else if (Intrinsics.areEqual(title, getStringById(R.string.personal_child_protection))) {
                    openChildProtectionPage();
                } else if (Intrinsics.areEqual(title, getStringById(R.string.personal_convention_on_civilizatio))) {
                    openConventionPage();
                } else if (Intrinsics.areEqual(title, getStringById(R.string.personal_super_vip_service_agreement))) {
                    openSuperVipAgreementPage();
                } else if (Intrinsics.areEqual(title, getStringById(R.string.personal_feedback))) {
                    openFeedbackPage();
                }
            }
        });
    }

    public final void openUserAgreementPage() {
        // Each open*Page helper only picks a URL from PageUrls and hands it to openWebPage.
        openWebPage(PageUrls.companion.getAgreementUrl());
    }

    public final void openPrivacyAgreementPage() {
        openWebPage(PageUrls.companion.getPrivacyPolicyUrl());
    }

    public final void openInformationListPage() {
        openWebPage(PageUrls.companion.getTableUrl());
    }

    public final void openShareListPage() {
        openWebPage(PageUrls.companion.getSdkUrl());
    }

    public final void openSuperVipAgreementPage() {
        openWebPage(PageUrls.companion.getNewVipUrl());
    }

    public final void openFeedbackPage() {
        // Starts the feedback route directly, without a URL.
        PersonalMR.Companion.getInst().feedback().start();
    }

    public final void showCustomerServiceDialog(SettingItemStyle2Data settingItemBean) {
        // The dialog content is the row's details, made selectable. The row must be non-null,
        // because getDetails is called on it.
        PersonalDialogIntent intent = PersonalMR.Companion.getInst().telephoneNumDialog();
        intent.setTitle(getStringById(R.string.personal_customer_service_telephone_numbers));
        intent.setContent(settingItemBean.getDetails());
        intent.setContentIsSelectable(Boolean.TRUE);
        intent.setSureText(getStringById(R.string.personal_closed));
        intent.start();
    }

    public final void openConventionPage() {
        openWebPage(PageUrls.companion.getConventionUrl());
    }

    public final void openChildProtectionPage() {
        openWebPage(PageUrls.companion.getProtectionRulesUrl());
    }

    public final void openWebPage(String str) {
        // Each call builds a fresh web-view route intent with the given URL and starts it.
        WebViewIntent intent = WebMR.Companion.getInst().webViewPage();
        intent.setUrl(str);
        intent.start();
    }
}
