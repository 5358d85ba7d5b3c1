/*
 * Gives access to a listener list held by the implementing object, typed by listener kind.
 */
package app.ad.impl.feed;


import java.util.ArrayList;

public interface ListenerHolder<T> {
   ArrayList<T> getListeners();
}
