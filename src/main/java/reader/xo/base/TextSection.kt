package reader.xo.base

/**
 * One paragraph of a document as text, with its char range [startIndex, endIndex]; the unit
 * that listening reads and highlights.
 */
class TextSection(
    val fid: String,
    val index: Int,
    val startIndex: Int,
    val endIndex: Int,
    val text: String,
) {
    fun contains(charIndex: Int): Boolean = charIndex in startIndex..endIndex

    override fun toString(): String = "TextSection(fid=$fid, index=$index, start=$startIndex, end=$endIndex)"
}
