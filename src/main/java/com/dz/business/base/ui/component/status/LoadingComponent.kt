/*
 * Shows one of three loading indicators, each a layout with an animation view. showLoading makes
 * the component visible, hides all three indicators, then shows the chosen one either at once
 * (type 1) or after a delay through TaskManager (types 0 and 2), keeping the pending task.
 * cancelAndHide cancels that task and hides the component, and startLoading, stopLoading and
 * isLoading forward to these methods.
 */
package com.dz.business.base.ui.component.status

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.AttrRes

import com.dz.business.base.databinding.BbaseLoadingCompBinding
import com.dz.foundation.base.manager.task.TaskManager
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

import app.coroutine.scope.CoroutineScopeHolder
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper

class LoadingComponent @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0):
    UIConstraintComponent<BbaseLoadingCompBinding,String>(context,attrs,defStyleAttr) {
    override fun initListeners() {
    }

    override fun getRecyclerCell(): RecyclerCell<*>? = RecyclerCellHelper.getCell(this)
    override fun getRecyclerView(): DzRecyclerView = RecyclerCellHelper.getParentRecyclerView(this)
    override fun getRecyclerViewItemPosition(): Int = RecyclerCellHelper.getAdapterPosition(this)

    override fun initData() {
    }

    override fun initObservers() {
    }

    /**
     * Holds the latest delayed task; type 1 assigns none, so it does not replace a task already
     * held.
     */
    private var task: CoroutineScopeHolder? = null

    fun cancelAndHide(){
        task?.cancelScope()
        // Hides only the outer view; inner indicators keep their visibility until the next
        // showLoading.
        visibility = GONE
    }

    /**
     * @param type 0:common loading  1:reader loading  2:reader toast loading
     */
    fun showLoading(type: Int = 0, delay: Long = 500) {
        visibility = VISIBLE
        // Types other than 0, 1 and 2 only make the component visible, leaving the inner
        // indicators as they were.
        when (type) {
            0 -> {
                hideAllLoading()
                // With the default 500 ms, a load that finishes sooner can be stopped before the
                // indicator ever appears.
                task = TaskManager.delayTask(delay){
                    mViewBinding.loadingCommon.visibility = VISIBLE
                    mViewBinding.lvCommon.playAnimation()
                }
            }
            1 -> {
                hideAllLoading()
                mViewBinding.loadingReader.visibility = VISIBLE
                mViewBinding.lvReader.playAnimation()
            }
            2 -> {
                hideAllLoading()
                task = TaskManager.delayTask(delay) {
                    mViewBinding.loadingReaderToast.visibility = VISIBLE
                    mViewBinding.lvReaderToast.playAnimation()
                }
            }
        }
    }

    private fun hideAllLoading() {
        mViewBinding.loadingCommon.visibility = GONE
        mViewBinding.loadingReader.visibility = GONE
        mViewBinding.loadingReaderToast.visibility = GONE
    }

    val isShowing: Boolean
        get() = visibility == View.VISIBLE

    // StatusComponent drives this under these names: padding picks the loading type and
    // retryDelay the delay.
    fun isLoading() = isShowing
    fun startLoading(type: Int, delay: Long) = showLoading(type, delay)

    /** The listening menu's play button: shown at once. */
    fun startLoading() = startLoading(0, 0L)
    fun stopLoading() = cancelAndHide()

    fun setCommonLottieFile(fileName:String) {
        // An empty name keeps the current animation.
        if (fileName.isEmpty()) return
        mViewBinding.lvCommon.setAnimation(fileName)
    }
}
