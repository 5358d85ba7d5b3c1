package app.reader.common;

import com.dz.business.reader.R;

/* Colour and icon resources used by the catalog list. */
public final class ReaderCatalogTheme {
    /**
     * Every value is static, so a setter called through INSTANCE changes it for all callers at
     * once.
     */
    public static final ReaderCatalogTheme INSTANCE = new ReaderCatalogTheme();
    /**
     * These are resource ids, not resolved colours or drawables, and each default is a night
     * resource. Title, sub and common text start with the same colour.
     */
    public static int nightBgRootColor = R.color.reader_catalog_night_bg_root;
    public static int nightBgListColor = R.color.reader_catalog_night_bg_list;
    public static int commonTextColor = R.color.reader_catalog_night_bg_common_text;
    public static int titleTextColor = R.color.reader_catalog_night_bg_common_text;
    public static int subTextColor = R.color.reader_catalog_night_bg_common_text;
    public static int dividerColor = R.color.reader_catalog_divider_color;
    public static int readingTextColor = R.color.reader_catalog_night_chapter_reading_text;
    public static int loadedTextColor = R.color.reader_catalog_night_chapter_loaded_text;
    public static int unloadTextColor = R.color.reader_catalog_night_chapter_unload_text;
    /**
     * Starts equal to unloadTextColor, so changing one does not change the other.
     */
    public static int unloadTextSecondaryColor = R.color.reader_catalog_night_chapter_unload_text;
    public static int arrowRightIcon = R.drawable.reader_ic_arrow_right2;
    public static int lockIcon = R.drawable.reader_ic_lock;
    public static int downloadIcon = R.drawable.reader_ic_download;

    public final int getArrowRightIcon() {
        return arrowRightIcon;
    }

    public final int getCommonTextColor() {
        return commonTextColor;
    }

    public final int getDividerColor() {
        return dividerColor;
    }

    public final int getDownloadIcon() {
        return downloadIcon;
    }

    public final int getLoadedTextColor() {
        return loadedTextColor;
    }

    public final int getLockIcon() {
        return lockIcon;
    }

    public final int getNightBgListColor() {
        return nightBgListColor;
    }

    public final int getNightBgRootColor() {
        return nightBgRootColor;
    }

    public final int getReadingTextColor() {
        return readingTextColor;
    }

    public final int getSubTextColor() {
        return subTextColor;
    }

    public final int getTitleTextColor() {
        return titleTextColor;
    }

    public final int getUnloadTextColor() {
        return unloadTextColor;
    }

    public final int getUnloadTextSecondaryColor() {
        return unloadTextSecondaryColor;
    }

    public final void onColorChanged(int i) {
    }

    public final void setArrowRightIcon(int i) {
        arrowRightIcon = i;
    }

    public final void setCommonTextColor(int i) {
        commonTextColor = i;
    }

    public final void setDividerColor(int i) {
        dividerColor = i;
    }

    public final void setDownloadIcon(int i) {
        downloadIcon = i;
    }

    public final void setLoadedTextColor(int i) {
        loadedTextColor = i;
    }

    public final void setLockIcon(int i) {
        lockIcon = i;
    }

    public final void setNightBgListColor(int i) {
        nightBgListColor = i;
    }

    public final void setNightBgRootColor(int i) {
        nightBgRootColor = i;
    }

    public final void setReadingTextColor(int i) {
        readingTextColor = i;
    }

    public final void setSubTextColor(int i) {
        subTextColor = i;
    }

    public final void setTitleTextColor(int i) {
        titleTextColor = i;
    }

    public final void setUnloadTextColor(int i) {
        unloadTextColor = i;
    }

    public final void setUnloadTextSecondaryColor(int i) {
        unloadTextSecondaryColor = i;
    }
}
