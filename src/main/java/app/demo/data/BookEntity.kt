package app.demo.data

/** The cached text of a book, as the demo's book request reads it. */
class BookEntity(val text: String? = null)
