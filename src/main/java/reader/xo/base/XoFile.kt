package reader.xo.base

/**
 * One document the reader lays out: a chapter, or an empty page that only shows a block view
 * (isEmpty, with its block view type in type). pos is the char position to open at.
 */
class XoFile @JvmOverloads constructor(
    var fid: String,
    var bookName: String = "",
    var chapterName: String = "",
    var tag: Any? = null,
    var isEmpty: Boolean = false,
    var type: Int = 0,
    var path: String? = null,
) {
    var pos: Int = 0
    var containsTitle: Boolean = false
    var encrypted: Boolean = false
    var stopFlingWhenEnter: Boolean = false
    var showTopStatus: Boolean = true
    var showBottomStatus: Boolean = true

    fun isEncrypted(): Boolean = encrypted

    override fun toString(): String = "XoFile(fid=$fid, chapterName=$chapterName, pos=$pos, isEmpty=$isEmpty, type=$type)"
}
