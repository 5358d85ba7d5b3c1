/*
 * Formats a number with at most two decimals and no trailing zeros, rounding toward negative
 * infinity: 12.349 gives 12.34, 5.0 gives 5 and -1.234 gives -1.24.
 */
package app.recharge.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;

public final class NumberFormatter {
    public static final NumberFormatter instance = new NumberFormatter();

    public final String formatNumber(double number) {
        // A new DecimalFormat is built on every call, and its decimal separator follows the
        // default locale.
        DecimalFormat format = new DecimalFormat("0.##");
        format.setRoundingMode(RoundingMode.FLOOR);
        String resultFormat = format.format(number);
        Intrinsics.checkNotNullExpressionValue(resultFormat, "format.format(number)");
        return resultFormat;
    }
}
