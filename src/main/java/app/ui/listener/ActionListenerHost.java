package app.ui.listener;

/**
 * Holds one listener of type AL behind getter and setter methods; the nested helper reads and
 * writes it through getMActionListener and setMActionListener.
 */
public interface ActionListenerHost<AL extends ActionListener> {

    AL getMActionListener();

    void setActionListener(AL actionListener);

    void setMActionListener(AL mActionListener);

    final class ActionListenerHostKt {
        public static <AL extends ActionListener> AL getActionListener(ActionListenerHost<AL> $this$actionListener) {
            return $this$actionListener.getMActionListener();
        }

        public static <AL extends ActionListener> void setActionListener2(final ActionListenerHost<AL> $this$actionListener, final AL mActionListener) {
            // Writes through setMActionListener, not setActionListener.
            $this$actionListener.setMActionListener(mActionListener);
        }
    }
}
