package reader.xo.base

/**
 * Where the reader stands in a document: its page and char position and its sizes.
 */
class DocInfo {
    var fid: String = ""
    var bookName: String = ""
    var chapterName: String = ""
    var contentPageCount: Int = 0
    var pageCount: Int = 0
    var charCount: Int = 0
    var pageIndex: Int = 0
    var charIndex: Int = 0

    override fun toString(): String =
        "DocInfo(fid=$fid, pageIndex=$pageIndex, pageCount=$pageCount, charIndex=$charIndex, charCount=$charCount)"
}
