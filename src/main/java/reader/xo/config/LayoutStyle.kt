package reader.xo.config

/**
 * Spacing as rates of the line height (lines, paragraphs, title lines) or of the char width
 * (first line indent, char spacing); a title's text size is titleTextRate times the body's.
 */
data class LayoutStyle @JvmOverloads constructor(
    val lineSpacingRate: Float,
    val paragraphSpacingRate: Float,
    val titleLineSpacingRate: Float,
    val firstLineIndent: Float,
    val charSpacingRate: Float,
    val titleTextRate: Float = 1.3f,
)
