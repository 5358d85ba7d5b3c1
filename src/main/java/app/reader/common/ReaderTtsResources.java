/*
 * Supplies the colour and drawable resource ids for the reader's Tts menus. Each getter picks a
 * night id or a day id from ReaderStyles.Companion.isNightEnabled() at the moment it is called.
 * Only the back-to-current arrow, back-to-current background and panel background getters return
 * different ids for the two modes; every other getter returns the same id either way. Nothing is
 * cached, so after a mode switch callers must call the getters again to pick up the new ids.
 */
package app.reader.common;

import com.dz.business.reader.R;

public final class ReaderTtsResources {
    /**
     * Stateless; every getter reads the mode afresh.
     */
    public static final ReaderTtsResources INSTANCE = new ReaderTtsResources();

    public final int getAccentColor() {
        // Resolves to the same id as getOrangeAccentColor and getOrangeColor.
        return ReaderStyles.Companion.isNightEnabled() ? R.color.reader_color_FFFF7238 : R.color.reader_color_FFFF7238;
    }

    public final int getAmberColor() {
        // The only getter using reader_color_FFFE9107.
        return ReaderStyles.Companion.isNightEnabled() ? R.color.reader_color_FFFE9107 : R.color.reader_color_FFFE9107;
    }

    public final int getArrowLeft4Icon() {
        return ReaderStyles.Companion.isNightEnabled() ? R.drawable.reader_ic_arrow_left4 : R.drawable.reader_ic_arrow_left4;
    }

    public final int getArrowRight3Icon() {
        return ReaderStyles.Companion.isNightEnabled() ? R.drawable.reader_ic_arrow_right3 : R.drawable.reader_ic_arrow_right3;
    }

    public final int getArrowRight4Icon() {
        return ReaderStyles.Companion.isNightEnabled() ? R.drawable.reader_ic_arrow_right4 : R.drawable.reader_ic_arrow_right4;
    }

    public final int getBackToCurrentArrow() {
        // One of three getters whose night id differs from its day id.
        return ReaderStyles.Companion.isNightEnabled() ? R.drawable.reader_tts_back_to_current_arrow_night : R.drawable.reader_tts_back_to_current_arrow;
    }

    public final int getBackToCurrentBackground() {
        // The background follows the arrow, so both switch to their night drawables together.
        return ReaderStyles.Companion.isNightEnabled() ? R.drawable.reader_tts_back_to_current_bkg_night : R.drawable.reader_tts_back_to_current_bkg;
    }

    public final int getCatalogIcon() {
        return ReaderStyles.Companion.isNightEnabled() ? R.drawable.reader_ic_catalog : R.drawable.reader_ic_catalog;
    }

    public final int getCheckIcon() {
        return ReaderStyles.Companion.isNightEnabled() ? R.drawable.reader_ic_check : R.drawable.reader_ic_check;
    }

    public final int getDarkTextColor() {
        // Gives the same common resource in both modes, so this text keeps one colour when the
        // mode changes.
        return ReaderStyles.Companion.isNightEnabled() ? R.color.common_FF242424 : R.color.common_FF242424;
    }

    public final int getDimTextColor() {
        // Shares reader_color_60_ffffff with the hint, subtle and white-alpha-60 getters, so
        // editing that resource changes all four.
        return ReaderStyles.Companion.isNightEnabled() ? R.color.reader_color_60_ffffff : R.color.reader_color_60_ffffff;
    }

    public final int getDotShape() {
        return ReaderStyles.Companion.isNightEnabled() ? R.drawable.reader_shape_dot : R.drawable.reader_shape_dot;
    }

    public final int getExitIcon() {
        return ReaderStyles.Companion.isNightEnabled() ? R.drawable.reader_ic_exit : R.drawable.reader_ic_exit;
    }

    public final int getHintTextColor() {
        return ReaderStyles.Companion.isNightEnabled() ? R.color.reader_color_60_ffffff : R.color.reader_color_60_ffffff;
    }

    public final int getIconTintColor() {
        return ReaderStyles.Companion.isNightEnabled() ? R.color.reader_FFFFFFFF : R.color.reader_FFFFFFFF;
    }

    public final int getLoadingBackground() {
        // Loading background ignores the mode, unlike the back-to-current background.
        return ReaderStyles.Companion.isNightEnabled() ? R.drawable.reader_tts_loading_bkg : R.drawable.reader_tts_loading_bkg;
    }

    public final int getMutedTextColor() {
        // Shares reader_color_80_ffffff with getWhiteAlpha80Color.
        return ReaderStyles.Companion.isNightEnabled() ? R.color.reader_color_80_ffffff : R.color.reader_color_80_ffffff;
    }

    public final int getOrangeAccentColor() {
        return ReaderStyles.Companion.isNightEnabled() ? R.color.reader_color_FFFF7238 : R.color.reader_color_FFFF7238;
    }

    public final int getOrangeColor() {
        return ReaderStyles.Companion.isNightEnabled() ? R.color.reader_color_FFFF7238 : R.color.reader_color_FFFF7238;
    }

    public final int getPanelBackgroundColor() {
        // The third getter that differs by mode: it picks a common night resource over the common
        // day one.
        return ReaderStyles.Companion.isNightEnabled() ? R.color.common_FFD0D0D0_FFD0D0D0 : R.color.common_FFFFFFFF_FFFFFFFF;
    }

    public final int getPauseIcon() {
        return ReaderStyles.Companion.isNightEnabled() ? R.drawable.reader_ic_pause : R.drawable.reader_ic_pause;
    }

    public final int getPlayIcon() {
        return ReaderStyles.Companion.isNightEnabled() ? R.drawable.reader_ic_play : R.drawable.reader_ic_play;
    }

    public final int getPrimaryTextColor() {
        // Returns reader_FFFFFFFF, as do the icon tint, title, white and white text getters.
        return ReaderStyles.Companion.isNightEnabled() ? R.color.reader_FFFFFFFF : R.color.reader_FFFFFFFF;
    }

    public final int getSeekbarStyle() {
        return ReaderStyles.Companion.isNightEnabled() ? R.drawable.reader_seekbar_style : R.drawable.reader_seekbar_style;
    }

    public final int getSpeedButtonBackground() {
        return ReaderStyles.Companion.isNightEnabled() ? R.drawable.reader_tts_speed_btn_bkg_selector : R.drawable.reader_tts_speed_btn_bkg_selector;
    }

    public final int getSubtleTextColor() {
        return ReaderStyles.Companion.isNightEnabled() ? R.color.reader_color_60_ffffff : R.color.reader_color_60_ffffff;
    }

    public final int getTimbreIcon() {
        return ReaderStyles.Companion.isNightEnabled() ? R.drawable.reader_ic_timbre : R.drawable.reader_ic_timbre;
    }

    public final int getTimbreShapeBackground() {
        // Timbre icon and shape use separate drawables, and both stay fixed across modes.
        return ReaderStyles.Companion.isNightEnabled() ? R.drawable.reader_shape_timbre : R.drawable.reader_shape_timbre;
    }

    public final int getTimingIcon() {
        return ReaderStyles.Companion.isNightEnabled() ? R.drawable.reader_ic_timing : R.drawable.reader_ic_timing;
    }

    public final int getTitleColor() {
        return ReaderStyles.Companion.isNightEnabled() ? R.color.reader_FFFFFFFF : R.color.reader_FFFFFFFF;
    }

    public final int getWhiteAlpha60Color() {
        return ReaderStyles.Companion.isNightEnabled() ? R.color.reader_color_60_ffffff : R.color.reader_color_60_ffffff;
    }

    public final int getWhiteAlpha80Color() {
        return ReaderStyles.Companion.isNightEnabled() ? R.color.reader_color_80_ffffff : R.color.reader_color_80_ffffff;
    }

    public final int getWhiteColor() {
        return ReaderStyles.Companion.isNightEnabled() ? R.color.reader_FFFFFFFF : R.color.reader_FFFFFFFF;
    }

    /**
     * Same id as getWhiteColor, so changing the resource for one means editing both.
     */
    public final int getWhiteTextColor() {
        return ReaderStyles.Companion.isNightEnabled() ? R.color.reader_FFFFFFFF : R.color.reader_FFFFFFFF;
    }
}
