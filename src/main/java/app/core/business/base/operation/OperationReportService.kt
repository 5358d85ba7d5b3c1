package app.core.business.base.operation

import app.tabbar.EventTracker
import app.service.ServiceRegistry

/**
 * Reports a click on an operation (an activity entrance or a recommendation): the main module's
 * EventTracker sends it (api of ActivityClickRequest). Null while no main module is registered.
 */
interface OperationReportService {
    fun reportClick(operateId: String, activityId: String, type: Int)

    companion object {
        @JvmStatic
        fun get(): OperationReportService? {
            val tracker = ServiceRegistry.getService(EventTracker::class.java) ?: return null
            return object : OperationReportService {
                override fun reportClick(operateId: String, activityId: String, type: Int) =
                    tracker.recordEvent(operateId, activityId, type)
            }
        }
    }
}
