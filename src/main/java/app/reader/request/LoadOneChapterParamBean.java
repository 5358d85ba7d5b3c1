/*
 * Holds the arguments for loading one chapter: book and chapter ids, an offset, optional auto-pay
 * and confirm-pay flags, and preload and pay-dialog switches. LoadOneChapterRequest reads it to
 * build request parameters. equals and hashCode compare and mix the seven constructor fields in
 * one fixed order, so two beans built with the same arguments are equal and hash alike.
 */
package app.reader.request;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoadOneChapterParamBean {
    /**
     * autoPay and confirmPay are nullable. A null autoPay makes the request omit its key, while a
     * null confirmPay is sent the same as false.
     */
    public Boolean autoPay;
    public String bookId;
    public String chapterId;
    public Boolean confirmPay;
    public boolean needAutoShowPayDialog;
    public int offset;
    public boolean preload;
    /**
     * No constructor sets reload, so it starts false, and equals, hashCode and toString all ignore
     * it.
     */
    public boolean reload;

    public LoadOneChapterParamBean(String bookId, String chapterId, int offset, Boolean autoPay, Boolean confirmPay, boolean preload, boolean needAutoShowPayDialog) {
        Intrinsics.checkNotNullParameter(bookId, "bookId");
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.offset = offset;
        this.autoPay = autoPay;
        this.confirmPay = confirmPay;
        this.preload = preload;
        this.needAutoShowPayDialog = needAutoShowPayDialog;
    }

    public final Boolean getAutoPay() {
        return this.autoPay;
    }

    public final String getBookId() {
        return this.bookId;
    }

    public final String getChapterId() {
        return this.chapterId;
    }

    public final Boolean getConfirmPay() {
        return this.confirmPay;
    }

    public final boolean isNeedAutoShowPayDialog() {
        return this.needAutoShowPayDialog;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final boolean isPreload() {
        return this.preload;
    }

    /**
     * offset is the only field with a setter. Because offset feeds hashCode, changing it on a bean
     * already stored in a hash-based collection leaves that bean filed under its old hash.
     */
    public final void setOffset(int offset) {
        this.offset = offset;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadOneChapterParamBean)) {
            return false;
        }
        LoadOneChapterParamBean loadOneChapterParamBean = (LoadOneChapterParamBean) obj;
        if (!Intrinsics.areEqual(this.bookId, loadOneChapterParamBean.bookId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chapterId, loadOneChapterParamBean.chapterId)) {
            return false;
        }
        if (this.offset != loadOneChapterParamBean.offset) {
            return false;
        }
        if (!Intrinsics.areEqual(this.autoPay, loadOneChapterParamBean.autoPay)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.confirmPay, loadOneChapterParamBean.confirmPay)) {
            return false;
        }
        if (this.preload != loadOneChapterParamBean.preload) {
            return false;
        }
        return this.needAutoShowPayDialog == loadOneChapterParamBean.needAutoShowPayDialog;
    }

    @Override // java.lang.Object
    public int hashCode() {
        int bookIdHash = this.bookId.hashCode();
        String chapterId = this.chapterId;
        int chapterIdHash = chapterId == null ? 0 : chapterId.hashCode();
        Boolean autoPay = this.autoPay;
        int autoPayHash = autoPay == null ? 0 : autoPay.hashCode();
        Boolean confirmPay = this.confirmPay;
        int confirmPayHash = confirmPay != null ? confirmPay.hashCode() : 0;
        boolean preload = this.preload;
        // dialogHash starts at 1 and is set to 0 only when needAutoShowPayDialog is false. It
        // therefore ends as 1 for true and 0 for false, the same encoding used for preload.
        int dialogHash = 1;
        boolean needAutoShowPayDialog = this.needAutoShowPayDialog;
        if (!needAutoShowPayDialog) {
            dialogHash = needAutoShowPayDialog ? 1 : 0;
        }
        // Each field is folded in as hash*31 + next, in the same order that equals compares them.
        // For example, if every other term is 0 and both flags are true, the result is (0*31 +
        // 1)*31 + 1 = 32.
        return (((((((((((bookIdHash * 31) + chapterIdHash) * 31) + this.offset) * 31) + autoPayHash) * 31) + confirmPayHash) * 31) + (preload ? 1 : 0)) * 31) + dialogHash;
    }

    @Override // java.lang.Object
    public String toString() {
        return "LoadOneChapterParamBean(bookId=" + this.bookId + ", chapterId=" + this.chapterId + ", offset=" + this.offset + ", autoPay=" + this.autoPay + ", confirmPay=" + this.confirmPay + ", preload=" + this.preload + ", needAutoShowPayDialog=" + this.needAutoShowPayDialog + ")";
    }

    // Each set bit in mask replaces the matching argument with its default value
    public /* synthetic */ LoadOneChapterParamBean(String bookId, String chapterId, int offset, Boolean autoPay, Boolean confirmPay, boolean preload, boolean needAutoShowPayDialog, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : bookId, (mask & 2) != 0 ? null : chapterId, (mask & 4) != 0 ? 0 : offset, (mask & 8) != 0 ? null : autoPay, (mask & 16) != 0 ? null : confirmPay, (mask & 32) != 0 ? false : preload, (mask & 64) != 0 ? false : needAutoShowPayDialog);
    }

    public LoadOneChapterParamBean() {
        // 127 is 1+2+4+8+16+32+64, so every bit is set and all seven arguments take their
        // defaults: an empty bookId; a null chapterId, autoPay and confirmPay; an offset of 0; and
        // both flags false.
        this(null, null, 0, null, null, false, false, 127, null);
    }
}
