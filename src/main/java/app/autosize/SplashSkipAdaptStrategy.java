/*
 * Decides per activity whether AutoSize screen adaptation runs. Activities whose class name
 * contains an excluded name are left alone. Other activities are measured: if height divided by
 * width is below 4:3, adaptation is stopped for that activity. Otherwise the library's default
 * strategy does the work. Both outcomes are logged under the AutoSize tag.
 */
package app.autosize;

import android.app.Activity;
import android.util.DisplayMetrics;

import app.device.Logger;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.text.StringsKt;

import me.jessyan.autosize.AutoAdaptStrategy;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.DefaultAutoAdaptStrategy;

/**
 * 定义屏幕适配规则：SplashActivity 不适配；高宽比不小于 4:3 才进行屏幕适配，否则停止适配
 */
public final class SplashSkipAdaptStrategy implements AutoAdaptStrategy {
    /**
     * Does the actual adaptation when the ratio check passes; one instance serves every activity.
     */
    public final DefaultAutoAdaptStrategy defaultStrategy = new DefaultAutoAdaptStrategy();

    /**
     * Each entry is matched as a case-sensitive substring of the fully qualified class name, so
     * any activity whose name merely contains SplashActivity is skipped too.
     */
    public final List<String> excludedActivities = CollectionsKt.listOf("SplashActivity");

    @Override
    public void applyAdapt(Object target, Activity activity) {
        // A null activity is ignored before any name or metrics are read.
        if (activity == null) return;

        for (String excluded : excludedActivities) {
            // Returning here applies nothing and does not call stop, so an excluded activity keeps
            // whatever density it already has.
            if (StringsKt.contains(activity.getClass().getName(), excluded, false)) {
                return;
            }
        }

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // 高宽比小于 4:3 时不进行适配
        float ratio = (float) (displayMetrics.heightPixels) / (float) (displayMetrics.widthPixels);
        // 1.3333334f is 4/3 as a float. Example: 1080x2340 gives about 2.17 and is adapted, while
        // 1080x1200 gives about 1.11 and stops. In landscape the height is the shorter side, so a
        // screen is adapted only if it is very narrow.
        boolean skip = ratio < 1.3333334f;
        if (skip) {
            AutoSizeConfig.getInstance().stop(activity);
            Logger.INSTANCE.debug("AutoSize", "没有进行适配：" + activity);
        } else {
            // The target object is passed through unchanged to the stock strategy.
            defaultStrategy.applyAdapt(target, activity);
            Logger.INSTANCE.debug("AutoSize", "已进行适配：" + activity);
        }
    }
}
