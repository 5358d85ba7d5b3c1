package app.core.business.base.service

import android.content.Context
import com.dz.business.welfare.ui.widget.AppWidgetHelper

/**
 * The device state that book open (1301) reports: whether one of the app's widgets is on the
 * home screen.
 */
interface DeviceStateService {
    fun isEnabled(context: Context): Boolean

    companion object {
        private val widgets = object : DeviceStateService {
            override fun isEnabled(context: Context) = AppWidgetHelper.hasWidgetAdded(context)
        }

        @JvmStatic
        fun get(): DeviceStateService? = widgets
    }
}
