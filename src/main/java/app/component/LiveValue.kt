package app.component

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A shared observable value. Observers added with a tag are dropped by
 * [ComponentRegistry.remove] with the same tag.
 */
class LiveValue<T> : MutableLiveData<T>() {

    /** Sets the value at once on the main thread, otherwise posts it there. */
    fun post(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }

    fun send(value: T) = post(value)

    fun observe(owner: LifecycleOwner, tag: String, observer: Observer<T>) {
        observe(owner, observer)
        ComponentRegistry.keep(tag, this, observer)
    }

    fun observe(tag: String, observer: Observer<T>) = observeForever(tag, observer)

    fun observeByTag(tag: String, observer: Observer<T>) = observeForever(tag, observer)

    fun observeForever(tag: String, observer: Observer<T>) {
        observeForever(observer)
        ComponentRegistry.keep(tag, this, observer)
    }
}
