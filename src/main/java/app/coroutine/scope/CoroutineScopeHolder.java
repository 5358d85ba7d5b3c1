package app.coroutine.scope;

import g.y.c.Intrinsics;

import h.a.CoroutineScope;
import h.a.CoroutineScopeKt;

public final class CoroutineScopeHolder {
    /**
     * Set once in the constructor, so cancelScope always acts on this same scope.
     */
    public final CoroutineScope scope;

    public CoroutineScopeHolder(CoroutineScope coroutineScope) {
        Intrinsics.e(coroutineScope, "scope");
        this.scope = coroutineScope;
    }

    public final void cancelScope() {
        CoroutineScopeKt.d(this.scope, null, 1, null);
    }
}
