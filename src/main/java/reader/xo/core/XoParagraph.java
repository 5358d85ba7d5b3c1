/*
 * Groups the lines of one paragraph with optional Block content and its own top, bottom and
 * content heights. Character-index queries read the first and last lines. getCharIndexAt maps a
 * vertical offset to the first character of the line at that offset, and getTotalHeight adds the
 * block's height when a block is set.
 */
package reader.xo.core;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import reader.xo.block.Block;

public final class XoParagraph {

    public Block block;
    public float bottomSpace;
    public float contentHeight;
    public final int index;
    public final ArrayList<XoLine> lineList;
    public float topSpace;

    public XoParagraph(String fid, int index) {
        this.index = index;
        this.lineList = new ArrayList<>();
    }

    /**
     * Bit 2 of defaults replaces index with 0.
     */
    public XoParagraph(String fid, int index, int defaults) {
        this(fid, (defaults & 2) != 0 ? 0 : index);
    }

    public final void ignoreIndex(int index) {
    }

    public final Block getBlock() {
        return this.block;
    }

    public final float getBottomSpace() {
        return this.bottomSpace;
    }

    /**
     * An offset at or above the top returns the start index, and one at or past contentHeight
     * returns the end index.
     */
    public final int getCharIndexAt(float y) {
        int startIndex = getStartIndex();
        if (y <= 0.0f) {
            return startIndex;
        }
        if (y >= this.contentHeight) {
            return getEndIndex();
        }
        float offset = this.bottomSpace;
        int size = this.lineList.size();
        for (int i = 0; i < size; i++) {
            XoLine xoLine = this.lineList.get(i);
            if (xoLine.getTotalHeight() + offset > y && xoLine.hasChars()) {
                return xoLine.getStartIndex();
            }
            offset += xoLine.getTotalHeight();
        }
        // Reached when no line that has characters extends past y.
        return startIndex;
    }

    public final float getContentHeight() {
        return this.contentHeight;
    }

    public final int getEndIndex() {
        if (this.lineList.isEmpty()) {
            return 0;
        }
        return CollectionsKt.last(this.lineList).getEndIndex();
    }

    public final int getIndex() {
        return this.index;
    }

    public final ArrayList<XoLine> getLineList() {
        return this.lineList;
    }

    public final int getStartIndex() {
        if (this.lineList.isEmpty()) {
            return 0;
        }
        return CollectionsKt.first(this.lineList).getStartIndex();
    }

    public final float getTopSpace() {
        return this.topSpace;
    }

    public final float getTotalHeight() {
        Block block = this.block;
        float height = block != null ? this.topSpace + this.bottomSpace + this.contentHeight + block.getHeight() : this.topSpace + this.bottomSpace + this.contentHeight;
        return height;
    }

    public final boolean hasParagraphIndex(int paragraphIndex) {
        int size = this.lineList.size();
        for (int i = 0; i < size; i++) {
            XoLine xoLine = this.lineList.get(i);
            if (xoLine.getParagraphIndex() == paragraphIndex) {
                return true;
            }
        }
        return false;
    }

    public final boolean isFirstParagraph() {
        // Index 0 alone is not enough; the paragraph must also hold at least one line.
        return this.index == 0 && !this.lineList.isEmpty();
    }

    public final void setBlock(Block block) {
        this.block = block;
    }

    public final void setBottomSpace(float bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    public final void setContentHeight(float contentHeight) {
        this.contentHeight = contentHeight;
    }

    public final void setTopSpace(float topSpace) {
        this.topSpace = topSpace;
    }
}
