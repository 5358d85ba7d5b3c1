/*
 * Marks the first occurrence of a substring in a text as a clickable link and can also colour it.
 * applyClickable changes an existing SpannableString in place and returns that same object;
 * createClickable first wraps a plain string. A link calls its listener at most once per 500 ms
 * across every ClickableLink, because the last accepted time is a single static field. Each link
 * draws its underline according to its own flag.
 */
package app.ui.span;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.jvm.internal.Intrinsics;


public final class ClickableSpanHelper {
    public static final ClickableSpanHelper instance = new ClickableSpanHelper();
    /**
     * Wall-clock millis of the last accepted link click, shared by all links; starting at 0 lets
     * the first click through.
     */
    public static long lastClickTime;

    public final long getLastClickTime() {
        return lastClickTime;
    }

    public final void setLastClickTime(long time) {
        lastClickTime = time;
    }

    /**
     * num is a colour resource id, with null or 0 meaning no colour. A null bool counts as false
     * for the underline.
     */
    public final SpannableString applyClickable(Context context, SpannableString spannableString, Integer num, Boolean bool, String str, OnSpanClickListener onSpanClickListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(spannableString, "spannableString");
        Intrinsics.checkNotNullParameter(str, "clickableStr");


        String spannableString2 = spannableString.toString();
        Intrinsics.checkNotNullExpressionValue(spannableString2, "spannableString.toString()");

        // Only the first match gets spans. Example: in "Read the terms and terms", "terms" is
        // spanned from index 9 to 14.
        int startIndex = spannableString2.indexOf(str);
        // When nothing matches, the argument is returned with no span added.
        if (startIndex == -1) {
            return spannableString;
        }
        int endIndex = str.length() + startIndex;
        if (onSpanClickListener != null) {
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does
            // not join the link. With no listener, no ClickableSpan is set and the text is only
            // coloured.
            spannableString.setSpan(new ClickableLink(str, Intrinsics.areEqual(bool, true), onSpanClickListener), startIndex, endIndex, 33);
        }
        if (num != null) {
            num.intValue();
            if (!(num !=null && num.intValue() == 0)) {
                // ContextCompat.getColor resolves the id, so the value must name a colour
                // resource.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, num.intValue())), startIndex, endIndex, 33);
            }
        }
        return spannableString;
    }

    /**
     * Same steps as applyClickable, but the spans go onto a new SpannableString built from str.
     */
    public final SpannableString createClickable(Context context, String str, Integer num, Boolean bool, String str2, OnSpanClickListener onSpanClickListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "content");
        Intrinsics.checkNotNullParameter(str2, "clickableStr");
        SpannableString spannableString = new SpannableString(str);
        int startIndex = str.indexOf(str2);
        if (startIndex == -1) {
            return spannableString;
        }
        int endIndex = str2.length() + startIndex;
        if (onSpanClickListener != null) {
            spannableString.setSpan(new ClickableLink(str2, Intrinsics.areEqual(bool, true), onSpanClickListener), startIndex, endIndex, 33);
        }
        if (num != null) {
            num.intValue();
            if (!(num !=null && num.intValue() == 0)) {
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, num.intValue())), startIndex, endIndex, 33);
            }
        }
        return spannableString;
    }

    /**
     * One span per call. It keeps the matched text so the listener learns which phrase was tapped.
     */
    public static final class ClickableLink extends ClickableSpan {
        public final String content;
        public final boolean underline;
        public final OnSpanClickListener listener;

        public ClickableLink(String str, boolean underline, OnSpanClickListener onSpanClickListener) {
            Intrinsics.checkNotNullParameter(str, "content");
            Intrinsics.checkNotNullParameter(onSpanClickListener, "listener");
            this.content = str;
            this.underline = underline;
            this.listener = onSpanClickListener;
        }

        @SensorsDataInstrumented
        @Override // android.text.style.ClickableSpan
        public void onClick(View view) {
            Intrinsics.checkNotNullParameter(view, "widget");

            long currentTimeMillis = System.currentTimeMillis();
            // Example: taps at 1000 and 1300 ms are 300 ms apart, so only the first reaches the
            // listener. Since the time is stored only on accepted taps, a third tap at 1600
            // passes, being 600 ms after 1000.
            if (currentTimeMillis - ClickableSpanHelper.instance.getLastClickTime() > 500) {
                ClickableSpanHelper clickableSpanHelper = ClickableSpanHelper.instance;
                clickableSpanHelper.setLastClickTime(currentTimeMillis);
                this.listener.onSpanClick(view, this.content);
            }
            // Every tap is tracked, whether or not it is accepted.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override // android.text.style.ClickableSpan
        public void updateDrawState(TextPaint textPaint) {
            Intrinsics.checkNotNullParameter(textPaint, "ds");
            // Only the underline is set here. The default link colour is not applied, so any
            // colour comes from the ForegroundColorSpan.
            textPaint.setUnderlineText(this.underline);
        }
    }
}
