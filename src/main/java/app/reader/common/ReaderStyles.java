package app.reader.common;

import android.app.Application;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.dz.business.reader.R;
import com.dz.foundation.base.module.AppModule;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import reader.xo.config.AnimType;
import reader.xo.config.ColorStyle;
import reader.xo.config.LayoutStyle;
import reader.xo.config.ReaderConfigs;
import reader.xo.ext.ConvertExtKt;

/**
 * Builds the reader's colour, layout, font and page-turn settings and pushes them into
 * ReaderConfigs; colour lookups need the application from AppModule to exist.
 */
public final class ReaderStyles {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        public final int getDefFontSize() {
            return 23;
        }

        public final int getColor(@ColorRes int colorRes) {
            return ContextCompat.getColor(AppModule.INSTANCE.getApplication(), colorRes);
        }

        /**
         * An index past the end returns null, but a negative index is not guarded and makes get
         * throw.
         */
        public final ColorStyle getColorStyle(int index) {
            ArrayList<ColorStyle> colorStyles = getColorStyles();
            if (colorStyles.size() > index) {
                return colorStyles.get(index);
            }
            return null;
        }

        /**
         * Builds a new list and resolves every colour on each call. The list has five entries:
         * four themed styles, then one using a single colour for all three roles; no background image.
         */
        public final ArrayList<ColorStyle> getColorStyles() {
            return CollectionsKt.arrayListOf(new ColorStyle(getColor(R.color.reader_config_color_style_text_0), getColor(R.color.reader_config_color_style_status_0), getColor(R.color.reader_config_color_style_bg_0)), new ColorStyle(getColor(R.color.reader_config_color_style_text_1), getColor(R.color.reader_config_color_style_status_1), getColor(R.color.reader_config_color_style_bg_1)), new ColorStyle(getColor(R.color.reader_config_color_style_text_2), getColor(R.color.reader_config_color_style_status_2), getColor(R.color.reader_config_color_style_bg_2)), new ColorStyle(getColor(R.color.reader_config_color_style_text_3), getColor(R.color.reader_config_color_style_status_3), getColor(R.color.reader_config_color_style_bg_3)), new ColorStyle(getColor(R.color.reader_color_454545), getColor(R.color.reader_color_454545), getColor(R.color.reader_color_454545)));
        }

        public final int getColorStyleIndex() {
            return ReaderConfigs.INSTANCE.getColorStyleIndex();
        }

        public final boolean isNightEnabled() {
            return ReaderConfigs.INSTANCE.getNightEnable();
        }

        /**
         * Night mode takes priority over the stored index. There are only four names against five
         * colour styles, so index 4 and above yields an empty string.
         */
        public final String getColorStyleName() {
            String str;
            if (isNightEnabled()) {
                return "夜间";
            }
            int colorStyleIndex = getColorStyleIndex();
            ArrayList names = CollectionsKt.arrayListOf("绿色", "黄色", "蓝色", "粉色");
            if (colorStyleIndex < names.size()) {
                Object obj = names.get(colorStyleIndex);
                Intrinsics.checkNotNullExpressionValue(obj, "arrayListOf[currentColorStyleIndex]");
                str = (String) obj;
            } else {
                str = "";
            }
            return str;
        }

        public final ArrayList<LayoutStyle> getLayoutStyles() {
            return CollectionsKt.arrayListOf(new LayoutStyle(0.7f, 0.45f, 1.0f, 2.0f, 0.005f));
        }

        public final int getFontSize() {
            return ReaderConfigs.INSTANCE.getFontSize();
        }

        public final ColorStyle getCurrentColorStyle() {
            return getColorStyle(getColorStyleIndex());
        }

        public final ColorStyle getNightColorStyle() {
            return new ColorStyle(getColor(R.color.reader_config_color_style_text_night), getColor(R.color.reader_config_color_style_status_night), getColor(R.color.reader_config_color_style_bg_night));
        }

        /**
         * The order must match getAnimTypes, since the two arrays are read as parallel lists.
         */
        public final String[] getAnimTypeNames() {
            AppModule appModule = AppModule.INSTANCE;
            return new String[]{appModule.getResources().getString(R.string.reader_real), appModule.getResources().getString(R.string.reader_tb), appModule.getResources().getString(R.string.reader_lr)};
        }

        public final AnimType[] getAnimTypes() {
            return new AnimType[]{AnimType.CURL, AnimType.SCROLL, AnimType.SLIDE};
        }

        public final AnimType getAnimType() {
            return ReaderConfigs.INSTANCE.getAnimType();
        }

        /**
         * Compares enum names rather than the constants themselves. Any type other than the three
         * listed gets a fixed fallback string.
         */
        public final String getAnimTypeName() {
            String name = ReaderConfigs.INSTANCE.getAnimType().name();
            if (Intrinsics.areEqual(name, AnimType.CURL.name())) {
                return AppModule.INSTANCE.getResources().getString(R.string.reader_real);
            }
            if (Intrinsics.areEqual(name, AnimType.SCROLL.name())) {
                return AppModule.INSTANCE.getResources().getString(R.string.reader_tb);
            }
            return Intrinsics.areEqual(name, AnimType.SLIDE.name()) ? AppModule.INSTANCE.getResources().getString(R.string.reader_lr) : "无";
        }

        /**
         * Colour style 0 and layout 0 are the defaults. The night style starts enabled only when
         * the system is already in night mode. Page sizes are converted from dp.
         */
        public final void configure(Application context) {
            Intrinsics.checkNotNullParameter(context, "context");
            new ReaderConfigs.Builder().setColorStyles(getColorStyles(), 0).setLayoutStyles(getLayoutStyles(), 0).setNightStyle(getNightColorStyle(), NightModeHelper.Companion.isNightMode()).setDefAnimType(AnimType.SLIDE).setContentPadding(ConvertExtKt.dp2px(24), ConvertExtKt.dp2px(64), ConvertExtKt.dp2px(24), ConvertExtKt.dp2px(52)).setDefFontSize(getDefFontSize()).setStatusFontSize(13).setTopStatusSize(ConvertExtKt.dp2px(28), ConvertExtKt.dp2px(15)).setBottomStatusSize(ConvertExtKt.dp2px(28), ConvertExtKt.dp2px(12)).setHighLightColor(1084328069).build(context);
        }
    }
}
