package app.reader.request

/**
 * The Kotlin callers' named-argument form of the Java bean's constructor; `reload` marks a load that
 * follows an order or a retry.
 */
fun LoadOneChapterParamBean(
    bookId: String,
    chapterId: String? = null,
    offset: Int = 0,
    autoPay: Boolean? = null,
    confirmPay: Boolean? = null,
    preload: Boolean = false,
    needAutoShowPayDialog: Boolean = false,
    reload: Boolean = false
) = LoadOneChapterParamBean(bookId, chapterId, offset, autoPay, confirmPay, preload, needAutoShowPayDialog)
    .also { it.reload = reload }
