package reader.xo.config

/**
 * Colours of the text, of the status bars and of the page; bgImage, when set, is a drawable
 * resource id given as text and takes the place of bgColor.
 */
data class ColorStyle @JvmOverloads constructor(
    val textColor: Int,
    val statusColor: Int,
    val bgColor: Int,
    val bgImage: String? = null,
)
