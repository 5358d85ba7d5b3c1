/*
 * Base for login pages: it listens to the view model's login-state LiveData and turns each action
 * code into a toast, closing the page, or starting the account-binding route. The observer is
 * registered with observeForever in attachLifecycle, so it is not bound to a lifecycle; onDestroy
 * removes it, then resets the auto-login flag to false.
 */
package com.dz.business.personal.ui.page;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.dz.business.base.personal.PersonalMR;
import com.dz.business.base.personal.intent.LoginBindIntent;
import com.dz.business.base.ui.BaseActivity;
import com.dz.business.personal.data.LoginResponseBean;
import com.dz.business.personal.vm.LoginBaseVM;
import com.dz.foundation.router.RouteIntent;

import app.device.DeviceTracker;
import app.toast.ToastUtils;
import app.user.login.UserStateStore;

public abstract class LoginBaseActivity<VB extends ViewDataBinding, VM extends LoginBaseVM<? extends RouteIntent>> extends BaseActivity<VB, VM> {

    /**
     * Holds the observer so that onDestroy can remove the same instance; it is null before
     * attachLifecycle runs and after onDestroy.
     */
    private Observer<Integer> loginStateObserver;

    @Override
    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
        loginStateObserver = integer -> {
            handleLoginAction(integer);
        };
        // observeForever keeps the observer until it is removed by hand, which is why onDestroy
        // has to unregister it.
        getViewModel().getLoginStateLiveData().observeForever(loginStateObserver);
    }

    public void handleLoginAction(final int action) {
        // Codes 2 and 4 show the view model's error message, if it is not empty. Code 3 closes the
        // page. Code 6 starts binding. Other codes do nothing.
        switch (action) {
            case 2:
            case 4:
                ToastUtils.showToastIfNotEmpty(getViewModel().getErrorMessage());
                break;
            case 3:
                finish();
                break;
            case 6:
                //绑定用户ID
                LoginResponseBean loginResponseBean = getViewModel().getLoginResponse();
                // Binding goes ahead only when the response, a non-empty exchange-user list, a
                // user id and a non-empty confirm string are all present; otherwise a data-error
                // toast is shown.
                if (loginResponseBean == null || loginResponseBean.getExchangeUserInfoVos() == null ||
                        loginResponseBean.getExchangeUserInfoVos().isEmpty() ||
                        loginResponseBean.getUserId() == null ||
                        loginResponseBean.getConfirmInfo() == null ||
                        loginResponseBean.getConfirmInfo().length() <= 0) {
                    //数据异常
                    ToastUtils.showToastIfNotEmpty("接口数据异常");
                    return;
                }
                //需要绑定用户ID
                LoginBindIntent bindIntent = PersonalMR.Companion.get().bindUid();
                bindIntent.setUserId(loginResponseBean.getUserId());
                bindIntent.setConfirmInfo(loginResponseBean.getConfirmInfo());
                bindIntent.setExchangeUserInfoVos(loginResponseBean.getExchangeUserInfoVos());
                bindIntent.setLogInType(getViewModel().getLoginType());
                // After starting the route, control falls through into default, which only breaks.
                bindIntent.start();
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The observer is removed before super.onDestroy, while the view model is still reachable,
        // and the field is cleared so a second call does nothing.
        if (loginStateObserver != null) {
            getViewModel().getLoginStateLiveData().removeObserver(loginStateObserver);
            loginStateObserver = null;
        }
        super.onDestroy();
        DeviceTracker.INSTANCE.release(this);
        //重置自动登录事件
        UserStateStore.get().observeAutoLogin().post(Boolean.FALSE);
    }
}
