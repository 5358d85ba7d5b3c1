/*
 * Empty marker type that bounds the listener type of ActionListenerHost.
 */
package app.ui.listener;

public interface ActionListener {
}
