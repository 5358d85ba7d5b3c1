/*
 * Holds the colour and icon resource ids that the catalog list draws with. They are static fields
 * that start at night-mode resources and can be replaced through setters. Because every field and
 * accessor is static, a change made by one caller is seen by every later reader. Nothing here
 * resolves the ids, so callers turn them into colours or drawables through Resources.
 */
package app.reader.common;

import com.dz.business.reader.R;

/* Colour and icon resources used by the catalog list. */
public final class ReaderCatalogTheme {
    /**
     * Holds no state of its own; all values live in the static fields.
     */
    public static final ReaderCatalogTheme INSTANCE = new ReaderCatalogTheme();
    /**
     * Values are R resource ids, not ARGB colours, so pass them to a resources lookup before
     * drawing.
     */
    public static int nightBgRootColor = R.color.reader_catalog_night_bg_root;
    public static int nightBgListColor = R.color.reader_catalog_night_bg_list;
    /**
     * Common, title and sub text start on the same resource but are separate fields, so setting
     * one leaves the other two alone.
     */
    public static int commonTextColor = R.color.reader_catalog_night_bg_common_text;
    public static int titleTextColor = R.color.reader_catalog_night_bg_common_text;
    public static int subTextColor = R.color.reader_catalog_night_bg_common_text;
    public static int dividerColor = R.color.reader_catalog_divider_color;
    public static int readingTextColor = R.color.reader_catalog_night_chapter_reading_text;
    public static int loadedTextColor = R.color.reader_catalog_night_chapter_loaded_text;
    public static int unloadTextColor = R.color.reader_catalog_night_chapter_unload_text;
    /**
     * Starts equal to unloadTextColor's default but changes only through its own setter.
     */
    public static int unloadTextSecondaryColor = R.color.reader_catalog_night_chapter_unload_text;
    public static int arrowRightIcon = R.drawable.reader_ic_arrow_right2;
    public static int lockIcon = R.drawable.reader_ic_lock;
    public static int downloadIcon = R.drawable.reader_ic_download;

    /**
     * Getters return whatever was last set, or the default when no setter has run.
     */
    public static int getArrowRightIcon() {
        return arrowRightIcon;
    }

    public static int getCommonTextColor() {
        return commonTextColor;
    }

    public static int getDividerColor() {
        return dividerColor;
    }

    public static int getDownloadIcon() {
        return downloadIcon;
    }

    public static int getLoadedTextColor() {
        return loadedTextColor;
    }

    public static int getLockIcon() {
        return lockIcon;
    }

    public static int getNightBgListColor() {
        return nightBgListColor;
    }

    public static int getNightBgRootColor() {
        return nightBgRootColor;
    }

    public static int getReadingTextColor() {
        return readingTextColor;
    }

    public static int getSubTextColor() {
        return subTextColor;
    }

    public static int getTitleTextColor() {
        return titleTextColor;
    }

    public static int getUnloadTextColor() {
        return unloadTextColor;
    }

    public static int getUnloadTextSecondaryColor() {
        return unloadTextSecondaryColor;
    }

    public static void onColorChanged(int i) {
    }

    /**
     * These setters only assign the field and notify nothing, so only later getter calls see the
     * new value.
     */
    public static void setArrowRightIcon(int i) {
        arrowRightIcon = i;
    }

    public static void setCommonTextColor(int i) {
        commonTextColor = i;
    }

    public static void setDividerColor(int i) {
        dividerColor = i;
    }

    public static void setDownloadIcon(int i) {
        downloadIcon = i;
    }

    public static void setLoadedTextColor(int i) {
        loadedTextColor = i;
    }

    public static void setLockIcon(int i) {
        lockIcon = i;
    }

    public static void setNightBgListColor(int i) {
        nightBgListColor = i;
    }

    public static void setNightBgRootColor(int i) {
        nightBgRootColor = i;
    }

    public static void setReadingTextColor(int i) {
        readingTextColor = i;
    }

    public static void setSubTextColor(int i) {
        subTextColor = i;
    }

    public static void setTitleTextColor(int i) {
        titleTextColor = i;
    }

    public static void setUnloadTextColor(int i) {
        unloadTextColor = i;
    }

    public static void setUnloadTextSecondaryColor(int i) {
        unloadTextSecondaryColor = i;
    }
}
