/*
 * Converts between dp and pixels using the system display density. The int-returning dp2px
 * variants truncate toward zero, so 15 dp at density 2.75 gives 41.25 and then 41.
 */
package reader.xo.ext;

import android.content.res.Resources;

public final class ConvertExtKt {
    public static final int dp2px(int dp) {
        Resources system = Resources.getSystem();
        return (int) (((float) dp) * system.getDisplayMetrics().density);
    }

    public static final float px2dp(int px) {
        Resources system = Resources.getSystem();
        return ((float) px) / system.getDisplayMetrics().density;
    }

    public static final int dp2px(float dp) {
        Resources system = Resources.getSystem();
        return (int) (dp * system.getDisplayMetrics().density);
    }

    public static final float px2dp(float px) {
        Resources system = Resources.getSystem();
        return px / system.getDisplayMetrics().density;
    }
}
