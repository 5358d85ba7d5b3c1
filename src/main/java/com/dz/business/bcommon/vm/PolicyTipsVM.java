/*
 * Builds the agreement sentence and the button labels for a policy tips dialog from the routed
 * PolicyTipsDialogIntent. updateButtonTexts picks the title and button texts from policyType.
 * buildProtocolText picks the sentence and then passes it to buildClickableText, which turns each
 * known agreement name into a clickable span. A click opens the matching page through openWebPage
 * and reports a page click event. protocolName and protocolUrl are shared state: buildProtocolText
 * fills them, and the click listener reads them when a click happens.
 */
package com.dz.business.bcommon.vm;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.dz.business.base.bcommon.intent.PolicyTipsDialogIntent;
import com.dz.business.base.vm.PageVM;
import com.dz.business.base.web.WebMR;
import com.dz.business.base.web.intent.WebViewIntent;
import com.dz.business.bcommon.R;
import com.dz.business.track.events.DzTrackEvents;

import app.domain.PageUrls;
import app.common.util.ConfigStore;
import app.ui.span.OnSpanClickListener;
import app.ui.span.ClickableSpanKt;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public final class PolicyTipsVM extends PageVM<PolicyTipsDialogIntent> {

    /**
     * Holds the extra agreement name wrapped in 《》 once a policyType 2 intent supplies JSON; it is
     * empty until then and keeps its value across calls.
     */
    public String protocolName = "";
    public String protocolUrl = "";
    public String title = "";
    public String confirmText = "";
    public String cancelText = "";

    public final String getTitle() {
        return title;
    }

    public final String getConfirmText() {
        return confirmText;
    }

    public final String getCancelText() {
        return cancelText;
    }

    /**
     * 构建带点击事件的协议文案。
     *
     * @param context 页面上下文
     * @return 已绑定点击事件的可点击文本
     */
    public final CharSequence buildProtocolText(Context context) {
        String text = "";
        // A null intent or a null policyType matches no branch, so text stays empty and is still
        // passed to buildClickableText.
        Integer policyType = getIntent() == null ? null : getIntent().getPolicyType();
        if ((policyType != null && policyType == 1) || (policyType != null && policyType == 2)) {
            text = "请阅读并同意" + ConfigStore.helper.getSeparatorText() + "《用户协议》和《隐私政策》";
            // 闪验登录
            if (policyType == 2) {
                PolicyTipsDialogIntent intent = getIntent();
                String shanYanPolicy = intent == null ? null : intent.getShanYanPolicy();
                // 解析协议名称与协议链接
                if (shanYanPolicy != null) {
                    final JSONObject jsonObject;
                    try {
                        // rethrow throws e itself, so the caller sees the JSONException even
                        // though this method declares no checked exceptions.
                        jsonObject = new JSONObject(shanYanPolicy);
                    } catch (JSONException e) {
                        throw rethrow(e);
                    }
                    // optString gives an empty string for a missing key, so an absent name becomes
                    // 《》. Example: {"protocolName":"A","protocolUrl":"u"} yields protocolName 《A》
                    // and protocolUrl u.
                    String optString = jsonObject.optString("protocolName");
                    protocolName = "《" + optString + "》";
                    protocolUrl = jsonObject.optString("protocolUrl");
                }
                // If shanYanPolicy was null, protocolName keeps its previous value, which is empty
                // on a fresh instance.
                text = "请阅读并同意" + ConfigStore.helper.getSeparatorText() +
                        "《用户协议》和《隐私政策》以及" + protocolName;
            }
        } else if ((policyType != null && policyType == 3) ||
                (policyType != null && policyType == 4) ||
                (policyType != null && policyType == 5) ||
                (policyType != null && policyType == 6) ||
                (policyType != null && policyType == 7)
        ) {
            // Example: gearLx 3 lists both the super member and auto-renewal agreements, 2 lists
            // only the former, and null or any other value falls back to 《充值协议》.
            Integer gearLx = getIntent() == null ? null : getIntent().getGearLx();
            text = "充值前请先阅读并同意" + ConfigStore.helper.getSeparatorText() + (
                    gearLx != null && gearLx == 2 ? "《超级会员服务协议》"
                            : gearLx != null && gearLx == 3 ? "《超级会员服务协议》和《自动续费协议》"
                            : "《充值协议》"
            );
        }
        return buildClickableText(context, text);
    }

    public final CharSequence buildClickableText(Context context, String text) {
        // The checks run in order, so if protocolName equals a fixed agreement name, the fixed URL
        // wins; a click matching no name still reports the event below.
        final OnSpanClickListener listener = new OnSpanClickListener() {
            @Override
            public void onSpanClick(View widget, String clickContent) {
                if (Objects.equals(clickContent, "《用户协议》")) {
                    openWebPage(PageUrls.companion.getAgreementUrl(), null);
                } else if (Objects.equals(clickContent, "《隐私政策》")) {
                    openWebPage(PageUrls.companion.getPrivacyPolicyUrl(), null);
                } else if (Objects.equals(clickContent, "《充值协议》")) {
                    openWebPage(PageUrls.companion.getSignRuleUrl(), null);
                } else if (Objects.equals(clickContent, "《超级会员服务协议》")) {
                    openWebPage(PageUrls.companion.getNewVipUrl(), null);
                } else if (Objects.equals(clickContent, "《自动续费协议》")) {
                    openWebPage(PageUrls.companion.getProtectionRulesUrl(), null);
                } else if (Objects.equals(clickContent, protocolName)) {
                    openWebPage(protocolUrl, protocolName);
                }
                // Reported on every click, matched or not, with the intent's pType, or null when
                // there is no intent.
                DzTrackEvents.Companion.getInstance().getPageClickEvent()
                        .setPtype(getIntent() == null ? null : getIntent().getPType())
                        .setButtonFunction("web")
                        .setEleContent(clickContent)
                        .report();
            }
        };
        int linkColor = R.color.common_FF555555;
        // createClickableSpan builds the SpannableString and marks 《用户协议》; each applyClickableSpan
        // call adds spans to that same object, so all the names share one listener and one colour.
        final SpannableString spannableString = ClickableSpanKt.createClickableSpan(text, context, "《用户协议》", listener, linkColor, true);
        ClickableSpanKt.applyClickableSpan(spannableString, context, "《隐私政策》", listener, linkColor, true);
        ClickableSpanKt.applyClickableSpan(spannableString, context, "《充值协议》", listener, linkColor, true);
        ClickableSpanKt.applyClickableSpan(spannableString, context, "《超级会员服务协议》", listener, linkColor, true);
        ClickableSpanKt.applyClickableSpan(spannableString, context, "《自动续费协议》", listener, linkColor, true);
        // Uses protocolName as it stands now, which buildProtocolText fills in before it calls
        // this method.
        ClickableSpanKt.applyClickableSpan(spannableString, context, protocolName, listener, linkColor, true);
        return spannableString;
    }

    public final void openWebPage(String url, String title) {
        final WebViewIntent webViewIntent = WebMR.Companion.getInstance().webViewPage();
        webViewIntent.setUrl(url);
        // The built-in agreement links pass null, so only the extra agreement sets a title on the
        // web intent.
        boolean titleEmpty = (title == null || title.length() == 0);
        if (titleEmpty == false) {
            webViewIntent.setTitle(title);
        }

        webViewIntent.start();
    }

    public final void updateButtonTexts() {
        // Types 1 and 2 get the login texts; any other value, including a null intent or type,
        // gets the recharge texts.
        Integer policyType = getIntent() == null ? null : getIntent().getPolicyType();
        if ((policyType != null && policyType == 1) ||
                (policyType != null && policyType == 2)) {
            title = "服务协议及隐私政策";
            confirmText = "同意并登录";
            cancelText = "放弃登录";
        } else {
            title = "充值协议";
            confirmText = "同意并充值";
            cancelText = "放弃充值";
        }
    }

    /** 不声明受检异常地重新抛出原异常。 */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to the type parameter lets the original Throwable escape without
        // wrapping, so the declared RuntimeException is never returned.
        throw (T) thrown;
    }
}
