/*
 * Turns a font size, a colour style and a layout style into a configured Paint plus the pixel
 * metrics that line layout reads: glyph width, letter spacing, first-line indent, line height,
 * spacing below lines and spacing above paragraphs. applyStyle must run before the getters,
 * because every metric stays 0 until it does.
 */
package reader.xo.core;

import android.graphics.Paint;

import reader.xo.config.ColorStyle;
import reader.xo.config.LayoutStyle;
import reader.xo.ext.ConvertExtKt;

public final class TextStyle {
    public float charSpacing;
    public float charWidth;
    public float firstLineIndent;
    public float lineHeight;
    public float lineSpacing;
    public float paragraphSpacing;
    public final Paint paint;
    public final boolean indentFirstLine;
    public final boolean isTitle;

    public TextStyle(boolean isTitle, boolean indentFirstLine, Paint paint) {
        this.isTitle = isTitle;
        this.indentFirstLine = indentFirstLine;
        this.paint = paint;
    }

    /**
     * Bits of defaults override the arguments: 1 forces not-a-title, 2 forces the first-line
     * indent on, and 4 replaces the Paint with a new one.
     */
    public TextStyle(boolean isTitle, boolean indentFirstLine, Paint paint, int defaults) {
        this((defaults & 1) != 0 ? false : isTitle, (defaults & 2) != 0 ? true : indentFirstLine, (defaults & 4) != 0 ? new Paint() : paint);
    }

    public final void applyStyle(int fontSize, ColorStyle colorStyle, LayoutStyle layoutStyle) {
        // dp2px truncates to whole pixels before the title rate is applied; for example, 16 dp at
        // density 2.75 gives 44 px, and a title rate of 1.2 makes that 52.8.
        float dp2px = this.isTitle ? layoutStyle.getTitleTextRate() * ConvertExtKt.dp2px(fontSize) : ConvertExtKt.dp2px(fontSize);
        this.paint.setTextSize(dp2px);
        this.paint.setFakeBoldText(this.isTitle);
        this.paint.setColor(colorStyle.getTextColor());
        this.paint.setAntiAlias(true);
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        // The width of one full-width CJK glyph is the unit that the spacing and indent rates
        // scale.
        float measureText = this.paint.measureText("我");
        this.charWidth = measureText;
        this.charSpacing = measureText * layoutStyle.getCharSpacingRate();
        // The indent setting counts glyph widths, so 44 px glyphs with an indent of 2 give 88 px.
        this.firstLineIndent = this.indentFirstLine ? this.charWidth * layoutStyle.getFirstLineIndent() : 0.0f;
        this.lineHeight = fontMetrics.descent - fontMetrics.ascent;
        this.lineSpacing = this.lineHeight * (this.isTitle ? layoutStyle.getTitleLineSpacingRate() : layoutStyle.getLineSpacingRate());
        this.paragraphSpacing = this.lineHeight * layoutStyle.getParagraphSpacingRate();
    }

    public final float getCharSpacing() {
        return this.charSpacing;
    }

    public final float getCharWidth() {
        return this.charWidth;
    }

    public final float getFirstLineIndent() {
        return this.firstLineIndent;
    }

    public final float getLineSpacing() {
        return this.lineSpacing;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public final float getParagraphSpacing() {
        return this.paragraphSpacing;
    }

    /**
     * Flags 7 give a non-title style with an indented first line and a fresh Paint.
     */
    public TextStyle() {
        this(false, false, null, 7);
    }
}
