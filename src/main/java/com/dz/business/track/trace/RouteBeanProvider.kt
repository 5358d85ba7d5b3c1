/*
 * Keeps at most one pending SourceNode in a field that every caller shares. Each recording method,
 * here or in TraceReporter, ends in updateSourceNode, which overwrites it. getRouteBean hands it
 * out once and clears it. Both methods lock the same object, so a read-and-clear cannot interleave
 * with a write.
 */
package com.dz.business.track.trace

/**
 * 跳转来源：点击或操作时记录 [SourceNode]，下一次路由跳转时由路由拦截器取出，作为该跳转的来源。
 */
object RouteBeanProvider {

    /**
     * Null when nothing has been recorded since the last getRouteBean.
     */
    private var sourceNode: SourceNode? = null

    /** Java callers reach the object under this name too. */
    @JvmField
    val instance: RouteBeanProvider = this

    /** 记录下一次跳转的来源，覆盖之前未取出的来源 */
    @Synchronized
    fun updateSourceNode(node: SourceNode) {
        // Overwrites without checking: after two clicks before a route, only the second is handed
        // out.
        sourceNode = node
    }

    fun setSourceNode(node: SourceNode) = updateSourceNode(node)

    fun report(node: SourceNode) = updateSourceNode(node)

    fun save(node: SourceNode) = updateSourceNode(node)

    /** 取出为跳转 [action] 记录的来源；取出后清除，每个来源只用于一次跳转 */
    @Synchronized
    fun getRouteBean(action: String?): SourceNode? = sourceNode.also { sourceNode = null }

    /**
     * Every method here lands in the outer updateSourceNode, so all of them share the same single
     * pending source.
     */
    object TraceReporter {

        /** 点击内容时记录来源，该点击触发的跳转即带上此来源 */
        @JvmStatic
        fun recordClick(node: SourceNode) = updateSourceNode(node)

        fun record(node: SourceNode) = updateSourceNode(node)

        fun recordSource(node: SourceNode) = updateSourceNode(node)

        fun report(node: SourceNode) = updateSourceNode(node)

        fun setSourceNode(node: SourceNode) = updateSourceNode(node)

        /**
         * The qualified call reaches the outer synchronized method; an unqualified name here would
         * resolve to this method and call itself.
         */
        fun updateSourceNode(node: SourceNode) = RouteBeanProvider.updateSourceNode(node)
    }
}
