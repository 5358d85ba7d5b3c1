package reader.xo.block

/**
 * Hands the reader the app's views for blocks and status bars; null keeps the reader's default
 * or shows nothing.
 */
interface BlockViewProvider {
    fun getEmptyView(viewType: Int): EmptyBlockView?

    fun getExtView(viewType: Int): ExtBlockView?

    fun getAppendView(viewType: Int): AppendBlockView?

    fun getTopStatusView(): StatusBlockView?

    fun getBottomStatusView(): StatusBlockView?
}
