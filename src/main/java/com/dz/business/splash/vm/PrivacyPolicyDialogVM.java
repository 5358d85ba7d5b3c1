/*
 * Backs the privacy dialog and its hold dialog. It exposes the route intent that carries their
 * agree and refuse callbacks. It also builds the policy text, in which the two bracketed document
 * titles become clickable spans. A click on either span opens the matching agreement or privacy
 * page in the in-app web view.
 */
package com.dz.business.splash.vm;

import android.content.Context;
import android.view.View;

import com.dz.business.base.splash.intent.PrivacyPolicyIntent;
import com.dz.business.base.vm.PageVM;
import com.dz.business.base.web.WebMR;
import com.dz.business.base.web.intent.WebViewIntent;
import com.dz.business.splash.R;

import app.domain.PageUrls;
import app.ui.span.ClickableSpanKt;
import app.ui.span.OnSpanClickListener;

/**
 * 隐私政策弹窗与挽留弹窗共用的 ViewModel。
 */
public final class PrivacyPolicyDialogVM extends PageVM<PrivacyPolicyIntent> {

    /** 弹窗的路由意图，承载同意与拒绝回调。 */
    public final PrivacyPolicyIntent getPolicyIntent() {
        return getIntent();
    }

    /**
     * 政策文案，其中《用户协议》《隐私政策》可点击打开对应网页。
     */
    public final CharSequence buildPolicyText(Context context) {
        // Both titles are inserted into the string resource's two placeholders, so the resource
        // must contain exactly those two format slots.
        String content = context.getString(R.string.splash_privacy_policy_content, "《用户协议》", "《隐私政策》");
        OnSpanClickListener listener = new OnSpanClickListener() {
            @Override
            public void onSpanClick(View widget, String clickContent) {
                // Spans are matched by their clicked text, so these literals must equal the ones
                // passed when the spans are created; a click on any other text does nothing.
                if ("《用户协议》".equals(clickContent)) {
                    openWebPage(PageUrls.companion.getAgreementUrl());
                } else if ("《隐私政策》".equals(clickContent)) {
                    openWebPage(PageUrls.companion.getPrivacyPolicyUrl());
                }
            }
        };
        // This is a color resource id, passed to the span helpers as it is.
        int linkColor = R.color.splash_link;
        // The user-agreement span is created on the plain content first, then the privacy span is
        // applied to that result, so both links share one listener and one color.
        return ClickableSpanKt.applyClickableSpan(
                ClickableSpanKt.createClickableSpan(content, context, "《用户协议》", listener, linkColor, false),
                context, "《隐私政策》", listener, linkColor, false);
    }

    /**
     * The URL is set on a fresh web view intent before start, so each click opens its own page.
     */
    private void openWebPage(String url) {
        WebViewIntent webViewIntent = WebMR.Companion.getInstance().webViewPage();
        webViewIntent.setUrl(url);
        webViewIntent.start();
    }
}
