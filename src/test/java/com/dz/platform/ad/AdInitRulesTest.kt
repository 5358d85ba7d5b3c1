/*
 * Configures the network's ad service directly, first with an empty init config and then with an
 * app id. The loader manager must give no loader for the network's ad id until the service reports
 * itself initialized.
 */
package com.dz.platform.ad

import ad.fenvezo.feed.FenvezoFeedAdLoader
import ad.fenvezo.impl.FenvezoAdService
import app.ad.impl.feed.factory.FeedAdLoaderManager
import com.dz.platform.ad.base.data.AdIdItem
import com.dz.platform.ad.base.data.AdInitConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ad network's loader exists only once the network has started, and it starts only with an app id. */
@RunWith(RobolectricTestRunner::class)
class AdInitRulesTest {
    @Test
    fun aFailedStartLeavesNoLoaderAndALaterStartWithAnAppIdBringsIt() {
        val item = AdIdItem().apply { adPlatform = "type_fenvezo"; id = "fz-feed-big" }
        val manager = FeedAdLoaderManager.companion.getInstance()
        val service = FenvezoAdService()
        service.configure(AdInitConfig())
        assertFalse(service.isInitialized)
        // With no app id the service stays uninitialized, and the manager returns null rather than
        // a loader.
        assertNull(manager.createLoader(item))
        service.configure(AdInitConfig().apply { appId = "fz-app-1" })
        assertTrue(service.isInitialized)
        assertTrue(manager.createLoader(item) is FenvezoFeedAdLoader)
    }
}
