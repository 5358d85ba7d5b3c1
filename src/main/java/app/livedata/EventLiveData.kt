package app.livedata

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData for one-off events: an observer gets only the values set after it was added, never
 * the last one again.
 */
class EventLiveData<T> : MutableLiveData<T>() {
    private var version = 0

    /** Sets the value at once on the main thread, otherwise posts it there. */
    fun post(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val start = version
        super.observe(owner, object : Observer<T> {
            private var seen = start
            override fun onChanged(t: T) {
                if (version > seen) {
                    seen = version
                    observer.onChanged(t)
                }
            }
        })
    }
}
