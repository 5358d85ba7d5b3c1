/*
 * Returns the Android coroutine exception pre-handler and main-dispatcher factory as one-element
 * iterators, the shape a service lookup yields; each call builds a new instance.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class AndroidServiceProviders {
    public static Iterator exceptionPreHandlers() {
        try {
            final CoroutineExceptionHandler[] ret = {new AndroidExceptionPreHandler()};
            return Arrays.asList(ret).iterator();
        } catch (Throwable e) {
            // Any construction failure, an Error included, is rethrown as
            // ServiceConfigurationError, keeping the message and the original as its cause.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static Iterator dispatcherFactories() {
        try {
            final MainDispatcherFactory[] ret = {new AndroidDispatcherFactory()};
            return Arrays.asList(ret).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

}
