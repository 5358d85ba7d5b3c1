package app.personal.data

/** A divider row of the setting lists, in the given colour. */
open class ColorItem(val color: Int?)
