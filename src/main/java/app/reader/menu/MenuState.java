/*
 * Mutable holder for a menu's mode, progress and visibility.
 */
package app.reader.menu;

public final class MenuState {
    /**
     * Defaults are mode 0, progress 0 and hidden; setters accept any value without range checks.
     */
    public int mode;
    public int progress;
    public boolean visible;

    public final int getMode() {
        return this.mode;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setMode(int i) {
        this.mode = i;
    }

    public final void setProgress(int i) {
        this.progress = i;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}
