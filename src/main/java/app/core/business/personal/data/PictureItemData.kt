package app.core.business.personal.data

/** A picture picked for a feedback, by its local path or uploaded url. */
open class PictureItemData(val url: String?) {
    val imageUrl: String? get() = url
}
