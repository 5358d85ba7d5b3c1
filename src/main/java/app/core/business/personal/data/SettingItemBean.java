package app.core.business.personal.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A style 2 row as the about page builds it; bit 8 of the mask keeps the details shown, bit 16 leaves the line off. */
public class SettingItemBean extends SettingItemStyle2Data {
    public SettingItemBean(String title, String details, boolean arrow, boolean middle, boolean showLine, int mask, DefaultConstructorMarker marker) {
        super(title, details, arrow, (mask & 8) != 0 || middle, (mask & 16) == 0 && showLine);
    }
}
