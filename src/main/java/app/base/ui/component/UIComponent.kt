/*
 * Mixin for binding-backed views that show data of type M and can serve as list cells.
 * initComponent runs a fixed chain of hooks, and inflateBinding builds the binding by reflection
 * from the generic superclass. bindData and updateData pass the model in. Fragment lookups climb
 * the view tree for tags that BaseUiFragment.onCreateView puts on its container.
 */
package app.base.ui.component

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.device.Logger
import app.ui.recycler.ICellView
import com.dz.platform.common.R
import com.dz.platform.common.base.ui.UI
import java.lang.reflect.ParameterizedType

interface UIComponent<VB : ViewDataBinding, M> : UI, ICellView<M> {

    /**
     * Null unless the implementer is a View; otherwise, the nearest Fragment tagged on this view
     * or one of its ancestors.
     */
    val containerFragment: Fragment?
        get() {
            if (this is View) {
                return findFragment(this)
            }
            return null
        }

    var mViewBinding: VB

    var mData: M

    fun applyAttributes(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        // 子类可重写
    }

    override fun initAdapter()

    override fun initListeners() {}

    override fun initObservers() {}

    override fun initLifecycleObservers() {}

    /**
     * Component hooks run by initComponent after initListeners (which reads the route intent, as
     * OperationDialog's initData expects): data, then views, then listeners.
     */
    fun initData() {}

    fun initView() {}

    fun initListener() {}

    override fun initComponent(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        applyAttributes(context, attrs, defStyleAttr)
        initAdapter()
        initListeners()
        initObservers()
        initLifecycleObservers()
        initData()
        initView()
        initListener()
    }

    /**
     * Uses the view's own tag if present and recurses into the parent only when it is missing. The
     * walk stops at a non-View parent, and the result is an empty string if no id is found.
     */
    private fun getFragmentId(view: View): String {
        var fragId = view.getTag(R.id.common_fragment_id)
        if (fragId == null) {
            // 为null才去向上找
            if (view.parent != null && view.parent is View) {
                fragId = getFragmentId(view.parent as View)
            }
        }
        return fragId?.toString() ?: ""
    }

    override fun isInFragment(): Boolean {
        // True only when this view, cast to ViewGroup, or one of its ancestors carries a non-empty
        // fragment id.
        return this is View && !TextUtils.isEmpty(getFragmentId(getParentView()))
    }

    override fun findActivityOfView(view: View): FragmentActivity? {
        return super<UI>.findActivityOfView(view)
    }

    /** Click helpers for the component's views: each binds through clickEventHandler. */
    fun <T : View> T.doClick(clickAction: (view: View) -> Unit) {
        bindClickDefault(this, clickAction)
    }

    /**
     * Behaves the same as doClick.
     */
    fun <T : View> T.setClickWithTips(clickAction: (view: View) -> Unit) {
        bindClickDefault(this, clickAction)
    }

    fun onDataChanged(data: M)

    /**
     * The position is ignored.
     */
    override fun updateData(data: M, position: Int) {
        onDataChanged(data)
    }

    /**
     * Walks up the tree the same way as getFragmentId, but a found tag counts only if it is a
     * Fragment.
     */
    private fun findFragment(view: View): Fragment? {
        var retFragment: Fragment? = null
        var frag = view.getTag(R.id.common_fragment_instance)
        if (frag == null) {
            // 为null才去向上找
            if (view.parent != null && view.parent is View) {
                frag = findFragment(view.parent as View)
            }
        }
        if (frag != null && frag is Fragment) {
            retFragment = frag
            Logger.debug("isInFragment", " return: fragment$retFragment")
        }
        return retFragment
    }

    private fun getParentView(): ViewGroup =
            this as ViewGroup

    override fun inflateBinding() {
        // The implementing class's direct superclass must be parameterized with the binding class
        // as its first type argument; otherwise a cast here throws.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        // 反射创建 ViewBinding 对象
        val parentView = getParentView()
        val inflater = LayoutInflater.from(parentView.context)
        val inflateMethod = type.getDeclaredMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        )
        // attachToParent is true, so the inflated layout is added to this component as its parent.
        val invoke = inflateMethod.invoke(null, inflater, parentView, true)
        mViewBinding = invoke as VB
    }

    /**
     * Only stores the data; unlike updateData, it does not call onDataChanged.
     */
    override fun bindData(data: M) {
        this.mData = data
    }
}
