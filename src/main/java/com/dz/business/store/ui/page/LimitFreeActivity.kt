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
 * onLifecycleDetached is where the columns observer is registered; it replaces the list and hides
 * load-more on every emission.
 */
class LimitFreeActivity : BaseActivity<StoreActivityLimitFreeBinding, StoreLimitFreeVM>() {
  override fun onLifecycleDetached(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
    viewModel.columnsLiveData.observe(lifecycleOwner) {
      // The list is cleared first so each emission replaces the rows rather than adding to them.
      mViewBinding.rv.clear()
      mViewBinding.rv.setData(it)
      mViewBinding.refreshLayout.setHasMoreNullable(false)

      // The countdown bar is only shown for a positive value; zero or less leaves its visibility
      // as it was, and nothing here hides it again.
      if (viewModel.countDown > 0) {
        mViewBinding.llCountDown.visibility = View.VISIBLE
        mViewBinding.countDownView.setCountDownTime(viewModel.countDown)
      }
    }
  }

  override fun createStatusComponent(): StatusComponent =
    super.createStatusComponent().apply {
      anchorTo(mViewBinding.titleBar)
      setContentBackground(R.color.common_bg_F4F5F7)
    }

  override fun initObserver() {
    viewModel.loadLimitFreeInfo()
  }

  override fun initPageComponent() {
    mViewBinding.titleBar.setTitle(viewModel.intent?.title)
    mViewBinding.rv.setItemAnimator(null)
    mViewBinding.countDownView.setOnTimeEndListener {
      viewModel.statusController.run {
        showRetry()
        post()
      }
      viewModel.loadLimitFreeInfo()
    }
  }

  override fun initEvents() {
    mViewBinding.refreshLayout.setDzRefreshListener {
      viewModel.loadLimitFreeInfo()
    }

    viewModel.request(this, object : NetworkCallback {
      override fun onError(e: RequestException, errorHasData: Boolean) {
        // When the error still carries data, the content stays on screen and the message goes to a
        // toast instead of the error page.
        if (errorHasData) {
          ToastUtils.showToastIfNotEmpty(e.message)
          viewModel.statusController.run {
            showCustom()
            post()
          }
        } else {
          viewModel.statusController.run {
            showError(e)
            post()
          }
        }
        // This only takes effect while a load-more is in progress; it ends paging.
        if (mViewBinding.refreshLayout.isLoading) {
          mViewBinding.refreshLayout.setHasMoreNullable(false)
        }
      }

      override fun onLoadingChanged(loading: Boolean) {
        if (!loading) {
          viewModel.statusController.run {
            showRetry()
            post()
          }
        }

      }

      override fun onComplete() {
        if (viewModel.hasColumns()) {
          viewModel.statusController.run {
            showCustom()
            post()
          }
        } else {
          viewModel.statusController.run {
            showLoading()
            withMessage("很抱歉没有更多书籍了~")
            post()
          }
        }
      }
    })
  }
}
