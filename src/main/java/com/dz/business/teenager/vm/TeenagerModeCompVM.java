/*
 * Turns the teenager-mode policy paragraph into text whose four bracketed policy titles open web
 * pages when tapped. buildPolicyText fills the titles into a string resource. buildClickableText
 * attaches one shared PolicySpanClickListener to each title. When a title is clicked, the listener
 * maps it back to a URL from PageUrls and passes that URL to openWebPage.
 */
package com.dz.business.teenager.vm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.dz.business.base.vm.ComponentVM;
import com.dz.business.base.web.WebMR;
import com.dz.business.base.web.intent.WebViewIntent;
import com.dz.business.teenager.R;

import app.domain.PageUrls;
import app.ui.span.ClickableSpanKt;
import app.ui.span.OnSpanClickListener;

import java.util.Arrays;

public final class TeenagerModeCompVM extends ComponentVM {

    // Opens the web page that belongs to the clicked policy title
    public static final class PolicySpanClickListener implements OnSpanClickListener {
        public TeenagerModeCompVM viewModel;

        public PolicySpanClickListener(TeenagerModeCompVM teenagerModeCompVM) {
            this.viewModel = teenagerModeCompVM;
        }

        @Override
        public void onSpanClick(View widget, String clickContent) {
            // Matching is by exact text, so each case literal must equal a title marked in
            // buildClickableText. Clicked text with no matching case does nothing.
            switch (clickContent) {
                case "《用户协议》":
                    this.viewModel.openWebPage(PageUrls.companion.getAgreementUrl());
                    break;
                case "《青少年文明公约》":
                    this.viewModel.openWebPage(PageUrls.companion.getTableUrl());
                    break;
                case "《儿童个人信息保护规则》":
                    this.viewModel.openWebPage(PageUrls.companion.getSdkUrl());
                    break;
                case "《隐私政策》":
                    this.viewModel.openWebPage(PageUrls.companion.getPrivacyPolicyUrl());
                    break;
                default:
                    break;
            }
        }
    }

    @SuppressLint({"ResourceType"})
    public final CharSequence buildPolicyText(Context context) {
        String string = context.getString(R.string.teenager_policy_content);
        // The resource string's placeholders receive the four titles in the order listed in this
        // array.
        String format = String.format(string, Arrays.copyOf(new Object[]{"《用户协议》", "《隐私政策》", "《儿童个人信息保护规则》", "《青少年文明公约》"}, 4));
        return buildClickableText(context, format);
    }

    public final CharSequence buildClickableText(Context context, String str) {
        PolicySpanClickListener listener = new PolicySpanClickListener(this);
        // The first call creates the SpannableString from str, and the later calls mark more
        // titles on that same object. All four titles therefore share one listener and end up in
        // the one returned value.
        SpannableString spannable = ClickableSpanKt.createClickableSpan$default(str, context, "《用户协议》", listener, null, null, 24, null);
        ClickableSpanKt.applyClickableSpan$default(spannable, context, "《隐私政策》", listener, null, null, 24, null);
        ClickableSpanKt.applyClickableSpan$default(spannable, context, "《儿童个人信息保护规则》", listener, null, null, 24, null);
        ClickableSpanKt.applyClickableSpan$default(spannable, context, "《青少年文明公约》", listener, null, null, 24, null);
        return spannable;
    }

    /**
     * Each call starts a new web view page for the given URL through the WebMR singleton.
     */
    public final void openWebPage(String url) {
        WebViewIntent webViewPage = WebMR.Companion.getInstance().webViewPage();
        webViewPage.setUrl(url);
        webViewPage.start();
    }
}
