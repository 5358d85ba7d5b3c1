/*
 * Sets up the reader feature: onCreate maps the ReaderMR route names to the reader and catalog
 * activities and to three order dialogs, registers ReaderControllerImpl as the ReaderController
 * service, then turns on error-level logging and configures reader styles. The protocol and exit
 * callbacks do nothing.
 */
package com.dz.business.reader;

import android.util.Log;

import com.dz.business.base.reader.ReaderMR;
import com.dz.business.reader.ui.component.order.BatchOrderDialogComp;
import com.dz.business.reader.ui.component.order.BatchUnlockDialogComp;
import com.dz.business.reader.ui.component.order.SingleOrderDialogComp;
import com.dz.business.reader.ui.page.ReaderActivity;
import com.dz.business.reader.ui.page.ReaderCatalogActivity;
import com.dz.foundation.base.module.LibModule;

import app.reader.ui.ReaderController;
import app.core.business.reader.ReaderControllerImpl;
import app.reader.common.ReaderStyles;
import app.service.ServiceRegistry;
import router.RouteExtKt;

import reader.xo.base.XoLogger;

public final class ReaderModule extends LibModule {

    @Override
    public void onCreate() {
        ReaderMR mr = ReaderMR.Companion.getInstance();
        RouteExtKt.routeTo(mr.reader(), ReaderActivity.class);
        RouteExtKt.routeTo(mr.readerCatalog(), ReaderCatalogActivity.class);
        RouteExtKt.routeTo(mr.singleOrder(), SingleOrderDialogComp.class);
        RouteExtKt.routeTo(mr.batchOrder(), BatchOrderDialogComp.class);
        RouteExtKt.routeTo(mr.batchUnlock(), BatchUnlockDialogComp.class);

        //注册服务
        ServiceRegistry.instance.registerService(ReaderController.class, ReaderControllerImpl.class);

        // Runs after the routes and the service are registered, and needs the Application returned
        // by getApplication to configure styles.
        initReaderConfig();
    }

    private void initReaderConfig() {
        XoLogger.INSTANCE.setEnable(true, Log.ERROR);
        ReaderStyles.Companion.configure(getApplication());
    }

    @Override
    public void onAgreeProtocol(final boolean agree) {
    }

    @Override
    public void onAppExit() {

    }

}
