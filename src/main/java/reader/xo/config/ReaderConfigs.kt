/*
 * Holds the text reader's settings in one process-wide object. Builder collects the app's styles,
 * sizes and defaults, and build copies them in. For colour style index, night mode, font size and
 * page turn type, build reads back the user's stored values in place of the given defaults. After
 * build, assigning any of those four also writes it to shared preferences; before build, or for
 * other properties, changes stay in memory. colorStyle and layoutStyle resolve the current indexes
 * with fallbacks.
 */
package reader.xo.config

import android.content.Context
import android.content.SharedPreferences

/**
 * The reader's settings: the app builds them once (Builder.build); the user's choices of colour
 * style, night mode, font size and page turning are kept in the reader's preferences.
 */
object ReaderConfigs {
    private const val PREFS = "xo_reader_configs"
    /**
     * Null until build finishes; the four persisted setters skip writing while it is null.
     */
    private var prefs: SharedPreferences? = null

    var colorStyles: List<ColorStyle> = emptyList()
        private set
    var layoutStyles: List<LayoutStyle> = emptyList()
        private set
    var nightStyle: ColorStyle? = null
        private set
    var layoutStyleIndex = 0
        private set
    var defFontSize = 20
        private set
    var statusFontSize = 12
        private set
    var highLightColor = 0x40A0A0A0
        private set
    var paddingLeft = 0
        private set
    var paddingTop = 0
        private set
    var paddingRight = 0
        private set
    var paddingBottom = 0
        private set
    var topStatusHeight = 0
        private set
    var topStatusSpacing = 0
        private set
    var bottomStatusHeight = 0
        private set
    var bottomStatusSpacing = 0
        private set
    /**
     * Not touched by build and not stored, so it keeps whatever was last assigned for the life of
     * the process.
     */
    var readerScrollAnimDuration = 300

    /**
     * Not checked against colorStyles: an index past the end makes colorStyle fall back to the
     * first style, and with no styles to a dark-grey-on-white default.
     */
    var colorStyleIndex = 0
        set(value) {
            field = value
            prefs?.edit()?.putInt("colorStyleIndex", value)?.apply()
        }
    /**
     * With night on but no night style set, colorStyle uses the chosen colour style as if night
     * were off.
     */
    var nightEnable = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean("nightEnable", value)?.apply()
        }
    var fontSize = 20
        set(value) {
            field = value
            prefs?.edit()?.putInt("fontSize", value)?.apply()
        }
    var animType = AnimType.SLIDE
        set(value) {
            field = value
            prefs?.edit()?.putString("animType", value.name)?.apply()
        }

    /** The night style when night mode is on, else the chosen colour style. */
    val colorStyle: ColorStyle
        get() = nightStyle?.takeIf { nightEnable } ?: colorStyles.getOrNull(colorStyleIndex)
        ?: colorStyles.firstOrNull() ?: ColorStyle(0xFF222222.toInt(), 0xFF666666.toInt(), 0xFFFFFFFF.toInt())

    /**
     * An index outside layoutStyles, including any index when the list is empty, gives a fixed
     * default: 0.5 line and paragraph spacing, 1 title spacing, 2 indent and no char spacing.
     */
    val layoutStyle: LayoutStyle
        get() = layoutStyles.getOrNull(layoutStyleIndex) ?: LayoutStyle(0.5f, 0.5f, 1f, 2f, 0f)

    class Builder {
        private var colorStyles: List<ColorStyle> = emptyList()
        private var colorIndex = 0
        private var layoutStyles: List<LayoutStyle> = emptyList()
        private var layoutIndex = 0
        private var nightStyle: ColorStyle? = null
        private var nightEnable = false
        private var animType = AnimType.SLIDE
        private var padding = intArrayOf(0, 0, 0, 0)
        private var fontSize = 20
        private var statusFontSize = 12
        private var topStatus = intArrayOf(0, 0)
        private var bottomStatus = intArrayOf(0, 0)
        private var highLightColor = 0x40A0A0A0

        fun setColorStyles(styles: List<ColorStyle>, defIndex: Int) = apply {
            colorStyles = styles
            colorIndex = defIndex
        }

        fun setLayoutStyles(styles: List<LayoutStyle>, defIndex: Int) = apply {
            layoutStyles = styles
            layoutIndex = defIndex
        }

        fun setNightStyle(style: ColorStyle, defEnable: Boolean) = apply {
            nightStyle = style
            nightEnable = defEnable
        }

        fun setDefAnimType(type: AnimType) = apply { animType = type }

        fun setContentPadding(left: Int, top: Int, right: Int, bottom: Int) = apply {
            padding = intArrayOf(left, top, right, bottom)
        }

        fun setDefFontSize(size: Int) = apply { fontSize = size }

        fun setStatusFontSize(size: Int) = apply { statusFontSize = size }

        fun setTopStatusSize(height: Int, spacing: Int) = apply { topStatus = intArrayOf(height, spacing) }

        fun setBottomStatusSize(height: Int, spacing: Int) = apply { bottomStatus = intArrayOf(height, spacing) }

        fun setHighLightColor(color: Int) = apply { highLightColor = color }

        /** Applies the settings; the user's stored choices win over the defaults given here. */
        fun build(context: Context) {
            val sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            // Cleared first so the assignments below, which go through the persisting setters, do
            // not write the builder's defaults over the stored choices; the last step turns
            // persisting back on.
            prefs = null
            ReaderConfigs.colorStyles = colorStyles
            ReaderConfigs.layoutStyles = layoutStyles
            ReaderConfigs.layoutStyleIndex = layoutIndex
            ReaderConfigs.nightStyle = nightStyle
            ReaderConfigs.defFontSize = fontSize
            ReaderConfigs.statusFontSize = statusFontSize
            ReaderConfigs.highLightColor = highLightColor
            paddingLeft = padding[0]
            paddingTop = padding[1]
            paddingRight = padding[2]
            paddingBottom = padding[3]
            topStatusHeight = topStatus[0]
            topStatusSpacing = topStatus[1]
            bottomStatusHeight = bottomStatus[0]
            bottomStatusSpacing = bottomStatus[1]
            // Stored values win; with none stored the builder's value is used, so fontSize stays
            // 20 unless setDefFontSize or a stored choice changes it.
            ReaderConfigs.colorStyleIndex = sp.getInt("colorStyleIndex", colorIndex)
            ReaderConfigs.nightEnable = sp.getBoolean("nightEnable", nightEnable)
            ReaderConfigs.fontSize = sp.getInt("fontSize", fontSize)
            // The page turn type is stored by name; a missing name, or one that matches no
            // AnimType value, falls back to the builder's type.
            ReaderConfigs.animType = sp.getString("animType", null)
                ?.let { name -> AnimType.values().find { it.name == name } } ?: animType
            prefs = sp
        }
    }
}
