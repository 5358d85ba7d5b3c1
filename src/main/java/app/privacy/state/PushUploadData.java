/*
 * Wraps one nullable status value, with value-based equals, hashCode and toString, so two
 * instances match when their status values match.
 */
package app.privacy.state;

import kotlin.jvm.internal.Intrinsics;

public final class PushUploadData {
    public Integer status;
    public final Integer getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PushUploadData)) return false;
        PushUploadData that = (PushUploadData) other;
        // Intrinsics.areEqual treats two null statuses as equal, so empty instances compare equal.
        if (!Intrinsics.areEqual(this.status, that.status)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A null status hashes to 0, which keeps equal instances hashing alike.
        return this.status == null ? 0 : this.status.hashCode();
    }

    @Override
    public String toString() {
        return "PushUploadData(status=" + this.status + ")";
    }

}
