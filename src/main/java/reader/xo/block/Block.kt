package reader.xo.block

/**
 * A view placed in the text: an empty page, a page inserted between pages (ext) or the space
 * after a chapter's text (append). viewType picks the view from the BlockViewProvider; height is
 * in px; tag carries the app's data for the view.
 */
class Block @JvmOverloads constructor(
    val id: String,
    val viewType: Int,
    val height: Int,
    var tag: Any? = null,
) {
    override fun toString(): String = "Block(id=$id, viewType=$viewType, height=$height)"
}
