/*
 * Checks module loading by the Application from the manifest. ModuleManager's private static
 * moduleList, read by reflection, must start with BaseModule and hold a BridgeModule.
 * LibModuleFinder.scanMetaData must skip meta-data entries whose value is not the LibModule marker
 * or whose key names no existing class.
 */
package com.dz.foundation.base.module

import app.info.LibModuleFinder
import com.dz.app.ReaderApplication
import com.dz.business.bridge.BridgeModule
import com.dz.foundation.base.BaseModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Application from the manifest loads the LibModules declared as its meta-data. */
@RunWith(RobolectricTestRunner::class)
class ModuleLoadTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun baseModuleComesFirst() {
        assertTrue(app is ReaderApplication)
        // field.get(null) reads a static field, so moduleList must stay a static field of that
        // name on ModuleManager.
        val field = ModuleManager::class.java.getDeclaredField("moduleList").apply { isAccessible = true }
        val modules = field.get(null) as List<*>
        assertEquals(BaseModule::class.java, modules[0]!!.javaClass)
        assertTrue(modules.any { it is BridgeModule })
    }

    @Test
    fun onlyLibModuleEntriesOfKnownClassesLoad() {
        val meta = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
        // One entry puts a real module class under another value, and the next puts the marker
        // under a class that does not exist. The scan must skip both without throwing, while
        // BridgeModule, declared properly, still loads.
        meta.putString("com.dz.business.main.MainModule", "other")
        meta.putString("com.example.NoSuchModule", "com.dz.module.LibModule")
        val names = LibModuleFinder.scanMetaData(app).map { it!!.javaClass.simpleName }
        assertFalse(names.toString(), "MainModule" in names)
        assertTrue(names.toString(), "BridgeModule" in names)
    }
}
