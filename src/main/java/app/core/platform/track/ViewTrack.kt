/*
 * Builds the click-tracking properties of a list item view. applyTrackParams starts them from the
 * content name and the auto-track flag, then each non-null argument overwrites its own field.
 */
package app.core.platform.track

import android.view.View
import com.dz.business.track.TrackProperties
import com.dz.business.track.applyTrackParams

/**
 * 列表项的点击埋点属性：栏目、频道、书籍与位置，只写入非 null 的参数
 */
fun View.trackView(
    ignoreAutoTrack: Boolean? = null,
    clickColumnName: String? = null,
    channelId: String? = null,
    channelName: String? = null,
    bookId: String? = null,
    bookName: String? = null,
    bookPos: String? = null,
    content: String? = null
): TrackProperties = applyTrackParams(eleName = content, ignoreAutoTrack = ignoreAutoTrack).also { p ->
    clickColumnName?.let { p.columnName = it }
    channelId?.let { p.channelId = it }
    channelName?.let { p.channelName = it }
    bookId?.let { p.bookId = it }
    bookName?.let { p.bookName = it }
    // bookPos is stored as the column position, not as a book field.
    bookPos?.let { p.columnPos = it }
}
