// Stand-in for the vivo push SDK's action listener (not served): the state of a push action,
// 0 for done.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
