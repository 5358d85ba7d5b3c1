/*
 * Account-binding page. initObserver first reads the route intent through the view model; if that
 * fails, it shows an error toast and closes the page. Otherwise it passes the intent's login type
 * to the account selector. initPageComponent adds one info row for each exchange account. When the
 * user picks an account, its type is sent to bindAccount, and the login-state handling inherited
 * from LoginBaseActivity reacts to the result.
 */
package com.dz.business.personal.ui.page;

import com.dz.business.base.personal.data.ExchangeUserInfoVos;
import com.dz.business.base.personal.intent.LoginBindIntent;
import com.dz.business.personal.R;
import com.dz.business.personal.data.AccountSelectorInfo;
import com.dz.business.personal.databinding.PersonalLoginBindUidActivityBinding;
import com.dz.business.personal.ui.component.PersonalAccountSelector;
import com.dz.business.personal.ui.component.PersonalLoginAccountInfoItemComp;
import com.dz.business.personal.vm.LoginBindUidVM;

import app.toast.ToastUtils;

import java.util.List;

/**
 * @Description：引导账号绑定页
 */
public final class LoginBindUidActivity extends LoginBaseActivity<PersonalLoginBindUidActivityBinding, LoginBindUidVM> {

    @Override
    public void initPageComponent() {
        List<ExchangeUserInfoVos> exchangeUserInfoVos = getViewModel().getExchangeUserInfoVos();
        // A null account list adds no rows and does not fail.
        if (exchangeUserInfoVos != null) {
            for (ExchangeUserInfoVos userInfoVos : exchangeUserInfoVos) {
                PersonalLoginAccountInfoItemComp itemComp = new PersonalLoginAccountInfoItemComp(this, null, 0, 6, null);
                itemComp.bindData(userInfoVos);
                getViewBinding().layoutContent.addView(itemComp);
            }
        }
    }

    @Override
    public void initEvents() {
        getViewBinding().layoutAccountSelector.setMActionListener(new PersonalAccountSelector.PersonalAccountSelectorActionListener() {
            @Override
            public void onAccountSelected(AccountSelectorInfo account) {
                // A selection with no type is ignored, so bindAccount is only called with a real
                // type.
                Number type = account.getType();
                if(type!=null){
                    getViewModel().bindAccount(type.intValue());
                }
            }
        });
    }

    @Override
    public void initObserver() {
        // The early return stops the selector from being bound with data from a failed intent.
        if (!getViewModel().initFromIntent()) {
            //初始化意图失败
            ToastUtils.showToastRes(R.string.personal_login_params_error);
            finish();
            return;
        }

        LoginBindIntent intent = getViewModel().getIntent();
        // The login type is boxed; if there is no intent, the selector receives null.
        getViewBinding().layoutAccountSelector.bindData(intent == null ? null : Integer.valueOf(intent.getLogInType()));
    }
}
