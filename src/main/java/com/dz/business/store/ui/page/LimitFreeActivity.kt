/*
 * Shows the limited-free column list: initObserver calls loadLimitFreeInfo, the view model
 * publishes columns through columnsLiveData, and the observer refills the list. Pull-to-refresh
 * and the end of the countdown call the same load again. Request outcomes arrive through the
 * NetworkCallback bound in initEvents. Each branch of that callback sets a state on the view
 * model's delegate and then calls post().
 */
package com.dz.business.store.ui.page

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.base.component.event.NetworkCallback
import app.toast.ToastUtils
import com.dz.business.base.ui.BaseActivity
import com.dz.business.base.ui.component.status.StatusComponent
import com.dz.business.store.R
import com.dz.business.store.databinding.StoreActivityLimitFreeBinding
import com.dz.business.store.vm.StoreLimitFreeVM
import com.dz.foundation.network.requester.RequestException

/**
 * onLifecycleBound is where the columns observer is registered; it replaces the list and hides
 * load-more on every emission.
 */
class LimitFreeActivity : BaseActivity<StoreActivityLimitFreeBinding, StoreLimitFreeVM>() {
  override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
    mViewModel.columnsLiveData.observe(lifecycleOwner) {
      mViewBinding.rv.clearCells()
      mViewBinding.rv.addCells(it)
      mViewBinding.refreshLayout.setHasMoreNullable(false)

      // A countDown of 0 or less starts no timer, and no branch here hides a row that an earlier
      // emission showed.
      if (mViewModel.countDown > 0) {
        mViewBinding.llCountDown.visibility = View.VISIBLE
        mViewBinding.countDownView.startCountDown(mViewModel.countDown)
      }
    }
  }

  override fun createStatusComponent(): StatusComponent =
    super.createStatusComponent().apply {
      anchorTo(this@LimitFreeActivity.mViewBinding.titleBar)
      setContentBackground(R.color.common_bg_F4F5F7)
    }

  override fun initObserver() {
    mViewModel.loadLimitFreeInfo()
  }

  override fun initPageComponent() {
    mViewBinding.titleBar.setTitle(mViewModel.intent?.title)
    mViewBinding.rv.setItemAnimator(null)
    // When the timer ends, the delegate gets its retry state and the page reloads, which can start
    // a new countdown through the observer.
    mViewBinding.countDownView.setOnTimeEndListener {
      mViewModel.delegate.run {
        showRetry()
        post()
      }
      mViewModel.loadLimitFreeInfo()
    }
  }

  override fun initEvents() {
    mViewBinding.refreshLayout.setDzRefreshListener {
      mViewModel.loadLimitFreeInfo()
    }

    mViewModel.bindCallback(this, object : NetworkCallback {
      override fun onError(e: RequestException, errorHasData: Boolean) {
        // With errorHasData the message is toasted and the custom state is kept; otherwise the
        // error state is built from the exception.
        if (errorHasData) {
          ToastUtils.showToastIfNotEmpty(e.message)
          mViewModel.delegate.run {
            showCustom()
            post()
          }
        } else {
          mViewModel.delegate.run {
            showError(e)
            post()
          }
        }
        // Load-more is switched off only when the failure came during a load.
        if (mViewBinding.refreshLayout.isLoading) {
          mViewBinding.refreshLayout.setHasMoreNullable(false)
        }
      }

      override fun onLoadingChanged(loading: Boolean) {
        if (!loading) {
          mViewModel.delegate.run {
            showRetry()
            post()
          }
        }

      }

      override fun onComplete() {
        if (mViewModel.hasColumns()) {
          mViewModel.delegate.run {
            showCustom()
            post()
          }
        } else {
          mViewModel.delegate.run {
            showLoading()
            withMessage("很抱歉没有更多书籍了~")
            post()
          }
        }
      }
    })
  }
}
