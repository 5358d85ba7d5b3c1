package app.reader.request

import app.domain.BaseDataRequest
import app.params.putInt
import app.params.putString
import com.dz.business.base.network.HttpResponseModel
import com.dz.business.reader.data.ChapterOpenBean

/**
 * Opens one chapter of a book. [from] is 1 when the chapter has no text here (its order page).
 */
class ChapterOpenRequest : BaseDataRequest<HttpResponseModel<ChapterOpenBean>>() {
    fun withParams(bookId: String, chapterId: String, version: String?, from: Int): ChapterOpenRequest {
        putString("bookId", bookId)
        putString("chapterId", chapterId)
        // A null ver is sent as an empty string, so the key is always present.
        putString("ver", version ?: "")
        putInt("isOrderPage", from)
        return this
    }
}
