/*
 * Finds LibModule implementations listed in the app's manifest meta-data and creates them by
 * reflection. loadModules lets only the first call scan: it sets the scanning flag under a lock
 * and never clears it, so later calls get an empty list unless setScanning(false) runs first.
 * scanMetaData treats each meta-data entry whose value is the string "com.dz.module.LibModule" as
 * naming a module class by its key. Lookup and instantiation failures are logged and skipped.
 */
package app.info

import android.app.Application
import android.content.pm.PackageManager
import app.device.Logger
import com.dz.foundation.base.module.LibModule

class LibModuleFinder {

    companion object ModuleLoader {
        /**
         * Once true, loadModules returns an empty list without scanning.
         */
        private var scanning: Boolean = false
        fun isScanning() = scanning
        fun setScanning(scanning: Boolean) {
            this.scanning = scanning
        }

        fun instantiate(clazz: Class<out LibModule>): LibModule? {
            try {
                // newInstance needs an accessible no-argument constructor; on failure null is
                // returned and still added to the list by scanMetaData.
                return clazz.newInstance()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        fun loadModules(context: Application): List<LibModule?> {
            if (!isScanning()) {
                // Rechecking inside the lock keeps two concurrent first calls from both scanning.
                synchronized(LibModuleFinder::class.java) {
                    if (!isScanning()) {
                        setScanning(true)
                            return scanMetaData(context)
                    }
                }
            }
            return ArrayList()
        }

        fun scanMetaData(application: Application): List<LibModule?> {
            val libsModules: MutableList<LibModule?> = ArrayList()
            try {
                val pm = application.packageManager
                val ai = pm.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
                //app中的meta-data
                val bundle = ai.metaData
                for (key in bundle.keySet()) {
                    val className = bundle[key]
                    if (className != null && className is String) {
                        val strClassName = className as String
                        // The key is the class name and the value is the marker. Example:
                        // meta-data named com.x.FooModule with that value loads com.x.FooModule.
                        if ("com.dz.module.LibModule" == strClassName) {
                            try {
                                Logger.debug("LibModuleFinder", "LibModule:$key")
                                val libClazz = Class.forName(key) as Class<out LibModule>
                                libsModules.add(instantiate(libClazz))
                            } catch (e: ClassNotFoundException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return libsModules
        }
    }
}
