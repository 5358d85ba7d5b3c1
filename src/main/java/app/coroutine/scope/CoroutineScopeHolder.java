/*
 * Keeps a coroutine scope so its owner can later cancel it together with every coroutine launched
 * in it.
 */
package app.coroutine.scope;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class CoroutineScopeHolder {
    public final CoroutineScope scope;

    public CoroutineScopeHolder(CoroutineScope coroutineScope) {
        Intrinsics.checkNotNullParameter(coroutineScope, "scope");
        this.scope = coroutineScope;
    }

    /**
     * Passes no cause; kotlinx throws IllegalStateException when the scope's context carries no
     * Job.
     */
    public final void cancelScope() {
        CoroutineScopeKt.cancel(this.scope, null);
    }
}
