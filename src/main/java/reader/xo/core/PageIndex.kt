package reader.xo.core

/** A page of a loaded document; offset is a distance into the page, used when scrolling. */
class PageIndex @JvmOverloads constructor(
    val fid: String,
    var page: Int,
    var offset: Float = 0f,
) {
    val docId: String get() = fid

    override fun toString(): String = "PageIndex(fid=$fid, page=$page, offset=$offset)"
}
