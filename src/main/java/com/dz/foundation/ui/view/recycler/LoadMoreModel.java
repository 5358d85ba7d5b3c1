package com.dz.foundation.ui.view.recycler;

/**
 * State of the list footer: loadState -1 idle (hidden), 0 loading, 1 everything loaded (shows
 * loadAllAlert).
 */
public class LoadMoreModel {
    private int loadState = -1;
    private String loadAllAlert;

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public String getLoadAllAlert() {
        return loadAllAlert;
    }

    public void setLoadAllAlert(String loadAllAlert) {
        this.loadAllAlert = loadAllAlert;
    }
}
