/*
 * Page component for trying out network calls through its view model. Each action button calls a
 * different request method, and results come back through two LiveData streams that write the
 * response value and a step log into text views. Until a response arrives, the info view shows the
 * action of the view model's route intent, or a fallback message when there is none. The recycler
 * overrides delegate to RecyclerCellHelper, so the component can find its own cell, parent list
 * and adapter position when hosted in a list.
 */
package com.dz.business.demo.ui.page

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import com.dz.business.base.ui.BasePageComponent
import com.dz.business.demo.databinding.DemoCompPageNetworkBinding
import com.dz.business.demo.vm.DemoNetworkPageVM
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import app.demo.data.DemoBean
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper

class NetworkPageComp : BasePageComponent<DemoCompPageNetworkBinding, DemoNetworkPageVM> {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onLifecycleBound(owner: LifecycleOwner, lifecycleTag: String) {}

    override fun initObservers() {}

    override fun initData() {
        mViewBinding.tvInfo.text = mViewModel.getIntent()?.action ?: "未获取到routeIntent"
    }

    override fun initListener() {
        setClickListener(mViewBinding.tvAction) {
            requestDefault()
        }
        setClickListener(mViewBinding.tvActionGet) {
            requestGet()
        }
        setClickListener(mViewBinding.tvActionSync) {
            requestSync()
        }
        setClickListener(mViewBinding.tvActionQueryIp) {
            queryIp()
        }
        // Observers are registered only when a UI lifecycle owner exists; if it is null, neither
        // stream is observed and results never reach the views.
        getUILifecycleOwner()?.let {
            mViewModel.responseResult.observe(it) { data ->
                showInfo(data)
            }
            mViewModel.logText.observe(it) { message ->
                showRequestStep(message)
            }
        }
        setClickListener(mViewBinding.tvActionBookInfo) {
            requestBookInfo()
        }
    }

    override fun getRecyclerCell(): RecyclerCell<*>? {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView? {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }

    private fun showInfo(data: DemoBean) {
        mViewBinding.tvInfo.text = data.value
    }

    private fun showRequestStep(message: String?) {
        mViewBinding.tvRequestStep.text = message
    }

    private fun requestGet() {
        mViewModel.doGetRequest()
    }

    private fun requestDefault() {
        mViewModel.requestData()
    }

    private fun requestSync() {
        mViewModel.doSyncRequest()
    }


    private fun queryIp() {
        mViewModel.doQueryIp()
    }

    private fun requestBookInfo() {
        // requestBookInfo and requestBookInfoSync are both called, one after the other, with the
        // same fixed book id.
        mViewModel.requestBookInfo("11010076840")
        mViewModel.requestBookInfoSync("11010076840")
    }
}
