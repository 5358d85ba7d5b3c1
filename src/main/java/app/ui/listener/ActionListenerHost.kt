package app.ui.listener

/**
 * A view that reports user actions to one listener, set by its owner or by RecyclerCell when the
 * view is created for a list cell. (Kotlin, so that implementers can override mActionListener as
 * a property and Java callers reach the defaults through DefaultImpls.)
 */
interface ActionListenerHost<AL : ActionListener> {
    var mActionListener: AL?

    fun setActionListener(actionListener: AL?) {
        mActionListener = actionListener
    }

    fun getActionListener(): AL? = mActionListener
}
