/*
 * Waits for app init to finish and then re-executes a request whose earlier response carried code
 * 9; an init error does nothing, so that request is not retried.
 */
package app.intercept;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.base.splash.data.InitBean;
import com.dz.foundation.network.DataRequest;
import com.dz.foundation.network.requester.RequestException;

import app.splash.init.InitCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ExpireRetryCallback implements InitCallback {

    /**
     * Must be an HttpResponseModel, because onInitSuccess casts it without checking.
     */
    public final Object response;

    public final DataRequest<?> request;

    /**
     * Holds the response and request from the handler that scheduled the retry.
     */
    public ExpireRetryCallback(Object obj, DataRequest<?> dataRequest) {
        this.response = obj;
        this.request = dataRequest;
    }

    @Override
    public void onInitSuccess(InitBean initBean) {
        Intrinsics.checkNotNullParameter(initBean, "initBean");
        // the original request is sent again once init is done
        if (((HttpResponseModel) this.response).getCode() == 9) {
            this.request.execute();
        }
    }

    @Override
    public void onError(RequestException requestException) {
        Intrinsics.checkNotNullParameter(requestException, "e");
    }
}
