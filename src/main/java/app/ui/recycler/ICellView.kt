package app.ui.recycler

import android.content.Context
import android.util.AttributeSet

/** A list cell that is also a component: set up once, inflated from its binding, fed data. */
interface ICellView<M> : CellView<M> {
    fun initComponent(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    fun inflateBinding()
    fun initAdapter()
    fun initListeners()
    fun initObservers()
    fun initLifecycleObservers()
    fun isInFragment(): Boolean
    fun bindData(data: M)
    fun updateData(data: M, position: Int)
}
