/*
 * Converts dp to pixels with TypedValue.applyDimension, which multiplies by the display density.
 * The density comes from either a given context or the application supplied by AppModule.
 */
package app.device;

import android.util.TypedValue;

import com.dz.foundation.base.module.AppModule;

public final class DimensionUtils {

    public static final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                AppModule.INSTANCE.getApplication().getResources().getDisplayMetrics());
    }

    public static final int dp2px(int dp) {
        return dpToPxInt(dp);
    }

    public static final int dpToPxInt(int dp) {
        // The int forms truncate instead of rounding: 10 dp at density 2.75 is 27.5 px and becomes
        // 27.
        return (int) dpToPx(dp);
    }

    /**
     * Same result as dpToPx(float), left as an unrounded float.
     */
    public static final float dpToPxFloat(float dpFloat) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpFloat,
                AppModule.INSTANCE.getApplication().getResources().getDisplayMetrics());
    }

    /** Whole pixels in the given context's density. */
    public static final int dpToPx(android.content.Context context, double dp) {
        // The double is narrowed to float before the conversion.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, context.getResources().getDisplayMetrics());
    }

    public static final int dpToPx(android.content.Context context, float dp) {
        return dpToPx(context, (double) dp);
    }

    public static final float dpToPxFromInt(int dp) {
        return dpToPxFloat(dp);
    }
}
