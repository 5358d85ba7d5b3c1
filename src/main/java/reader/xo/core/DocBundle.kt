package reader.xo.core

/** A page (paragraph) together with the document it belongs to. */
class DocBundle(val doc: Doc, val paragraph: XoParagraph) {
    val page: XoParagraph get() = paragraph
}
