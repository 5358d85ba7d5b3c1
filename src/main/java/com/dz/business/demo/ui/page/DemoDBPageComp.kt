/*
 * Page component for the database demo, where six buttons each forward to one DemoPageCompDBVM
 * operation: insert, query, update, partial update, delete and delete all. The view model reports
 * its results through resultLiveData, which is written into tvTitle. initListener does both the
 * button wiring and the result observation. The three recycler overrides let the component find
 * its cell, adapter position and parent list through RecyclerCellHelper when it sits inside a
 * list.
 */
package com.dz.business.demo.ui.page

import android.content.Context
import android.util.AttributeSet

import androidx.lifecycle.LifecycleOwner

import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.base.ui.BasePageComponent
import com.dz.business.demo.databinding.DemoCompPageDbBinding
import com.dz.business.demo.vm.DemoPageCompDBVM
import com.dz.foundation.ui.view.recycler.DzRecyclerView

/**
 * 页面组件
 *
 */
class DemoDBPageComp @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BasePageComponent<DemoCompPageDbBinding, DemoPageCompDBVM>(
        context,
        attrs,
        defStyleAttr
    ) {
    override fun initData() {

    }

    private fun deleteAllRecords() {
        mViewModel.deleteAllData()
    }

    private fun deleteRecord() {
        mViewModel.deleteData()
    }

    private fun insertRecord() {
        mViewModel.insertData()
    }

    private fun queryRecords() {
        mViewModel.queryData()
    }

    private fun updateRecord() {
        mViewModel.update()
    }

    private fun updatePartialRecord() {
        mViewModel.updatePart()
    }

    override fun initObservers() {

    }

    override fun initListener() {
        mViewBinding.run {
            //插入数据
            registerClickAction(tvActionInsert) {
                insertRecord()
            }
            registerClickAction(tvActionQuery) {
                queryRecords()
            }
            registerClickAction(tvActionUpdate) {
                updateRecord()
            }
            registerClickAction(tvActionDelete) {
                deleteRecord()
            }
            registerClickAction(tvActionDeleteAll) {
                deleteAllRecords()
            }
            registerClickAction(tvActionUpdatePart) {
                updatePartialRecord()
            }
        }

        // The observer is attached only when a UI lifecycle owner is available, so without one the
        // results never reach tvTitle. Observing through the owner ties delivery of updates to
        // that owner's lifecycle.
        getUILifecycleOwner()?.let {
            mViewModel.resultLiveData.observe(it) { title ->
                mViewBinding.tvTitle.text = title
            }
        }
    }

    /**
     * Each lookup passes this view to RecyclerCellHelper, which resolves it from the view's place
     * in a recycler.
     */
    override fun getRecyclerCell(): RecyclerCell<*>? = RecyclerCellHelper.getCell(this)

    override fun getRecyclerViewItemPosition() = RecyclerCellHelper.getAdapterPosition(this)

    override fun getRecyclerView(): DzRecyclerView? = RecyclerCellHelper.getParentRecyclerView(this)

    override fun onLifecycleBound(owner: LifecycleOwner, lifecycleTag: String) {

    }
}
