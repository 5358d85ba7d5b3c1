/*
 * Displays a ListItemBean's title. A tap anywhere on the item overwrites the title, rebinds it,
 * notifies the ItemActionListener and posts an event string through an ItemEventHost. The host is
 * looked up from ComponentRegistry once, at construction. The registry must return an
 * ItemEventHost by then, or the cast throws while the component is being created.
 */
package com.dz.business.demo.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import app.demo.data.ListItemBean as ItemBean
import app.component.ComponentLookup
import app.component.ComponentRegistry
import app.component.LiveValue
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import com.dz.business.demo.databinding.DemoCompItemListBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class ListItemComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) :
    UIConstraintComponent<DemoCompItemListBinding, ItemBean>(
        context, attrs,
        defStyleAttr
    ), ActionListenerHost<ListItemComp.ItemActionListener> {

    override var mActionListener: ItemActionListener? = null

    private val eventHost: ItemEventHost = ComponentRegistry.of(
        ItemEventHost::class.java
    ) as ItemEventHost

    override fun bindData(data: ItemBean?) {
        data?.run {
            super.bindData(data)
            mViewBinding.tvTitle.text = data.title
        }
    }

    override fun initData() {
        // The handler is attached to the component itself, not to a child view, so the whole item
        // is clickable.
        setClickListener(this)
        {
            // With no bound data, the assignment is skipped and bindData(null) does nothing, but
            // the listener is still called with null.
            mData?.title = "dasdadfadfas"

            bindData(mData)
            // Order matters here: the listener receives the already modified bean, and the event
            // is posted only after the listener returns.
            mActionListener?.onItemClicked(mData)
            eventHost.eventSource.post("actionEvent")
        }
    }

    override fun initListeners() {
    }

    override fun initObservers() {
    }

    interface ItemEventHost : ComponentLookup {
        /**
         * Each tap on any item built with this host posts the same action string here.
         */
        val eventSource: LiveValue<String?>
    }

    interface ItemActionListener : ActionListener {
        fun onItemClicked(data: ItemBean?)
    }
}
