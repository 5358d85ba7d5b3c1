/*
 * Uses reflection on private fields to scale ViewPager2's internal RecyclerView touch slop by 1.5,
 * so a drag must travel farther before paging starts.
 */
package app.ui.drawable

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

// ========== 扩展 ==========
/**
 * 将 ViewPager2 内部 RecyclerView 的 touchSlop 放大为原来的 1.5 倍
 */
fun ViewPager2.enlargeTouchSlop() {
    try {
        val recyclerViewField =
            ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField.get(this) as RecyclerView

        val touchSlopField =
            RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true

        // The result is truncated, so a slop of 15 becomes 22; any reflection failure leaves the
        // slop unchanged.
        val oldSlop = touchSlopField.get(recyclerView) as Int

        // 放大滑动阈值
        touchSlopField.set(
            recyclerView,
            (oldSlop * 1.5).toInt()
        )
    } catch (e: Exception) {
        // 忽略反射失败
    }
}
