/*
 * Maps this module's data-binding layouts to their generated binding classes, in both directions.
 * A layout resource id is first turned into a local number from 1 to 60 through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then switches on that number, checks the root view's
 * tag against the expected "layout/<name>_0" string and builds the matching binding, passing
 * numbers 51 to 60 on to createBindingGroup2. A second getDataBinder overload does the same for
 * the seven layouts whose binding class is built from a View array, and getLayoutId maps a tag
 * string back to its resource id through InnerLayoutIdLookup. The constants, both lookup tables
 * and the switch cases are linked only by matching names, so a layout added to one of them has to
 * be added to all of them.
 */
package com.dz.business.personal;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dz.business.personal.databinding.PersonalAboutusActivityBindingImpl;
import com.dz.business.personal.databinding.PersonalAccountSecurityActivityBindingImpl;
import com.dz.business.personal.databinding.PersonalActivityCenterActivityBindingImpl;
import com.dz.business.personal.databinding.PersonalActivityCenterItemCompBindingImpl;
import com.dz.business.personal.databinding.PersonalAutomaticPurchaseActivityBindingImpl;
import com.dz.business.personal.databinding.PersonalCommonConfirmDialogCompBindingImpl;
import com.dz.business.personal.databinding.PersonalCommonTipsDialogBindingImpl;
import com.dz.business.personal.databinding.PersonalCouponActivityBindingImpl;
import com.dz.business.personal.databinding.PersonalCouponFragmentBindingImpl;
import com.dz.business.personal.databinding.PersonalCouponItemBindingImpl;
import com.dz.business.personal.databinding.PersonalCouponRoleDialogBindingImpl;
import com.dz.business.personal.databinding.PersonalExitAccountDialogCompBindingImpl;
import com.dz.business.personal.databinding.PersonalFbkContactInformationCompBindingImpl;
import com.dz.business.personal.databinding.PersonalFbkProblemTypeCompBindingImpl;
import com.dz.business.personal.databinding.PersonalFbkProblemTypeItemCompBindingImpl;
import com.dz.business.personal.databinding.PersonalFbkUploadPicturesAddCompBindingImpl;
import com.dz.business.personal.databinding.PersonalFbkUploadPicturesCompBindingImpl;
import com.dz.business.personal.databinding.PersonalFbkUploadPicturesItemCompBindingImpl;
import com.dz.business.personal.databinding.PersonalFeedbackActivityBindingImpl;
import com.dz.business.personal.databinding.PersonalFragmentActivityBindingImpl;
import com.dz.business.personal.databinding.PersonalFragmentBindingImpl;
import com.dz.business.personal.databinding.PersonalFragmentHeaderBindingImpl;
import com.dz.business.personal.databinding.PersonalFragmentKandianBindingImpl;
import com.dz.business.personal.databinding.PersonalFragmentVipExpiredBindingImpl;
import com.dz.business.personal.databinding.PersonalFragmentVipNormalBindingImpl;
import com.dz.business.personal.databinding.PersonalFragmentVipNotBindingImpl;
import com.dz.business.personal.databinding.PersonalKdConsumeRecordsActivityBindingImpl;
import com.dz.business.personal.databinding.PersonalKdConsumeRecordsCompBindingImpl;
import com.dz.business.personal.databinding.PersonalKdObtianRecordsActivityBindingImpl;
import com.dz.business.personal.databinding.PersonalLoginAccountInfoBindingImpl;
import com.dz.business.personal.databinding.PersonalLoginAccountItemBindingImpl;
import com.dz.business.personal.databinding.PersonalLoginAccountSelectorBindingImpl;
import com.dz.business.personal.databinding.PersonalLoginBindUidActivityBindingImpl;
import com.dz.business.personal.databinding.PersonalLoginMainActiivtyBindingImpl;
import com.dz.business.personal.databinding.PersonalLoginOnekeyBindingImpl;
import com.dz.business.personal.databinding.PersonalLoginOnekeyPrivacyTipBindingImpl;
import com.dz.business.personal.databinding.PersonalLoginPhoneCodeInputBindingImpl;
import com.dz.business.personal.databinding.PersonalLoginWayPanelBindingImpl;
import com.dz.business.personal.databinding.PersonalLogoutConfirmDialogBindingImpl;
import com.dz.business.personal.databinding.PersonalLogoutNoticeActivityBindingImpl;
import com.dz.business.personal.databinding.PersonalLogoutSuccessActivityBindingImpl;
import com.dz.business.personal.databinding.PersonalMyAccountActivityBindingImpl;
import com.dz.business.personal.databinding.PersonalOnlineServiceActivityBindingImpl;
import com.dz.business.personal.databinding.PersonalOrderSettingActivityBindingImpl;
import com.dz.business.personal.databinding.PersonalPermissionGuideDialogCompBindingImpl;
import com.dz.business.personal.databinding.PersonalPhoneVerifyCodeBindingImpl;
import com.dz.business.personal.databinding.PersonalPrivacySettingActivityBindingImpl;
import com.dz.business.personal.databinding.PersonalReadPreferActivityBindingImpl;
import com.dz.business.personal.databinding.PersonalRechargeRecordsActivityBindingImpl;
import com.dz.business.personal.databinding.PersonalRecordsItemCompBindingImpl;
import com.dz.business.personal.databinding.PersonalRequestPermissionCompBindingImpl;
import com.dz.business.personal.databinding.PersonalSettingActivityBindingImpl;
import com.dz.business.personal.databinding.PersonalSettingItemStyle1CompBindingImpl;
import com.dz.business.personal.databinding.PersonalSettingItemStyle2CompBindingImpl;
import com.dz.business.personal.databinding.PersonalSettingItemStyle3CompBindingImpl;
import com.dz.business.personal.databinding.PersonalSettingItemStyle4CompBindingImpl;
import com.dz.business.personal.databinding.PersonalSettingItemStyle5CompBindingImpl;
import com.dz.business.personal.databinding.PersonalSettingItemStyle6CompBindingImpl;
import com.dz.business.personal.databinding.PersonalTelephoneNumDialogCompBindingImpl;
import com.dz.business.personal.databinding.PersonalWechatLoginBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data-binding library's DataBinderMapper. All lookup state is static and filled in
 * static initializers when the class loads, so an instance holds nothing of its own and any number
 * of instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 rather than 0 because SparseIntArray.get returns 0 for a key it does
   * not hold. getDataBinder treats 0 as "not one of this module's layouts", so 0 can never be a
   * real layout's number.
   */
  private static final int LAYOUT_PERSONALABOUTUSACTIVITY = 1;

  private static final int LAYOUT_PERSONALACCOUNTSECURITYACTIVITY = 2;

  private static final int LAYOUT_PERSONALACTIVITYCENTERACTIVITY = 3;

  private static final int LAYOUT_PERSONALACTIVITYCENTERITEMCOMP = 4;

  private static final int LAYOUT_PERSONALAUTOMATICPURCHASEACTIVITY = 5;

  /**
   * This layout's binding class is built from a View array, so it has a case in both getDataBinder
   * overloads.
   */
  private static final int LAYOUT_PERSONALCOMMONCONFIRMDIALOGCOMP = 6;

  /**
   * Built from a View array like number 6, so it also appears in the array overload.
   */
  private static final int LAYOUT_PERSONALCOMMONTIPSDIALOG = 7;

  private static final int LAYOUT_PERSONALCOUPONACTIVITY = 8;

  private static final int LAYOUT_PERSONALCOUPONFRAGMENT = 9;

  private static final int LAYOUT_PERSONALCOUPONITEM = 10;

  /**
   * Built from a View array, so it has a case in both overloads.
   */
  private static final int LAYOUT_PERSONALCOUPONROLEDIALOG = 11;

  /**
   * Built from a View array, so it also has a case in the array overload.
   */
  private static final int LAYOUT_PERSONALEXITACCOUNTDIALOGCOMP = 12;

  private static final int LAYOUT_PERSONALFBKCONTACTINFORMATIONCOMP = 13;

  private static final int LAYOUT_PERSONALFBKPROBLEMTYPECOMP = 14;

  private static final int LAYOUT_PERSONALFBKPROBLEMTYPEITEMCOMP = 15;

  private static final int LAYOUT_PERSONALFBKUPLOADPICTURESADDCOMP = 16;

  private static final int LAYOUT_PERSONALFBKUPLOADPICTURESCOMP = 17;

  private static final int LAYOUT_PERSONALFBKUPLOADPICTURESITEMCOMP = 18;

  private static final int LAYOUT_PERSONALFEEDBACKACTIVITY = 19;

  /**
   * Numbers 20 and 21 belong to layouts whose names share the prefix personal_fragment; the tag
   * check in getDataBinder compares the whole string, so the two cannot be confused.
   */
  private static final int LAYOUT_PERSONALFRAGMENT = 20;

  private static final int LAYOUT_PERSONALFRAGMENTACTIVITY = 21;

  private static final int LAYOUT_PERSONALFRAGMENTHEADER = 22;

  private static final int LAYOUT_PERSONALFRAGMENTKANDIAN = 23;

  private static final int LAYOUT_PERSONALFRAGMENTVIPEXPIRED = 24;

  private static final int LAYOUT_PERSONALFRAGMENTVIPNORMAL = 25;

  private static final int LAYOUT_PERSONALFRAGMENTVIPNOT = 26;

  private static final int LAYOUT_PERSONALKDCONSUMERECORDSACTIVITY = 27;

  private static final int LAYOUT_PERSONALKDCONSUMERECORDSCOMP = 28;

  private static final int LAYOUT_PERSONALKDOBTIANRECORDSACTIVITY = 29;

  private static final int LAYOUT_PERSONALLOGINACCOUNTINFO = 30;

  private static final int LAYOUT_PERSONALLOGINACCOUNTITEM = 31;

  private static final int LAYOUT_PERSONALLOGINACCOUNTSELECTOR = 32;

  private static final int LAYOUT_PERSONALLOGINBINDUIDACTIVITY = 33;

  private static final int LAYOUT_PERSONALLOGINMAINACTIIVTY = 34;

  private static final int LAYOUT_PERSONALLOGINONEKEY = 35;

  private static final int LAYOUT_PERSONALLOGINONEKEYPRIVACYTIP = 36;

  private static final int LAYOUT_PERSONALLOGINPHONECODEINPUT = 37;

  /**
   * Built from a View array; handled in both overloads.
   */
  private static final int LAYOUT_PERSONALLOGINWAYPANEL = 38;

  /**
   * Built from a View array; handled in both overloads.
   */
  private static final int LAYOUT_PERSONALLOGOUTCONFIRMDIALOG = 39;

  private static final int LAYOUT_PERSONALLOGOUTNOTICEACTIVITY = 40;

  private static final int LAYOUT_PERSONALLOGOUTSUCCESSACTIVITY = 41;

  private static final int LAYOUT_PERSONALMYACCOUNTACTIVITY = 42;

  private static final int LAYOUT_PERSONALONLINESERVICEACTIVITY = 43;

  private static final int LAYOUT_PERSONALORDERSETTINGACTIVITY = 44;

  /**
   * Unlike the dialog layouts above, this one's binding is built from a single view, and the array
   * overload has no case for it.
   */
  private static final int LAYOUT_PERSONALPERMISSIONGUIDEDIALOGCOMP = 45;

  private static final int LAYOUT_PERSONALPHONEVERIFYCODE = 46;

  private static final int LAYOUT_PERSONALPRIVACYSETTINGACTIVITY = 47;

  private static final int LAYOUT_PERSONALREADPREFERACTIVITY = 48;

  private static final int LAYOUT_PERSONALRECHARGERECORDSACTIVITY = 49;

  /**
   * 50 is the last number handled inside getDataBinder's own switch. It would give (50 - 1) / 50 =
   * 0, so it could not be routed to createBindingGroup2 in any case.
   */
  private static final int LAYOUT_PERSONALRECORDSITEMCOMP = 50;

  /**
   * 51 is the first number routed to createBindingGroup2, since (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_PERSONALREQUESTPERMISSIONCOMP = 51;

  private static final int LAYOUT_PERSONALSETTINGACTIVITY = 52;

  private static final int LAYOUT_PERSONALSETTINGITEMSTYLE1COMP = 53;

  private static final int LAYOUT_PERSONALSETTINGITEMSTYLE2COMP = 54;

  private static final int LAYOUT_PERSONALSETTINGITEMSTYLE3COMP = 55;

  private static final int LAYOUT_PERSONALSETTINGITEMSTYLE4COMP = 56;

  private static final int LAYOUT_PERSONALSETTINGITEMSTYLE5COMP = 57;

  private static final int LAYOUT_PERSONALSETTINGITEMSTYLE6COMP = 58;

  /**
   * Number 59 is the only array-built layout above 50. The single-view path reaches it through
   * createBindingGroup2, while the array overload handles it in its own switch.
   */
  private static final int LAYOUT_PERSONALTELEPHONENUMDIALOGCOMP = 59;

  /**
   * 60 is the highest number and equals the initial capacity of both lookup tables. A capacity is
   * only a starting size, so a 61st entry would still fit, but the group test in getDataBinder
   * sends only numbers up to 100 to createBindingGroup2.
   */
  private static final int LAYOUT_PERSONALWECHATLOGIN = 60;

  /**
   * Maps each R.layout id of this module to its local number. It is public and static, filled once
   * when the class loads, and each later call only reads it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(60);

  static {
    // Each put pairs a resource id with the constant of the same name. If two resource ids were
    // given the same number, both would reach the same case and fail its tag check for one of the
    // two layouts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_aboutus_activity, LAYOUT_PERSONALABOUTUSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_account_security_activity, LAYOUT_PERSONALACCOUNTSECURITYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_activity_center_activity, LAYOUT_PERSONALACTIVITYCENTERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_activity_center_item_comp, LAYOUT_PERSONALACTIVITYCENTERITEMCOMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_automatic_purchase_activity, LAYOUT_PERSONALAUTOMATICPURCHASEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_common_confirm_dialog_comp, LAYOUT_PERSONALCOMMONCONFIRMDIALOGCOMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_common_tips_dialog, LAYOUT_PERSONALCOMMONTIPSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_coupon_activity, LAYOUT_PERSONALCOUPONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_coupon_fragment, LAYOUT_PERSONALCOUPONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_coupon_item, LAYOUT_PERSONALCOUPONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_coupon_role_dialog, LAYOUT_PERSONALCOUPONROLEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_exit_account_dialog_comp, LAYOUT_PERSONALEXITACCOUNTDIALOGCOMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_fbk_contact_information_comp, LAYOUT_PERSONALFBKCONTACTINFORMATIONCOMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_fbk_problem_type_comp, LAYOUT_PERSONALFBKPROBLEMTYPECOMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_fbk_problem_type_item_comp, LAYOUT_PERSONALFBKPROBLEMTYPEITEMCOMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_fbk_upload_pictures_add_comp, LAYOUT_PERSONALFBKUPLOADPICTURESADDCOMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_fbk_upload_pictures_comp, LAYOUT_PERSONALFBKUPLOADPICTURESCOMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_fbk_upload_pictures_item_comp, LAYOUT_PERSONALFBKUPLOADPICTURESITEMCOMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_feedback_activity, LAYOUT_PERSONALFEEDBACKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_fragment, LAYOUT_PERSONALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_fragment_activity, LAYOUT_PERSONALFRAGMENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_fragment_header, LAYOUT_PERSONALFRAGMENTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_fragment_kandian, LAYOUT_PERSONALFRAGMENTKANDIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_fragment_vip_expired, LAYOUT_PERSONALFRAGMENTVIPEXPIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_fragment_vip_normal, LAYOUT_PERSONALFRAGMENTVIPNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_fragment_vip_not, LAYOUT_PERSONALFRAGMENTVIPNOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_kd_consume_records_activity, LAYOUT_PERSONALKDCONSUMERECORDSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_kd_consume_records_comp, LAYOUT_PERSONALKDCONSUMERECORDSCOMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_kd_obtian_records_activity, LAYOUT_PERSONALKDOBTIANRECORDSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_login_account_info, LAYOUT_PERSONALLOGINACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_login_account_item, LAYOUT_PERSONALLOGINACCOUNTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_login_account_selector, LAYOUT_PERSONALLOGINACCOUNTSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_login_bind_uid_activity, LAYOUT_PERSONALLOGINBINDUIDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_login_main_actiivty, LAYOUT_PERSONALLOGINMAINACTIIVTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_login_onekey, LAYOUT_PERSONALLOGINONEKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_login_onekey_privacy_tip, LAYOUT_PERSONALLOGINONEKEYPRIVACYTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_login_phone_code_input, LAYOUT_PERSONALLOGINPHONECODEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_login_way_panel, LAYOUT_PERSONALLOGINWAYPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_logout_confirm_dialog, LAYOUT_PERSONALLOGOUTCONFIRMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_logout_notice_activity, LAYOUT_PERSONALLOGOUTNOTICEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_logout_success_activity, LAYOUT_PERSONALLOGOUTSUCCESSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_my_account_activity, LAYOUT_PERSONALMYACCOUNTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_online_service_activity, LAYOUT_PERSONALONLINESERVICEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_order_setting_activity, LAYOUT_PERSONALORDERSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_permission_guide_dialog_comp, LAYOUT_PERSONALPERMISSIONGUIDEDIALOGCOMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_phone_verify_code, LAYOUT_PERSONALPHONEVERIFYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_privacy_setting_activity, LAYOUT_PERSONALPRIVACYSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_read_prefer_activity, LAYOUT_PERSONALREADPREFERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_recharge_records_activity, LAYOUT_PERSONALRECHARGERECORDSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_records_item_comp, LAYOUT_PERSONALRECORDSITEMCOMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_request_permission_comp, LAYOUT_PERSONALREQUESTPERMISSIONCOMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_setting_activity, LAYOUT_PERSONALSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_setting_item_style1_comp, LAYOUT_PERSONALSETTINGITEMSTYLE1COMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_setting_item_style2_comp, LAYOUT_PERSONALSETTINGITEMSTYLE2COMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_setting_item_style3_comp, LAYOUT_PERSONALSETTINGITEMSTYLE3COMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_setting_item_style4_comp, LAYOUT_PERSONALSETTINGITEMSTYLE4COMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_setting_item_style5_comp, LAYOUT_PERSONALSETTINGITEMSTYLE5COMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_setting_item_style6_comp, LAYOUT_PERSONALSETTINGITEMSTYLE6COMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_telephone_num_dialog_comp, LAYOUT_PERSONALTELEPHONENUMDIALOGCOMP);
    // Last of 60 pairs, one for each constant above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_wechat_login, LAYOUT_PERSONALWECHATLOGIN);
  }

  /**
   * Builds the binding for a single inflated root view. Example: R.layout.personal_coupon_item
   * maps to 10, the view's tag must equal "layout/personal_coupon_item_0", and a
   * PersonalCouponItemBindingImpl is returned. A tag mismatch throws instead of returning null,
   * which surfaces a view that was not inflated from the expected layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Converts the global resource id to the local number. Ids from other modules come back as 0,
    // so the method skips everything below and returns null, leaving those layouts to other
    // mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be local, so views of foreign layouts
      // are never required to carry a tag.
      final Object tag = view.getTag();
      // A local layout whose root has no tag cannot be checked against its expected name, so this
      // fails with a RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Covers numbers 1 to 50. Every case either returns a binding or throws, so only numbers
      // with no case here, namely 51 to 60, reach the code after the switch.
      switch(localizedLayoutId) {
        case  LAYOUT_PERSONALABOUTUSACTIVITY: {
          // equals is called on the string literal, so a tag of any other type, or a string with
          // another layout's name, fails the match and leads to the exception below.
          if ("layout/personal_aboutus_activity_0".equals(tag)) {
            return new PersonalAboutusActivityBindingImpl(component, view);
          }
          // The message names the layout and prints the tag actually found, which shows which
          // layout the view really came from.
          throw new IllegalArgumentException("The tag for personal_aboutus_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALACCOUNTSECURITYACTIVITY: {
          if ("layout/personal_account_security_activity_0".equals(tag)) {
            return new PersonalAccountSecurityActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_account_security_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALACTIVITYCENTERACTIVITY: {
          if ("layout/personal_activity_center_activity_0".equals(tag)) {
            return new PersonalActivityCenterActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_activity_center_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALACTIVITYCENTERITEMCOMP: {
          if ("layout/personal_activity_center_item_comp_0".equals(tag)) {
            return new PersonalActivityCenterItemCompBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_activity_center_item_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALAUTOMATICPURCHASEACTIVITY: {
          if ("layout/personal_automatic_purchase_activity_0".equals(tag)) {
            return new PersonalAutomaticPurchaseActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_automatic_purchase_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALCOMMONCONFIRMDIALOGCOMP: {
          if ("layout/personal_common_confirm_dialog_comp_0".equals(tag)) {
            // This binding class's constructor takes an array of root views, so the single view is
            // wrapped in a one-element array. The same class is also built directly from an array
            // in the overload below.
            return new PersonalCommonConfirmDialogCompBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for personal_common_confirm_dialog_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALCOMMONTIPSDIALOG: {
          if ("layout/personal_common_tips_dialog_0".equals(tag)) {
            // Wrapped in a one-element array for the same reason as
            // personal_common_confirm_dialog_comp.
            return new PersonalCommonTipsDialogBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for personal_common_tips_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALCOUPONACTIVITY: {
          if ("layout/personal_coupon_activity_0".equals(tag)) {
            return new PersonalCouponActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_coupon_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALCOUPONFRAGMENT: {
          if ("layout/personal_coupon_fragment_0".equals(tag)) {
            return new PersonalCouponFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_coupon_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALCOUPONITEM: {
          if ("layout/personal_coupon_item_0".equals(tag)) {
            return new PersonalCouponItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_coupon_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALCOUPONROLEDIALOG: {
          if ("layout/personal_coupon_role_dialog_0".equals(tag)) {
            // Wrapped in a one-element array because this constructor takes a View array.
            return new PersonalCouponRoleDialogBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for personal_coupon_role_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALEXITACCOUNTDIALOGCOMP: {
          if ("layout/personal_exit_account_dialog_comp_0".equals(tag)) {
            // Wrapped in a one-element array; the array overload builds this class from the
            // caller's full array instead.
            return new PersonalExitAccountDialogCompBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for personal_exit_account_dialog_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALFBKCONTACTINFORMATIONCOMP: {
          if ("layout/personal_fbk_contact_information_comp_0".equals(tag)) {
            return new PersonalFbkContactInformationCompBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_fbk_contact_information_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALFBKPROBLEMTYPECOMP: {
          if ("layout/personal_fbk_problem_type_comp_0".equals(tag)) {
            return new PersonalFbkProblemTypeCompBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_fbk_problem_type_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALFBKPROBLEMTYPEITEMCOMP: {
          if ("layout/personal_fbk_problem_type_item_comp_0".equals(tag)) {
            return new PersonalFbkProblemTypeItemCompBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_fbk_problem_type_item_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALFBKUPLOADPICTURESADDCOMP: {
          if ("layout/personal_fbk_upload_pictures_add_comp_0".equals(tag)) {
            return new PersonalFbkUploadPicturesAddCompBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_fbk_upload_pictures_add_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALFBKUPLOADPICTURESCOMP: {
          if ("layout/personal_fbk_upload_pictures_comp_0".equals(tag)) {
            return new PersonalFbkUploadPicturesCompBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_fbk_upload_pictures_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALFBKUPLOADPICTURESITEMCOMP: {
          if ("layout/personal_fbk_upload_pictures_item_comp_0".equals(tag)) {
            return new PersonalFbkUploadPicturesItemCompBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_fbk_upload_pictures_item_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALFEEDBACKACTIVITY: {
          if ("layout/personal_feedback_activity_0".equals(tag)) {
            return new PersonalFeedbackActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_feedback_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALFRAGMENT: {
          // Number 20 requires exactly "layout/personal_fragment_0". A root from
          // personal_fragment_activity carries a tag that starts the same way but is longer, so it
          // still fails here.
          if ("layout/personal_fragment_0".equals(tag)) {
            return new PersonalFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALFRAGMENTACTIVITY: {
          if ("layout/personal_fragment_activity_0".equals(tag)) {
            return new PersonalFragmentActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_fragment_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALFRAGMENTHEADER: {
          if ("layout/personal_fragment_header_0".equals(tag)) {
            return new PersonalFragmentHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_fragment_header is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALFRAGMENTKANDIAN: {
          if ("layout/personal_fragment_kandian_0".equals(tag)) {
            return new PersonalFragmentKandianBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_fragment_kandian is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALFRAGMENTVIPEXPIRED: {
          if ("layout/personal_fragment_vip_expired_0".equals(tag)) {
            return new PersonalFragmentVipExpiredBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_fragment_vip_expired is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALFRAGMENTVIPNORMAL: {
          if ("layout/personal_fragment_vip_normal_0".equals(tag)) {
            return new PersonalFragmentVipNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_fragment_vip_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALFRAGMENTVIPNOT: {
          if ("layout/personal_fragment_vip_not_0".equals(tag)) {
            return new PersonalFragmentVipNotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_fragment_vip_not is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALKDCONSUMERECORDSACTIVITY: {
          if ("layout/personal_kd_consume_records_activity_0".equals(tag)) {
            return new PersonalKdConsumeRecordsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_kd_consume_records_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALKDCONSUMERECORDSCOMP: {
          if ("layout/personal_kd_consume_records_comp_0".equals(tag)) {
            return new PersonalKdConsumeRecordsCompBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_kd_consume_records_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALKDOBTIANRECORDSACTIVITY: {
          if ("layout/personal_kd_obtian_records_activity_0".equals(tag)) {
            return new PersonalKdObtianRecordsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_kd_obtian_records_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALLOGINACCOUNTINFO: {
          if ("layout/personal_login_account_info_0".equals(tag)) {
            return new PersonalLoginAccountInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_login_account_info is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALLOGINACCOUNTITEM: {
          if ("layout/personal_login_account_item_0".equals(tag)) {
            return new PersonalLoginAccountItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_login_account_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALLOGINACCOUNTSELECTOR: {
          if ("layout/personal_login_account_selector_0".equals(tag)) {
            return new PersonalLoginAccountSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_login_account_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALLOGINBINDUIDACTIVITY: {
          if ("layout/personal_login_bind_uid_activity_0".equals(tag)) {
            return new PersonalLoginBindUidActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_login_bind_uid_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALLOGINMAINACTIIVTY: {
          // The tag string, the class name and the resource name all share this spelling, so a
          // rename has to change the constant, both lookup tables and this string together.
          if ("layout/personal_login_main_actiivty_0".equals(tag)) {
            return new PersonalLoginMainActiivtyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_login_main_actiivty is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALLOGINONEKEY: {
          if ("layout/personal_login_onekey_0".equals(tag)) {
            return new PersonalLoginOnekeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_login_onekey is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALLOGINONEKEYPRIVACYTIP: {
          if ("layout/personal_login_onekey_privacy_tip_0".equals(tag)) {
            return new PersonalLoginOnekeyPrivacyTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_login_onekey_privacy_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALLOGINPHONECODEINPUT: {
          if ("layout/personal_login_phone_code_input_0".equals(tag)) {
            return new PersonalLoginPhoneCodeInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_login_phone_code_input is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALLOGINWAYPANEL: {
          if ("layout/personal_login_way_panel_0".equals(tag)) {
            // Wrapped in a one-element array because this constructor takes a View array.
            return new PersonalLoginWayPanelBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for personal_login_way_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALLOGOUTCONFIRMDIALOG: {
          if ("layout/personal_logout_confirm_dialog_0".equals(tag)) {
            // Wrapped in a one-element array, as for the other array-built layouts.
            return new PersonalLogoutConfirmDialogBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for personal_logout_confirm_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALLOGOUTNOTICEACTIVITY: {
          if ("layout/personal_logout_notice_activity_0".equals(tag)) {
            return new PersonalLogoutNoticeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_logout_notice_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALLOGOUTSUCCESSACTIVITY: {
          if ("layout/personal_logout_success_activity_0".equals(tag)) {
            return new PersonalLogoutSuccessActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_logout_success_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALMYACCOUNTACTIVITY: {
          if ("layout/personal_my_account_activity_0".equals(tag)) {
            return new PersonalMyAccountActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_my_account_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALONLINESERVICEACTIVITY: {
          if ("layout/personal_online_service_activity_0".equals(tag)) {
            return new PersonalOnlineServiceActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_online_service_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALORDERSETTINGACTIVITY: {
          if ("layout/personal_order_setting_activity_0".equals(tag)) {
            return new PersonalOrderSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_order_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALPERMISSIONGUIDEDIALOGCOMP: {
          if ("layout/personal_permission_guide_dialog_comp_0".equals(tag)) {
            // Built from the single view, unlike the dialog layouts above. The array overload has
            // no case for this layout and returns null for it.
            return new PersonalPermissionGuideDialogCompBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_permission_guide_dialog_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALPHONEVERIFYCODE: {
          if ("layout/personal_phone_verify_code_0".equals(tag)) {
            return new PersonalPhoneVerifyCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_phone_verify_code is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALPRIVACYSETTINGACTIVITY: {
          if ("layout/personal_privacy_setting_activity_0".equals(tag)) {
            return new PersonalPrivacySettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_privacy_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALREADPREFERACTIVITY: {
          if ("layout/personal_read_prefer_activity_0".equals(tag)) {
            return new PersonalReadPreferActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_read_prefer_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALRECHARGERECORDSACTIVITY: {
          if ("layout/personal_recharge_records_activity_0".equals(tag)) {
            return new PersonalRechargeRecordsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_recharge_records_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALRECORDSITEMCOMP: {
          if ("layout/personal_records_item_comp_0".equals(tag)) {
            // Number 50, the last case in this switch. Any number above it falls through to the
            // group test below.
            return new PersonalRecordsItemCompBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_records_item_comp is invalid. Received: " + tag);
        }
      }
      // layouts 51 to 60 are handled by the second group
      if ((localizedLayoutId - 1) / 50 == 1) {
        // Worked example: number 55 gives (55 - 1) / 50 = 1 and is passed on with the tag already
        // read, so createBindingGroup2 does not read or null-check it again. A number above 100
        // would give 2 or more and be skipped, but no such number exists in the table.
        return createBindingGroup2(component, view, localizedLayoutId, tag);
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP. Every local number
    // from 1 to 60 either returns or throws in a case above, or is handed to createBindingGroup2.
    return null;
  }

  /**
   * Builds a binding from several root views. Only seven layouts have a case here. For any other
   * local layout, including every single-view one such as personal_aboutus_activity, the switch
   * falls through and null is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so index 0 below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The remaining views in the array are handed to the
      // constructor without a tag check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch does not call createBindingGroup2. The one array layout above 50,
      // personal_telephone_num_dialog_comp (number 59), has its own case here.
      switch(localizedLayoutId) {
        case  LAYOUT_PERSONALCOMMONCONFIRMDIALOGCOMP: {
          if ("layout/personal_common_confirm_dialog_comp_0".equals(tag)) {
            // The caller's whole array is passed on unchanged, unlike the single-view overload,
            // which wraps one view.
            return new PersonalCommonConfirmDialogCompBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for personal_common_confirm_dialog_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALCOMMONTIPSDIALOG: {
          if ("layout/personal_common_tips_dialog_0".equals(tag)) {
            return new PersonalCommonTipsDialogBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for personal_common_tips_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALCOUPONROLEDIALOG: {
          if ("layout/personal_coupon_role_dialog_0".equals(tag)) {
            return new PersonalCouponRoleDialogBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for personal_coupon_role_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALEXITACCOUNTDIALOGCOMP: {
          if ("layout/personal_exit_account_dialog_comp_0".equals(tag)) {
            return new PersonalExitAccountDialogCompBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for personal_exit_account_dialog_comp is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALLOGINWAYPANEL: {
          if ("layout/personal_login_way_panel_0".equals(tag)) {
            return new PersonalLoginWayPanelBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for personal_login_way_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALLOGOUTCONFIRMDIALOG: {
          if ("layout/personal_logout_confirm_dialog_0".equals(tag)) {
            return new PersonalLogoutConfirmDialogBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for personal_logout_confirm_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALTELEPHONENUMDIALOGCOMP: {
          // Number 59 is above 50 yet handled directly, because this switch is not split into
          // groups.
          if ("layout/personal_telephone_num_dialog_comp_0".equals(tag)) {
            return new PersonalTelephoneNumDialogCompBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for personal_telephone_num_dialog_comp is invalid. Received: " + tag);
        }
      }
    }
    // Returned for unknown resource ids and for local layouts with no array case. Example:
    // personal_aboutus_activity maps to 1, has no case here, and so gets null.
    return null;
  }

  /**
   * Second half of the single-view dispatch, for numbers 51 to 60. It relies on getDataBinder
   * having read the tag and rejected null. If called with a null tag, every case throws
   * IllegalArgumentException, because equals on the literal returns false.
   */
  public final ViewDataBinding createBindingGroup2(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Example: number 56 selects personal_setting_item_style4_comp and returns a binding only if
    // the tag is "layout/personal_setting_item_style4_comp_0"; otherwise it throws.
    switch(localizedLayoutId) {
      case  LAYOUT_PERSONALREQUESTPERMISSIONCOMP: {
        if ("layout/personal_request_permission_comp_0".equals(tag)) {
          // Cases in this group follow the same return-or-throw rule as those in getDataBinder, so
          // a mismatched tag never yields null.
          return new PersonalRequestPermissionCompBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for personal_request_permission_comp is invalid. Received: " + tag);
      }
      case  LAYOUT_PERSONALSETTINGACTIVITY: {
        if ("layout/personal_setting_activity_0".equals(tag)) {
          return new PersonalSettingActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for personal_setting_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_PERSONALSETTINGITEMSTYLE1COMP: {
        if ("layout/personal_setting_item_style1_comp_0".equals(tag)) {
          return new PersonalSettingItemStyle1CompBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for personal_setting_item_style1_comp is invalid. Received: " + tag);
      }
      case  LAYOUT_PERSONALSETTINGITEMSTYLE2COMP: {
        if ("layout/personal_setting_item_style2_comp_0".equals(tag)) {
          return new PersonalSettingItemStyle2CompBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for personal_setting_item_style2_comp is invalid. Received: " + tag);
      }
      case  LAYOUT_PERSONALSETTINGITEMSTYLE3COMP: {
        if ("layout/personal_setting_item_style3_comp_0".equals(tag)) {
          return new PersonalSettingItemStyle3CompBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for personal_setting_item_style3_comp is invalid. Received: " + tag);
      }
      case  LAYOUT_PERSONALSETTINGITEMSTYLE4COMP: {
        if ("layout/personal_setting_item_style4_comp_0".equals(tag)) {
          return new PersonalSettingItemStyle4CompBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for personal_setting_item_style4_comp is invalid. Received: " + tag);
      }
      case  LAYOUT_PERSONALSETTINGITEMSTYLE5COMP: {
        if ("layout/personal_setting_item_style5_comp_0".equals(tag)) {
          return new PersonalSettingItemStyle5CompBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for personal_setting_item_style5_comp is invalid. Received: " + tag);
      }
      case  LAYOUT_PERSONALSETTINGITEMSTYLE6COMP: {
        if ("layout/personal_setting_item_style6_comp_0".equals(tag)) {
          return new PersonalSettingItemStyle6CompBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for personal_setting_item_style6_comp is invalid. Received: " + tag);
      }
      case  LAYOUT_PERSONALTELEPHONENUMDIALOGCOMP: {
        if ("layout/personal_telephone_num_dialog_comp_0".equals(tag)) {
          // Wrapped in a one-element array because this constructor takes a View array, as for the
          // array-built dialog layouts in the first group.
          return new PersonalTelephoneNumDialogCompBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for personal_telephone_num_dialog_comp is invalid. Received: " + tag);
      }
      case  LAYOUT_PERSONALWECHATLOGIN: {
        if ("layout/personal_wechat_login_0".equals(tag)) {
          return new PersonalWechatLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for personal_wechat_login is invalid. Received: " + tag);
      }
    }
    // Reached only for a number with no case here, such as 1 to 50 when this method is called
    // directly; getDataBinder never passes such a number.
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its R.layout id. A null tag returns 0 without
   * touching the map, and any string other than the 60 known tags also returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map returns null for an unknown tag, and the check on the next line turns that into 0
    // before unboxing, which avoids a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a binding variable id. Only id 0 is registered, as "_all"; any other id
   * gives null because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on every call, holding new instances of 17 mappers in a fixed order. The
   * initial capacity of 17 equals the number of adds, so the list never has to grow.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(17);
    // The data-binding library's base adapter mapper comes first; the remaining sixteen come from
    // com.dz packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dz.business.base.DataBinderMapperImpl());
    result.add(new com.dz.business.bridge.DataBinderMapperImpl());
    result.add(new com.dz.business.repository.DataBinderMapperImpl());
    result.add(new com.dz.business.track.DataBinderMapperImpl());
    result.add(new com.dz.foundation.base.DataBinderMapperImpl());
    result.add(new com.dz.foundation.event.DataBinderMapperImpl());
    result.add(new com.dz.foundation.imageloader.DataBinderMapperImpl());
    result.add(new com.dz.foundation.network.DataBinderMapperImpl());
    result.add(new com.dz.foundation.router.DataBinderMapperImpl());
    result.add(new com.dz.foundation.ui.DataBinderMapperImpl());
    result.add(new com.dz.platform.common.DataBinderMapperImpl());
    result.add(new com.dz.platform.hume.base.DataBinderMapperImpl());
    result.add(new com.dz.platform.login.DataBinderMapperImpl());
    result.add(new com.dz.platform.pay.base.DataBinderMapperImpl());
    result.add(new com.dz.platform.pay.paycore.DataBinderMapperImpl());
    result.add(new com.dz.platform.uplog.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table behind convertBrIdToString, sized for its single entry and filled once when the class
   * loads.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is named "_all"; no other variable id is registered in this table.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Table behind getLayoutId, mapping each of the 60 tag strings to its resource id. Each key is
   * the same string the single-view dispatch compares for that layout, so a tag that getLayoutId
   * resolves will pass that check for the id it returns.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(60);

    static {
      // Keys follow the pattern "layout/" plus the layout name plus "_0". A tag with the same name
      // but any other suffix is not found, and getLayoutId returns 0 for it.
      sKeys.put("layout/personal_aboutus_activity_0", R.layout.personal_aboutus_activity);
      sKeys.put("layout/personal_account_security_activity_0", R.layout.personal_account_security_activity);
      sKeys.put("layout/personal_activity_center_activity_0", R.layout.personal_activity_center_activity);
      sKeys.put("layout/personal_activity_center_item_comp_0", R.layout.personal_activity_center_item_comp);
      sKeys.put("layout/personal_automatic_purchase_activity_0", R.layout.personal_automatic_purchase_activity);
      sKeys.put("layout/personal_common_confirm_dialog_comp_0", R.layout.personal_common_confirm_dialog_comp);
      sKeys.put("layout/personal_common_tips_dialog_0", R.layout.personal_common_tips_dialog);
      sKeys.put("layout/personal_coupon_activity_0", R.layout.personal_coupon_activity);
      sKeys.put("layout/personal_coupon_fragment_0", R.layout.personal_coupon_fragment);
      sKeys.put("layout/personal_coupon_item_0", R.layout.personal_coupon_item);
      sKeys.put("layout/personal_coupon_role_dialog_0", R.layout.personal_coupon_role_dialog);
      sKeys.put("layout/personal_exit_account_dialog_comp_0", R.layout.personal_exit_account_dialog_comp);
      sKeys.put("layout/personal_fbk_contact_information_comp_0", R.layout.personal_fbk_contact_information_comp);
      sKeys.put("layout/personal_fbk_problem_type_comp_0", R.layout.personal_fbk_problem_type_comp);
      sKeys.put("layout/personal_fbk_problem_type_item_comp_0", R.layout.personal_fbk_problem_type_item_comp);
      sKeys.put("layout/personal_fbk_upload_pictures_add_comp_0", R.layout.personal_fbk_upload_pictures_add_comp);
      sKeys.put("layout/personal_fbk_upload_pictures_comp_0", R.layout.personal_fbk_upload_pictures_comp);
      sKeys.put("layout/personal_fbk_upload_pictures_item_comp_0", R.layout.personal_fbk_upload_pictures_item_comp);
      sKeys.put("layout/personal_feedback_activity_0", R.layout.personal_feedback_activity);
      sKeys.put("layout/personal_fragment_0", R.layout.personal_fragment);
      sKeys.put("layout/personal_fragment_activity_0", R.layout.personal_fragment_activity);
      sKeys.put("layout/personal_fragment_header_0", R.layout.personal_fragment_header);
      sKeys.put("layout/personal_fragment_kandian_0", R.layout.personal_fragment_kandian);
      sKeys.put("layout/personal_fragment_vip_expired_0", R.layout.personal_fragment_vip_expired);
      sKeys.put("layout/personal_fragment_vip_normal_0", R.layout.personal_fragment_vip_normal);
      sKeys.put("layout/personal_fragment_vip_not_0", R.layout.personal_fragment_vip_not);
      sKeys.put("layout/personal_kd_consume_records_activity_0", R.layout.personal_kd_consume_records_activity);
      sKeys.put("layout/personal_kd_consume_records_comp_0", R.layout.personal_kd_consume_records_comp);
      sKeys.put("layout/personal_kd_obtian_records_activity_0", R.layout.personal_kd_obtian_records_activity);
      sKeys.put("layout/personal_login_account_info_0", R.layout.personal_login_account_info);
      sKeys.put("layout/personal_login_account_item_0", R.layout.personal_login_account_item);
      sKeys.put("layout/personal_login_account_selector_0", R.layout.personal_login_account_selector);
      sKeys.put("layout/personal_login_bind_uid_activity_0", R.layout.personal_login_bind_uid_activity);
      sKeys.put("layout/personal_login_main_actiivty_0", R.layout.personal_login_main_actiivty);
      sKeys.put("layout/personal_login_onekey_0", R.layout.personal_login_onekey);
      sKeys.put("layout/personal_login_onekey_privacy_tip_0", R.layout.personal_login_onekey_privacy_tip);
      sKeys.put("layout/personal_login_phone_code_input_0", R.layout.personal_login_phone_code_input);
      sKeys.put("layout/personal_login_way_panel_0", R.layout.personal_login_way_panel);
      sKeys.put("layout/personal_logout_confirm_dialog_0", R.layout.personal_logout_confirm_dialog);
      sKeys.put("layout/personal_logout_notice_activity_0", R.layout.personal_logout_notice_activity);
      sKeys.put("layout/personal_logout_success_activity_0", R.layout.personal_logout_success_activity);
      sKeys.put("layout/personal_my_account_activity_0", R.layout.personal_my_account_activity);
      sKeys.put("layout/personal_online_service_activity_0", R.layout.personal_online_service_activity);
      sKeys.put("layout/personal_order_setting_activity_0", R.layout.personal_order_setting_activity);
      sKeys.put("layout/personal_permission_guide_dialog_comp_0", R.layout.personal_permission_guide_dialog_comp);
      sKeys.put("layout/personal_phone_verify_code_0", R.layout.personal_phone_verify_code);
      sKeys.put("layout/personal_privacy_setting_activity_0", R.layout.personal_privacy_setting_activity);
      sKeys.put("layout/personal_read_prefer_activity_0", R.layout.personal_read_prefer_activity);
      sKeys.put("layout/personal_recharge_records_activity_0", R.layout.personal_recharge_records_activity);
      sKeys.put("layout/personal_records_item_comp_0", R.layout.personal_records_item_comp);
      sKeys.put("layout/personal_request_permission_comp_0", R.layout.personal_request_permission_comp);
      sKeys.put("layout/personal_setting_activity_0", R.layout.personal_setting_activity);
      sKeys.put("layout/personal_setting_item_style1_comp_0", R.layout.personal_setting_item_style1_comp);
      sKeys.put("layout/personal_setting_item_style2_comp_0", R.layout.personal_setting_item_style2_comp);
      sKeys.put("layout/personal_setting_item_style3_comp_0", R.layout.personal_setting_item_style3_comp);
      sKeys.put("layout/personal_setting_item_style4_comp_0", R.layout.personal_setting_item_style4_comp);
      sKeys.put("layout/personal_setting_item_style5_comp_0", R.layout.personal_setting_item_style5_comp);
      sKeys.put("layout/personal_setting_item_style6_comp_0", R.layout.personal_setting_item_style6_comp);
      sKeys.put("layout/personal_telephone_num_dialog_comp_0", R.layout.personal_telephone_num_dialog_comp);
      // Last of 60 entries, matching the 60 pairs in INTERNAL_LAYOUT_ID_LOOKUP one for one.
      sKeys.put("layout/personal_wechat_login_0", R.layout.personal_wechat_login);
    }
  }
}
