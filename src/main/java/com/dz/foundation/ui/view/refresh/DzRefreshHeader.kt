/*
 * Draws the pull-to-refresh header that a RefreshLayout drives through the RefreshHeader
 * interface. The init block inflates the layout and finds the arrow, spinner and status text once.
 * Each onStateChanged call then sets all three from the new state: the arrow or the spinner, the
 * arrow's turn, and one of three texts.
 */
package com.dz.foundation.ui.view.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dz.foundation.ui.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/** The default pull-to-refresh header: an arrow, or a spinner while refreshing, and a status text. */
open class DzRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshHeader {
    private val arrow: ImageView
    private val progress: View
    private val status: TextView

    /**
     * The !! turns a missing id in the layout into a failure here, at construction, not later in
     * onStateChanged.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.dzui_refresh_header, this, true)
        arrow = findViewById<ImageView>(R.id.listview_header_arrow)!!
        progress = findViewById<View>(R.id.load_progress_bar)!!
        status = findViewById<TextView>(R.id.refresh_status_textview)!!
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // RefreshReleased counts as refreshing too, so the spinner replaces the arrow as soon as
        // the finger lifts, before Refreshing arrives.
        val refreshing = newState == RefreshState.Refreshing || newState == RefreshState.RefreshReleased
        arrow.visibility = if (refreshing) View.GONE else View.VISIBLE
        progress.visibility = if (refreshing) View.VISIBLE else View.GONE
        // Only ReleaseToRefresh turns the arrow; any other state, such as going back to pulling,
        // sets it back from 180 to 0 degrees.
        arrow.rotation = if (newState == RefreshState.ReleaseToRefresh) 180f else 0f
        status.setText(
            when {
                refreshing -> R.string.dzui_refreshing
                newState == RefreshState.ReleaseToRefresh -> R.string.dzui_release_to_refresh
                else -> R.string.dzui_pull_to_refresh
            }
        )
    }
}
