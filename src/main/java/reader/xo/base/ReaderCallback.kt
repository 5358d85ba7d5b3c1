package reader.xo.base

import reader.xo.block.Block

/**
 * What the reader asks of the app: the neighbouring files, a file's text, extra blocks, and the
 * events of opening, turning and tapping.
 */
interface ReaderCallback {
    fun getNextFile(xoFile: XoFile, fromUser: Boolean): XoFile?

    fun getPreFile(xoFile: XoFile, fromUser: Boolean): XoFile?

    fun decryptFile(xoFile: XoFile): String?

    fun convertText(content: String): String

    fun getExtBlock(file: XoFile, pageIndex: Int, contentPageCount: Int, charCount: Float): Block?

    fun onBookOpen(xoFile: XoFile, pageIndex: Int, charCount: Int, firstPage: Block?, nextExist: Boolean?)

    fun onPageChange(index: Int, forward: Boolean)

    fun onNoMorePage(xoFile: XoFile, fromUser: Boolean)

    fun onMenuAreaClick()

    fun onLoadStart(file: XoFile)

    fun onLoadEnd(file: XoFile)

    fun onError(errorCode: Int)
}
