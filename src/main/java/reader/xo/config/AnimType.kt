package reader.xo.config

/** How pages turn: SCROLL scrolls the text up and down, the others turn whole pages. */
enum class AnimType {
    NONE, COVER, SLIDE, CURL, SCROLL
}
