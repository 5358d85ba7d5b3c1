package app.base.component.event;

import androidx.lifecycle.LifecycleOwner;

import com.dz.business.base.vm.BaseVM;

import kotlin.jvm.internal.Intrinsics;

public interface EventSource<T extends EventMarker> {

    /** The view's callback registered on this view model, or null before one is bound. */
    default T getCallback() {
        return EventCallbacks.getCallback(this);
    }

    /** Registers the view's callback for as long as the owner lives. */
    default void bindCallback(LifecycleOwner lifecycleOwner, T callback) {
        EventCallbacks.bindCallback(this, lifecycleOwner, callback);
    }

    /** The reader's view model reads its callback as viewDelegate. */
    default T getViewDelegate() {
        return getCallback();
    }

    default T getUiCallback() {
        return getCallback();
    }

    /** Binds [callback] to this source while [owner] lives. */
    default void observeView(androidx.lifecycle.LifecycleOwner owner, T callback) {
        EventCallbacks.bindCallback(this, owner, callback);
    }

    public static final class EventCallbacks {
        /**
         * Returns null for any source that is not a BaseVM.
         */
        public static <T extends EventMarker> T getCallback(EventSource<T> eventSource) {
            Intrinsics.checkNotNullParameter(eventSource, "this");
            CallbackProxy handler = getOrCreateHandler(eventSource);
            if (handler == null) {
                return null;
            }
            return (T) handler.getProxy();
        }

        // the handler is kept in the view model's params so it lives as long as the view model
        public static <T extends EventMarker> CallbackProxy<T> getOrCreateHandler(EventSource<T> eventSource) {
            // Only a BaseVM has params to hold the handler. Other sources get null, so getCallback
            // returns null and bindCallback does nothing.
            if (eventSource instanceof BaseVM) {
                Object obj = ((BaseVM) eventSource).getParams().get("eventCallbackHandler");
                // One proxy per view model under "eventCallbackHandler". Later calls reuse it.
                if (obj == null) {
                    obj = new CallbackProxy();
                    ((BaseVM) eventSource).getParams().put("eventCallbackHandler", obj);
                }
                return (CallbackProxy) obj;
            }
            return null;
        }

        public static <T extends EventMarker> void bindCallback(EventSource<T> eventSource, LifecycleOwner lifecycleOwner, T callback) {
            Intrinsics.checkNotNullParameter(eventSource, "this");
            Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
            Intrinsics.checkNotNullParameter(callback, "callback");
            CallbackProxy handler = getOrCreateHandler(eventSource);
            if (handler == null) {
                return;
            }
            // The owner is passed to the handler together with the callback.
            handler.register(lifecycleOwner, callback);
        }
    }
}
