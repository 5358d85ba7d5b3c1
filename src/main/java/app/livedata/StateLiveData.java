/*
 * MutableLiveData subtype that adds no behavior of its own.
 */
package app.livedata;

import androidx.lifecycle.MutableLiveData;


public final class StateLiveData<T> extends MutableLiveData<T> {
}
