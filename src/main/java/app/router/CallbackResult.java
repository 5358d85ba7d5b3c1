/*
 * Value holder with final fields that pairs a callback id with the reflective Method to invoke and
 * its argument array. It gives Kotlin data-class style equality, hashing and printing.
 */
package app.router;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;
import java.util.Arrays;

public final class CallbackResult {

    public final String callBackId;

    public final Method method;

    /**
     * May be null; hashCode and toString handle null explicitly.
     */
    public final Object[] callBackParams;

    public CallbackResult(String callBackId, Method method, Object[] callBackParams) {
        Intrinsics.checkNotNullParameter(callBackId, "callBackId");
        Intrinsics.checkNotNullParameter(method, "method");
        this.callBackId = callBackId;
        this.method = method;
        this.callBackParams = callBackParams;
    }

    public final String getCallBackId() {
        return this.callBackId;
    }

    public final Object[] getCallBackParams() {
        return this.callBackParams;
    }

    public final Method getMethod() {
        return this.method;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallbackResult)) {
            return false;
        }
        CallbackResult callbackResult = (CallbackResult) obj;
        // Params compare by array identity through Intrinsics.areEqual, not element by element.
        return Intrinsics.areEqual(this.callBackId, callbackResult.callBackId) && Intrinsics.areEqual(this.method, callbackResult.method) && Intrinsics.areEqual(this.callBackParams, callbackResult.callBackParams);
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier combination. For example, id hash 1 and method hash 2 give
        // (1*31+2)*31 = 1023, before adding the params hash, which is 0 for null params.
        int hashCode = ((this.callBackId.hashCode() * 31) + this.method.hashCode()) * 31;
        Object[] params = this.callBackParams;
        return hashCode + (params == null ? 0 : Arrays.hashCode(params));
    }

    @Override
    public String toString() {
        // Arrays.toString prints null params as the text null.
        return "CallbackResult(callBackId=" + this.callBackId + ", method=" + this.method + ", callBackParams=" + Arrays.toString(this.callBackParams) + ')';
    }
}
