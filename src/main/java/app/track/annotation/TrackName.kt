package app.track.annotation

/**
 * 事件名称注解：标在事件接口的方法上，TrackEventManager 以 [value] 作为创建出的事件的名称。
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class TrackName(val value: String)
