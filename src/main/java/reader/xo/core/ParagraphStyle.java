/*
 * Holds per-paragraph layout values: an index and a paragraph-start flag fixed at construction,
 * plus an indent, line count, spacing and style name that setters can change later.
 */
package reader.xo.core;

public final class ParagraphStyle {
    public int indent;
    /**
     * Receives the title level from TextPlugin.emitParagraph: 1 for a title segment, otherwise 0.
     */
    public final int index;
    /**
     * Set from TextPlugin.checkTrailingChars, which is true when the character list is empty or
     * holds only spaces and line ends.
     */
    public final boolean isParagraphStart;
    public int lineCount;
    public int spacing;
    public String styleName;

    public ParagraphStyle(int index, boolean isParagraphStart, String styleName) {
        this.index = index;
        this.isParagraphStart = isParagraphStart;
        this.styleName = "p_style_text";
    }

    /**
     * Bit 4 of defaults replaces styleName with null before delegating; the other bits are
     * ignored.
     */
    public ParagraphStyle(int index, boolean isParagraphStart, String styleName, int defaults) {
        this(index, isParagraphStart, (defaults & 4) != 0 ? null : styleName);
    }

    public final int getIndent() {
        return this.indent;
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getLineCount() {
        return this.lineCount;
    }

    public final int getSpacing() {
        return this.spacing;
    }

    public final String getStyleName() {
        return this.styleName;
    }

    public final boolean isParagraphStart() {
        return this.isParagraphStart;
    }

    public final void setIndent(int indent) {
        this.indent = indent;
    }

    public final void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public final void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public final void setStyleName(String styleName) {
        this.styleName = styleName;
    }
}
