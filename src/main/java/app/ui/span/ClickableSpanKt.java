/*
 * Extension-style entry points over ClickableSpanHelper: the receiver comes first, and the
 * listener, colour and underline flag come last. The $default variants fill omitted arguments from
 * a bit mask, following Kotlin's default-argument convention, then forward to the plain functions.
 */
package app.ui.span;

import android.content.Context;
import android.text.SpannableString;

import kotlin.jvm.internal.Intrinsics;

public final class ClickableSpanKt {

    /**
     * The argument order is rearranged before calling the helper, which changes and returns this
     * same receiver.
     */
    public static final SpannableString applyClickableSpan(SpannableString spannableString, Context context, String str, OnSpanClickListener onSpanClickListener, Integer num, Boolean bool) {
        Intrinsics.checkNotNullParameter(spannableString, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "clickableStr");
        return ClickableSpanHelper.instance.applyClickable(context, spannableString, num, bool, str, onSpanClickListener);
    }

    /**
     * Returns a new SpannableString; the receiver string is not changed.
     */
    public static final SpannableString createClickableSpan(String str, Context context, String str2, OnSpanClickListener onSpanClickListener, Integer num, Boolean bool) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str2, "clickableStr");
        return ClickableSpanHelper.instance.createClickable(context, str, num, bool, str2, onSpanClickListener);
    }

    /**
     * Bit n of mask marks parameter n, counting from 0, as omitted. Bit 4 gives no listener, bit 8
     * colour 0 (no colour), and bit 16 underline on. The first three parameters have no defaults,
     * and obj is not read.
     */
    public static /* synthetic */ SpannableString applyClickableSpan$default(SpannableString spannableString, Context context, String str, OnSpanClickListener onSpanClickListener, Integer num, Boolean bool, int mask, Object obj) {
        if ((mask & 4) != 0) {
            onSpanClickListener = null;
        }
        if ((mask & 8) != 0) {
            num = 0;
        }
        if ((mask & 16) != 0) {
            bool = true;
        }
        // The call's result is the receiver itself, so returning spannableString gives the same
        // object.
        applyClickableSpan(spannableString, context, str, onSpanClickListener, num, bool);
        return spannableString;
    }

    public static /* synthetic */ SpannableString createClickableSpan$default(String str, Context context, String str2, OnSpanClickListener onSpanClickListener, Integer num, Boolean bool, int mask, Object obj) {
        if ((mask & 4) != 0) {
            onSpanClickListener = null;
        }
        if ((mask & 8) != 0) {
            num = 0;
        }
        if ((mask & 16) != 0) {
            bool = true;
        }
        // With all three bits set, the result is just the text with no spans, since there is no
        // listener and colour 0 is skipped.
        return createClickableSpan(str, context, str2, onSpanClickListener, num, bool);
    }
}
