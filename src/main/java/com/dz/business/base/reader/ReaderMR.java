/*
 * Declares the reader module's routes as one interface: each abstract method, tagged by @Describe
 * with a route name, returns the intent for that screen or dialog. The nested holder asks Router
 * for a proxy implementing the interface once, when the holder class is initialized, and every
 * static accessor hands back that same proxy.
 */
package com.dz.business.base.reader;

import com.dz.business.base.reader.intent.BatchOrderIntent;
import com.dz.business.base.reader.intent.BatchUnlockIntent;
import com.dz.business.base.reader.intent.ReaderCatalogIntent;
import com.dz.business.base.reader.intent.ReaderIntent;
import com.dz.business.base.reader.intent.SingleOrderIntent;
import com.dz.foundation.router.IModuleRouter;

import app.annotation.Describe;
import router.Router;

public interface ReaderMR extends IModuleRouter {
    /**
     * Reading this field initializes RouterHolder, which is what creates the proxy.
     */
    public static final RouterHolder Companion = RouterHolder.INSTANCE;
    // Callers reach the router under these names too.
    ReaderMR instance = RouterHolder.router;
    static ReaderMR get() { return instance; }
    static ReaderMR instance() { return instance; }
    static ReaderMR router() { return instance; }
    public static final String READER = "reader";
    public static final String BATCH_ORDER = "batch_order";
    public static final String BATCH_UNLOCK = "batch_unlock";
    public static final String READER_CATALOG = "reader_catalog";
    public static final String SINGLE_ORDER = "single_order";

    @Describe("batch_order")
    BatchOrderIntent batchOrder();

    @Describe("batch_unlock")
    BatchUnlockIntent batchUnlock();

    @Describe("reader")
    ReaderIntent reader();

    @Describe("reader_catalog")
    ReaderCatalogIntent readerCatalog();

    @Describe("single_order")
    SingleOrderIntent singleOrder();

    public static final class RouterHolder {
        public static final ReaderMR router;
        public static final RouterHolder INSTANCE = new RouterHolder();

        static {
            // Runs once per class loading; the cast relies on the proxy implementing ReaderMR.
            IModuleRouter createModuleProxy = Router.getInstance().createModuleProxy(ReaderMR.class);
            router = (ReaderMR) createModuleProxy;
        }

        public final ReaderMR getRouter() {
            return router;
        }

        public final ReaderMR getInstance() { return router; }
    }
}
