package app.core.business.personal.data

import app.device.DimensionUtils
import app.personal.data.ColorItem

/** Style 1 row: a title (textSize in px), an optional arrow and bottom line. */
open class SettingItemStyle1Data(
    val title: String?,
    val showRightIcon: Boolean? = false,
    val textSize: Float? = DimensionUtils.dpToPx(15f),
    val showLine: Boolean = false,
)

/** Style 2 row: a title and details text, with an arrow ([arrow]) and the details shown in the middle ([middle]). */
open class SettingItemStyle2Data(
    val title: String?,
    var details: String?,
    arrow: Boolean = true,
    middle: Boolean = true,
    val showLine: Boolean = false,
) {
    val showRightIcon = arrow
    val showDetails = middle
}

/** Style 3 row: a title with an on/off switch; [extra] carries what the switch acts on. */
open class SettingItemStyle3Data(
    val title: String?,
    var isSwitchOn: Boolean?,
    val showLine: Boolean? = false,
    val textSize: Float? = DimensionUtils.dpToPx(15f),
    val extra: Map<String, Any?>? = null,
) {
    val autoPay: Boolean? get() = isSwitchOn
}

/** Style 4 row: a title, a subtitle under it and details on the right. */
open class SettingItemStyle4Data(
    val title: String?,
    val subtitle: String?,
    val details: String?,
    val showLine: Boolean = false,
)

/** Style 5 row: a divider. */
open class SettingItemStyle5Data(color: Int?) : ColorItem(color)

/** Style 6 row: a title and subtitle with an on/off switch ([checked]), the bottom line shown with [discussion]. */
open class SettingItemStyle6Data(
    val title: String?,
    val subtitle: String?,
    checked: Boolean,
    discussion: Boolean = false,
    val textSize: Float? = DimensionUtils.dpToPx(15f),
) {
    var isSwitchOn: Boolean? = checked
    val checked: Boolean get() = isSwitchOn == true
    val showLine = discussion
}
