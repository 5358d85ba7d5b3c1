package app.core.business.personal.data;

/** A divider row as the about page builds it. */
public class SettingDividerBean extends SettingItemStyle5Data {
    public SettingDividerBean(int color) {
        super(color);
    }
}
