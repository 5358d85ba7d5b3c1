/*
 * Shows the settings list and the account buttons, and closes itself once BottomBarStore reports
 * enabled. initPageComponent fills the list from the view model once. initEvents then updates
 * single cells at the positions the view model holds whenever its read preference, personalization
 * or push LiveData changes. onResume asks the view model to refresh and matches the account
 * buttons to the login state.
 */
package com.dz.business.personal.ui.page

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.common.util.ConfigStore
import app.navigation.bar.BottomBarStore
import com.dz.business.base.personal.PersonalMR
import com.dz.business.base.ui.BaseActivity
import com.dz.business.personal.databinding.PersonalSettingActivityBinding
import com.dz.business.personal.vm.SettingActivityVM

class SettingActivity : BaseActivity<PersonalSettingActivityBinding, SettingActivityVM>() {

    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        super.onLifecycleBound(lifecycleOwner, lifecycleTag)

        // Any true value finishes the page; false is ignored.
        BottomBarStore.get().observeEnabled().observe(uiId) {
            if (it) {
                finish()
            }
        }
    }

    override fun initObserver() = Unit

    override fun onResume() {
        super.onResume()
        // Runs on every return to the page, so state changed elsewhere is picked up, such as after
        // the login or exit pages started here.
        viewModel.onDataChanged()
        updateAccountButtons()
    }

    private fun updateAccountButtons() {
        if (ConfigStore.helper.isLoggedIn()) {
            binding.btnChangeAccount.visibility = View.VISIBLE
            binding.btnExitAccount.visibility = View.VISIBLE
        } else {
            binding.btnChangeAccount.visibility = View.GONE
            binding.btnExitAccount.visibility = View.GONE
        }
    }

    override fun initPageComponent() {
        binding.rv.setNestedScrollingEnabled(false)
        val list = viewModel.buildItemList()
        binding.rv.addCells(list)
    }

    override fun initEvents() {
        viewModel.readPreferData.observe(this) {
            binding.rv.updateCellData(viewModel.readPreferPosition, it)
        }

        viewModel.personalizedData.observe(this) {
            binding.rv.updateCellData(viewModel.personalizedPosition, it)
        }

        viewModel.pushData.observe(this) {
            binding.rv.updateCellData(viewModel.pushPosition, it)
        }

        setClickListener(binding.btnChangeAccount) {
            PersonalMR.get().login().start()
        }

        setClickListener(binding.btnExitAccount) {
            PersonalMR.get().exitAccount().start()
        }
    }
}
