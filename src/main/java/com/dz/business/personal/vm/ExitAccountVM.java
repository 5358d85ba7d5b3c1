/*
 * Runs the sign-out request behind a dialog. exitLogin switches the page status to the retry view,
 * starts the request and keeps it so that cancelRequest can abort it. Either callback restores the
 * content view; an error also shows a toast, while success dismisses the dialog passed in.
 */
package com.dz.business.personal.vm;

import com.dz.business.base.personal.data.ExitLoginBean;
import com.dz.business.base.vm.PageVM;
import com.dz.business.personal.util.ExitLoginUtil;
import com.dz.foundation.network.DataRequest;
import com.dz.foundation.network.requester.RequestException;
import com.dz.platform.common.base.ui.dialog.PDialogComponent;
import com.dz.platform.common.router.DialogRouteIntent;

import app.user.login.ExitLoginCallback;
import app.status.StatusController;
import app.personal.request.ExitLoginRequest;
import app.toast.ToastUtils;

public final class ExitAccountVM extends PageVM<DialogRouteIntent> {

    /**
     * Null until exitLogin first runs; each call replaces it with the newest request.
     */
    public ExitLoginRequest request;

    public final void exitLogin(PDialogComponent<?> pDialogComponent) {
        StatusController statusController = getDelegate();
        statusController.showRetry();
        // Each status change, here and in both callbacks, is followed by post.
        statusController.post();
        this.request = ExitLoginUtil.Companion.doExitLogin(new ExitLoginCallback() {
            @Override
            public void onError(RequestException e) {
                StatusController status = getDelegate();
                status.showContent();
                status.post();
                ToastUtils.showToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }

            @Override
            public void onExitLogin(ExitLoginBean exitLoginBean) {
                StatusController status = getDelegate();
                status.showContent();
                status.post();
                // The dialog is dismissed only on success; on error it stays open.
                pDialogComponent.dismiss();
            }
        });
    }

    public final void cancelRequest() {
        DataRequest exitLoginRequest = this.request;
        if (exitLoginRequest != null) {
            exitLoginRequest.abort();
        }
    }
}
