/*
 * Collects the characters of one laid-out line and tracks their total width, their tallest height
 * and the spacing around the line. Companion.create builds a line and applies a TextStyle, and
 * addChar grows it. popTrailingChars moves the tail after the last break point off the line.
 * layoutChars then gives each character its x position, stretching the gaps on lines that are not
 * the paragraph's last.
 */
package reader.xo.core;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 行块: 一行内的字符序列
 */
public final class XoLine {

    public static final Companion Companion = new Companion(null);
    /**
     * Kept in reading order; addChar and removeCharAt keep contentWidth in step with this list.
     */
    public ArrayList<XoChar> charList;
    public float bottomSpace;
    public float contentHeight;
    public float contentWidth;
    /**
     * 段落索引
     */
    public final int paragraphIndex;
    /**
     * 当前行是否为一个段落中的第一行
     */
    public boolean isFirstLineInParagraph;
    /**
     * Set by callers through setLastLineInParagraph; when it is true, layoutChars adds no extra
     * gaps.
     */
    public boolean isLastLineInParagraph;
    public float leftSpace;
    public float topSpace;

    public XoLine(int paragraphIndex, boolean isFirstLineInParagraph, float contentWidth, float contentHeight) {
        this.paragraphIndex = paragraphIndex;
        this.isFirstLineInParagraph = isFirstLineInParagraph;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        this.charList = new ArrayList();
    }

    public final void addChar(XoChar xoChar) {
        this.charList.add(xoChar);
        // Width adds up while height keeps the maximum, so a line of mixed sizes takes the height
        // of its tallest character.
        this.contentWidth += xoChar.getWidth();
        this.contentHeight = Math.max(xoChar.getHeight(), this.contentHeight);
    }

    public final void addChars(ArrayList<XoChar> charList) {
        Iterator<XoChar> iterator = charList.iterator();
        while (iterator.hasNext()) {
            addChar(iterator.next());
        }
    }

    public final void applyStyle(TextStyle textStyle) {
        // Only a paragraph's first line gets the indent and the paragraph spacing above it; every
        // line gets the line spacing below it.
        if (this.isFirstLineInParagraph) {
            this.leftSpace = textStyle.getFirstLineIndent();
            this.topSpace = textStyle.getParagraphSpacing();
        }
        this.bottomSpace = textStyle.getLineSpacing();
    }

    public final float getBottomSpace() {
        return this.bottomSpace;
    }

    public final ArrayList<XoChar> getCharList() {
        return this.charList;
    }

    public final float getContentHeight() {
        return this.contentHeight;
    }

    public final float getContentWidth() {
        return this.contentWidth;
    }

    /**
     * An empty line returns 0, the same as a line whose last character has index 0.
     */
    public final int getEndIndex() {
        if (this.charList.isEmpty()) {
            return 0;
        }
        return CollectionsKt.last(this.charList).getCharIndex();
    }

    public final float getLeftSpace() {
        return this.leftSpace;
    }

    public final int getParagraphIndex() {
        return this.paragraphIndex;
    }

    public final float getRightSpace() {
        return 0.0f;
    }

    public final int getStartIndex() {
        if (this.charList.isEmpty()) {
            return 0;
        }
        return CollectionsKt.first(this.charList).getCharIndex();
    }

    public final float getTopSpace() {
        return this.topSpace;
    }

    public final float getTotalHeight() {
        return this.topSpace + this.bottomSpace + this.contentHeight;
    }

    public final boolean hasChars() {
        return !this.charList.isEmpty();
    }

    /**
     * Recomputes width and height from scratch, so the values are right again after removals,
     * since removeCharAt never lowers the height.
     */
    public final void layoutChars(TextStyle pStyle, int width, int offsetX, boolean justify) {
        float spacing = 0.0f;
        this.contentWidth = 0.0f;
        this.contentHeight = 0.0f;
        for (XoChar xoChar : this.charList) {
            setContentWidth(getContentWidth() + xoChar.getWidth());
            setContentHeight(Math.max(xoChar.getHeight(), getContentHeight()));
        }
        // This is the space left after the indent. It is negative when the characters overflow,
        // which makes the spacing negative and pulls the characters closer together.
        float remaining = ((width - this.leftSpace) - getRightSpace()) - this.contentWidth;
        // 非段尾行把剩余宽度平分到字符间距; 未强制对齐时, 剩余宽度超过两个字宽则不拉伸
        if (!this.isLastLineInParagraph && !this.charList.isEmpty()
                && (justify || !(remaining > 2 * pStyle.getCharWidth()))) {
            // Example: width 1000, leftSpace 88 and ten characters totalling 880 leave 32 px. With
            // charWidth 88 that is under 176, so even without justify it is spread over 9 gaps of
            // about 3.56 px each.
            spacing = remaining / (this.charList.size() - 1);
        }
        // Positions start at offsetX plus the indent, and each next x adds the character's width
        // and the shared gap.
        float x = offsetX + this.leftSpace;
        for (XoChar xoChar : this.charList) {
            xoChar.setX(x);
            x += xoChar.getWidth() + spacing;
        }
    }

    /**
     * Finds the last breakable character and moves it and everything after it into popList. The
     * whole list is then reversed to restore reading order, so any entries already in popList are
     * reordered too. Example: for A B C D E with D breakable, E and then D are popped, and the
     * reversal leaves D E.
     */
    public final void popTrailingChars(ArrayList<XoChar> popList) {
        if (!this.charList.isEmpty()) {
            int breakIndex = -1;
            for (int index = this.charList.size() - 1; index >= 0; index--) {
                if (this.charList.get(index).isBreakable()) {
                    breakIndex = index;
                    break;
                }
            }
            // A break at index 0, or no break at all, leaves the line unchanged, so this step
            // never empties a line.
            if (breakIndex > 0) {
                for (int index = this.charList.size() - 1; index >= breakIndex; index--) {
                    popList.add(this.charList.get(index));
                    removeCharAt(index);
                }
            }
        }
        CollectionsKt.reverse(popList);
    }

    public final void removeCharAt(int index) {
        if (index < this.charList.size() && index >= 0) {
            XoChar remove = this.charList.remove(index);
            // Only the width is reduced; contentHeight keeps its old maximum until layoutChars
            // recomputes it.
            this.contentWidth -= remove.getWidth();
        }
    }

    public final void setContentHeight(float contentHeight) {
        this.contentHeight = contentHeight;
    }

    public final void setContentWidth(float contentWidth) {
        this.contentWidth = contentWidth;
    }

    public final void setLastLineInParagraph(boolean isLastLineInParagraph) {
        this.isLastLineInParagraph = isLastLineInParagraph;
    }

    public final void setTopSpace(float topSpace) {
        this.topSpace = topSpace;
    }

    @Override
    public String toString() {
        return "XoLine(pIndex=" + this.paragraphIndex + ", isFirstLineInParagraph=" + this.isFirstLineInParagraph + ", topSpace=" + this.topSpace + ", bottomSpace=" + this.bottomSpace + ", leftSpace=" + this.leftSpace + ", rightSpace=" + getRightSpace() + ", contentWidth=" + this.contentWidth + ", contentHeight=" + this.contentHeight + ", isLastLineInParagraph=" + this.isLastLineInParagraph + ", y=" + 0.0f + ")";
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final XoLine create(int paragraphIndex, int lineIndex, int firstLineIndex, TextStyle textStyle) {
            // Flags 12 zero the width and height; the first-line flag comes from comparing
            // lineIndex with firstLineIndex.
            XoLine xoLine = new XoLine(paragraphIndex, lineIndex == firstLineIndex, 0.0f, 0.0f, 12);
            xoLine.applyStyle(textStyle);
            return xoLine;
        }
    }

    public XoLine(int paragraphIndex, boolean isFirstLineInParagraph, float contentWidth, float contentHeight, int defaults) {
        this(paragraphIndex, (defaults & 2) != 0 ? false : isFirstLineInParagraph, (defaults & 4) != 0 ? 0.0f : contentWidth, (defaults & 8) != 0 ? 0.0f : contentHeight);
    }
}
