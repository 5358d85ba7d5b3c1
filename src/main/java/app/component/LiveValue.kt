package app.component

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A shared observable value. Observers added with a tag hear it as an event: only the values set
 * after they were added, never the last one again (a page opened later isn't closed by an earlier
 * close event); [ComponentRegistry.remove] with the same tag drops them. Observers added without a
 * tag are LiveData's own and get the current value first.
 */
class LiveValue<T> : MutableLiveData<T>() {
    private var version = 0

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    /** Sets the value at once on the main thread, otherwise posts it there. */
    fun post(value: T?) {
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }

    fun send(value: T) = post(value)

    fun dispatch(value: T) = post(value)

    private fun fresh(observer: Observer<T>): Observer<T> {
        val start = version
        return object : Observer<T> {
            private var seen = start
            override fun onChanged(value: T) {
                if (version > seen) {
                    seen = version
                    observer.onChanged(value)
                }
            }
        }
    }

    fun observe(owner: LifecycleOwner, tag: String, observer: Observer<T>) {
        val fresh = fresh(observer)
        observe(owner, fresh)
        ComponentRegistry.keep(tag, this, fresh)
    }

    fun observe(tag: String, observer: Observer<T>) = observeForever(tag, observer)

    fun observeByTag(tag: String, observer: Observer<T>) = observeForever(tag, observer)

    fun observeForever(tag: String, observer: Observer<T>) {
        val fresh = fresh(observer)
        observeForever(fresh)
        ComponentRegistry.keep(tag, this, fresh)
    }
}
