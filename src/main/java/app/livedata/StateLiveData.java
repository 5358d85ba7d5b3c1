package app.livedata;

import androidx.lifecycle.MutableLiveData;

import g.e_2;

/**
 * Adds nothing to MutableLiveData; only the distinct type differs.
 */
@e_2
public final class StateLiveData<T> extends MutableLiveData<T> {
}
