package app.testing;

import app.ui.marker.BaseMarker;


public interface StartupGate extends BaseMarker {
    /**
     * Always true. The value matters less than the side effect of initializing Holder.
     */
    boolean started = start();

    // Touches the holder so that it is initialized together with this interface.
    static boolean start() {
        Holder holder = Holder.instance;
        return true;
    }

    public static final class Holder {
        public static final Holder instance = new Holder();
    }
}
