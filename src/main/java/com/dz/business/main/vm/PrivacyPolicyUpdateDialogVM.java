/*
 * Builds the body text of the privacy-policy update dialog. buildUpdateContent fills a string
 * resource with the two bracketed agreement titles. It then passes the result to
 * linkifyAgreements, which turns each title into a colored clickable span. Tapping a span opens
 * the matching page URL through openWebPage, which starts the web view route.
 */
package com.dz.business.main.vm;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.dz.business.base.main.intent.PrivacyPolicyUpdateIntent;
import com.dz.business.base.vm.PageVM;
import com.dz.business.base.web.WebMR;
import com.dz.business.base.web.intent.WebViewIntent;
import com.dz.business.main.R;

import app.domain.PageUrls;
import app.ui.span.ClickableSpanKt;
import app.ui.span.OnSpanClickListener;

import java.util.Arrays;

public final class PrivacyPolicyUpdateDialogVM extends PageVM<PrivacyPolicyUpdateIntent> {

    public final CharSequence buildUpdateContent(Context context) {
        String string = context.getString(R.string.main_privacy_policy_update_content2);
        // The two titles fill the resource's format specifiers in this order, and the same literal
        // strings are matched again in linkifyAgreements, so text and literals must stay in step.
        String content = String.format(string, Arrays.copyOf(new Object[]{"《用户协议》", "《隐私政策》"}, 2));
        return linkifyAgreements(context, content);
    }

    public final CharSequence linkifyAgreements(Context context, String content) {
        OnSpanClickListener listener = new OnSpanClickListener() {
            @Override
            public void onSpanClick(View widget, String clickContent) {
                // The click handler picks a URL by comparing the clicked text to the same title
                // literals used to build the spans, so changing one without the other leaves a
                // link that opens nothing.
                if ("《用户协议》".equals(clickContent)) {
                    openWebPage(PageUrls.companion.getAgreementUrl());
                } else if ("《隐私政策》".equals(clickContent)) {
                    openWebPage(PageUrls.companion.getPrivacyPolicyUrl());
                }
            }
        };
        int linkColorResId = R.color.common_FF4C8FE4;
        SpannableString span = ClickableSpanKt.createClickableSpan(
                content, context, "《用户协议》", listener, linkColorResId, true);
        // The second title is applied onto the span returned by the first call, so both links,
        // sharing one listener and color, end up in a single SpannableString.
        ClickableSpanKt.applyClickableSpan(span, context, "《隐私政策》", listener, linkColorResId, true);
        return span;
    }

    public final void openWebPage(String url) {
        WebViewIntent webViewIntent = WebMR.Companion.getInstance().webViewPage();
        // The URL must be set on the intent before start, since start launches the page with
        // whatever the intent holds.
        webViewIntent.setUrl(url);
        webViewIntent.start();
    }
}
