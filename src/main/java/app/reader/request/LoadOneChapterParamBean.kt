package app.reader.request

/**
 * Parameters for loading one chapter; only bookId is required by the constructor. The Kotlin
 * callers name the ones they set; equals, hashCode and toString cover every field.
 * [reload] asks again for a chapter already shown (after an order or a failed load).
 */
data class LoadOneChapterParamBean(
    val bookId: String = "",
    val chapterId: String? = null,
    var offset: Int = 0,
    val autoPay: Boolean? = null,
    val confirmPay: Boolean? = null,
    @get:JvmName("isPreload")
    val preload: Boolean = false,
    @get:JvmName("isNeedAutoShowPayDialog")
    val needAutoShowPayDialog: Boolean = false,
    val reload: Boolean = false,
)
