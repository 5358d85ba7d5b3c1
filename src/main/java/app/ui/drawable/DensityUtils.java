package app.ui.drawable;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtils {


    /**
     * system to px
     *
     * @param dpValue system dp
     * @return px
     */
    public static float systemDpToPx(float dpValue) {
        // Uses the device-wide density, so a density changed on an activity's resources does not
        // show here.
        return dpValue * Resources.getSystem().getDisplayMetrics().density;
    }


    /**
     * @param context context
     * @param dpValue dp
     * @return px
     */
    public static float pxToDp(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(Context context, double dpValue) {
        return dpToPx(context, (float) dpValue);
    }

    /** Whole pixels, rounded down, for the notification's cover corners. */
    public static int dp2px(Context context, double dpValue) {
        return (int) dpToPx(context, (float) dpValue);
    }


    /**
     * @param context context
     * @param dpValue dp
     * @return px
     */
    public static int dpToPxInt(Context context, int dpValue) {
        // Truncates toward zero: 3dp at density 2.625 gives 7.875, returned as 7.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density);
    }

}
