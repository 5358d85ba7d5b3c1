/*
 * Base dialog component whose view model comes from the host activity's ViewModelProvider, keyed
 * by the dialog's UI id. When a route intent arrives it obtains the view model, stores the intent
 * and hooks the intent's show and dismiss callbacks before the parent handles it. On attach it
 * reports a page event for the intent's action unless a subclass opts out, and the recycler
 * accessors delegate to RecyclerCellHelper.
 */
package com.dz.business.base.ui

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.base.api.BBaseTrack
import com.dz.business.base.vm.BaseVM
import com.dz.business.base.vm.PageVM
import com.dz.foundation.router.RouteIntent
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.dialog.PDialogComponent
import com.dz.platform.common.router.DialogRouteIntent
import java.lang.reflect.ParameterizedType

abstract class BaseDialogComp<VB : ViewDataBinding, VM : PageVM<out DialogRouteIntent>>(
    context: Context) :
    PDialogComponent<VB>(context) {
    lateinit var mViewModel: VM
    private var viewModelProvider: ViewModelProvider? = null

    /**
     * initViewModel must run first because applyRouteIntent writes the intent into mViewModel.
     */
    override fun onRouteIntent(intent: RouteIntent) {
        initViewModel()
        applyRouteIntent(intent)
        super.onRouteIntent(intent)
    }

    fun <T : BaseVM> obtainViewModel(clazz: Class<T>): T? {
        return obtainViewModelForPage(getUiId(), clazz)
    }

    fun <T : BaseVM> obtainViewModelForPage(pageId: String?, clazz: Class<T>): T? {
        // The provider is looked up once from the view's activity and cached for later calls.
        if (viewModelProvider == null) {
            val activity = findActivityOfView(this)
            viewModelProvider = if (activity != null) ViewModelProvider(activity) else null
        }
        var viewModel: T? = null
        if (pageId != null) {
            // Keying by page id gives each dialog id its own instance inside the activity's scope;
            // a null page id returns null.
            viewModel = viewModelProvider!!.get(pageId, clazz)
        }
        viewModel?.run {
            // State and activity key use the activity's page id, while the page id uses the
            // dialog's own UI id.
            setStateNoop(activityPageId)
            setPageId(getUiId())
            setActivityKey(activityPageId)
        }
        return viewModel
    }

    fun applyRouteIntent(routeIntent: RouteIntent?) {
        if (routeIntent != null) {
            mViewModel.setIntent(routeIntent)
            // Each call replaces the listeners; only DialogRouteIntent callbacks are run, and null
            // callbacks are skipped.
            setOnDismissListener {
                if (routeIntent is DialogRouteIntent) {
                    routeIntent.dismissCallbackBlock?.invoke()
                }
            }
            setOnShowListener {
                if (routeIntent is DialogRouteIntent) {
                    routeIntent.showCallbackBlock?.invoke(this)
                }
            }
        }
    }

    fun initViewModel() {
        // Any exception here is printed and swallowed.
        try {
            val parameterizedType: ParameterizedType =
                javaClass.genericSuperclass as ParameterizedType
            val viewModelClass = parameterizedType.actualTypeArguments[1]
            if (viewModelClass is Class<*>) {
                mViewModel = obtainViewModel(viewModelClass as Class<BaseVM>) as VM
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAttachedToWindow() {
        // The page event is reported before super.onAttachedToWindow runs.
        if (!shouldSkipTrack()) {
            val intent: DialogRouteIntent? = mViewModel.getIntent()
            if (intent != null) {
                BBaseTrack.getInstance()?.reportPageEvent(intent.getAction())
            }
        }
        super.onAttachedToWindow()
    }

    /** Whether the dialog's observers follow its activity's lifecycle (the batch unlock dialog's do). */
    open fun enableActivityLifecycle(): Boolean = false

    open fun shouldSkipTrack(): Boolean {
        return false
    }

    override fun getRecyclerCell(): RecyclerCell<*>? {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }

}
