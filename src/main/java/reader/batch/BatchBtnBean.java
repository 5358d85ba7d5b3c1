/*
 * Immutable pair of a batch-support flag and button text with value equality, so two instances
 * with the same flag and text compare equal and hash alike.
 */
package reader.batch;

import kotlin.jvm.internal.Intrinsics;

public final class BatchBtnBean {
    public final boolean supportBatch;
    public final String btnText;

    public BatchBtnBean(boolean supportBatch, String btnText) {
        this.supportBatch = supportBatch;
        this.btnText = btnText;
    }

    public final String getBtnText() {
        return this.btnText;
    }

    public final boolean getSupportBatch() {
        return this.supportBatch;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BatchBtnBean)) {
            return false;
        }
        BatchBtnBean batchBtnBean = (BatchBtnBean) obj;
        if (this.supportBatch != batchBtnBean.supportBatch) {
            return false;
        }
        return Intrinsics.areEqual(this.btnText, batchBtnBean.btnText);
    }

    @Override
    public int hashCode() {
        boolean support = this.supportBatch;
        String text = this.btnText;
        // Example: (true, null) hashes to 31 and (false, null) to 0; a null text contributes 0.
        return ((support ? 1 : 0) * 31) + (text == null ? 0 : text.hashCode());
    }

    @Override
    public String toString() {
        return "BatchBtnBean(supportBatch=" + this.supportBatch + ", btnText=" + this.btnText + ')';
    }
}
