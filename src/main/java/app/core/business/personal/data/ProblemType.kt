package app.core.business.personal.data

/** A feedback problem type to pick: its text and whether it is picked. */
open class ProblemType(val text: String?, var selected: Boolean?) {
    val name: String? get() = text

    fun isSelected() = selected == true
}
