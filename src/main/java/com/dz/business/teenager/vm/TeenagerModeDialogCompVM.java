/*
 * Builds the teenager-mode dialog's description and makes two of its policy titles open web pages
 * when tapped. buildDialogText puts an indent and the app name from ConfigStore in front of the
 * resource text, fills in the two titles, and hands the result to buildClickableText. That method
 * colors each title and attaches a PolicySpanClickListener, which sends the click through
 * openWebPage.
 */
package com.dz.business.teenager.vm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.dz.business.base.vm.PageVM;
import com.dz.business.base.web.WebMR;
import com.dz.business.base.web.intent.WebViewIntent;
import com.dz.business.teenager.R;
import com.dz.platform.common.router.DialogRouteIntent;

import app.domain.PageUrls;
import app.common.util.ConfigStore;
import app.ui.span.ClickableSpanKt;
import app.ui.span.OnSpanClickListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class TeenagerModeDialogCompVM extends PageVM<DialogRouteIntent> {

    // Opens the web page that belongs to the clicked policy title
    public static final class PolicySpanClickListener implements OnSpanClickListener {
        public TeenagerModeDialogCompVM viewModel;

        public PolicySpanClickListener(TeenagerModeDialogCompVM teenagerModeDialogCompVM) {
            this.viewModel = teenagerModeDialogCompVM;
        }

        @Override
        public void onSpanClick(View widget, String clickContent) {
            // Any clicked text other than these two titles is ignored. The literals must match the
            // ones marked in buildClickableText.
            if (Intrinsics.areEqual(clickContent, "《儿童个人信息保护规则》")) {
                this.viewModel.openWebPage(PageUrls.companion.getSdkUrl());
            } else if (Intrinsics.areEqual(clickContent, "《青少年文明公约》")) {
                this.viewModel.openWebPage(PageUrls.companion.getTableUrl());
            }
        }
    }

    @SuppressLint({"ResourceType"})
    public final CharSequence buildDialogText(Context context) {
        // The indent and app name are part of the format string
        String format = String.format("　　" + ConfigStore.helper.getAppName() + context.getString(R.string.teenager_mode_dialog_dec), Arrays.copyOf(new Object[]{"《儿童个人信息保护规则》", "《青少年文明公约》"}, 2));
        // The format arguments fill the resource's placeholders in this order: the children's
        // rules title first, then the youth convention title.
        return buildClickableText(context, format);
    }

    public final CharSequence buildClickableText(Context context, String str) {
        PolicySpanClickListener listener = new PolicySpanClickListener(this);
        // Both titles are given this same color resource.
        int linkColor = R.color.common_FF4C8FE4;
        SpannableString spannable = ClickableSpanKt.createClickableSpan$default(str, context, "《儿童个人信息保护规则》", listener, linkColor, null, 16, null);
        ClickableSpanKt.applyClickableSpan$default(spannable, context, "《青少年文明公约》", listener, linkColor, null, 16, null);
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
