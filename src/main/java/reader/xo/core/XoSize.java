/*
 * Immutable width and height pair compared by value, so equal sizes match as keys in hash-based
 * collections.
 */
package reader.xo.core;

/**
 * 尺寸: 宽度 + 高度
 */
public final class XoSize {
    public final int height;
    public final int width;

    public XoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    @Override
    public int hashCode() {
        // Equal sizes give equal hashes; for example, width 3 and height 4 give 3 * 31 + 4 = 97.
        return (this.width * 31) + this.height;
    }

    @Override
    public String toString() {
        return "XoSize(width=" + this.width + ", height=" + this.height + ")";
    }

    @Override
    public boolean equals(Object obj) {
        // Both fields must match; any object that is not an XoSize, null included, is unequal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof XoSize)) {
            return false;
        }
        XoSize xoSize = (XoSize) obj;
        if (this.width != xoSize.width) {
            return false;
        }
        return this.height == xoSize.height;
    }
}
