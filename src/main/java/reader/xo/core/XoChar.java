package reader.xo.core;

/**
 * One user-perceived character: its code units, its type (0 text, 1 space, 2 ignored space at a
 * paragraph's edge, 3 line end, 4 a cluster of several code units), whether a line may break
 * before it, its index in the document, and its place and size once laid out.
 */
public final class XoChar {

    public static final Classifier classifier = new Classifier();

    public final char[] chars;
    public boolean breakable;
    public int charType;
    public int charIndex;
    public float x;
    public float y;
    public float width;
    public float height;
    /**
     * The style the char is drawn with, set at layout.
     */
    public TextStyle style;

    public XoChar(char[] chars, boolean breakable, int charType, int charIndex, float x, float y, float width, float height, TextStyle style) {
        this.chars = chars;
        this.breakable = breakable;
        this.charType = charType;
        this.charIndex = charIndex;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.style = style;
    }

    /**
     * Each set bit of defaults, from bit 1 (breakable) to bit 8 (style), takes the default for
     * that argument: false, 0 or null.
     */
    public XoChar(char[] chars, boolean breakable, int charType, int charIndex, float x, float y, float width, float height, TextStyle style, int defaults) {
        this(chars, (defaults & 2) == 0 && breakable, (defaults & 4) != 0 ? 0 : charType, (defaults & 8) != 0 ? 0 : charIndex,
                (defaults & 16) != 0 ? 0f : x, (defaults & 32) != 0 ? 0f : y, (defaults & 64) != 0 ? 0f : width,
                (defaults & 128) != 0 ? 0f : height, (defaults & 256) != 0 ? null : style);
    }

    public final char[] getChars() {
        return this.chars;
    }

    public final int getCharType() {
        return this.charType;
    }

    public final void setCharType(int charType) {
        this.charType = charType;
    }

    public final boolean isBreakable() {
        return this.breakable;
    }

    public final void setBreakable(boolean breakable) {
        this.breakable = breakable;
    }

    public final int getCharIndex() {
        return this.charIndex;
    }

    public final void setCharIndex(int charIndex) {
        this.charIndex = charIndex;
    }

    public final float getX() {
        return this.x;
    }

    public final void setX(float x) {
        this.x = x;
    }

    public final float getWidth() {
        return this.width;
    }

    public final float getHeight() {
        return this.height;
    }

    public final boolean isLineEnd() {
        return this.charType == 3;
    }

    public final boolean isSpace() {
        return this.charType == 1 || this.charType == 2;
    }

    /**
     * Measures the char with the style's paint; ignored spaces and line ends take no width.
     */
    public final void measure(TextStyle textStyle) {
        this.style = textStyle;
        this.height = textStyle.lineHeight;
        this.width = (this.charType == 2 || this.charType == 3) ? 0f
                : textStyle.getPaint().measureText(this.chars, 0, this.chars.length) + textStyle.getCharSpacing();
    }

    @Override
    public String toString() {
        return "XoChar(" + new String(this.chars) + ", index=" + this.charIndex + ", type=" + this.charType + ")";
    }

    public static final class Classifier {
        public final boolean isLineEnd(char c) {
            return c == '\n';
        }

        public final boolean isSpace(char c) {
            return c == ' ' || c == '\t' || c == '\r' || c == '\u3000' || c == '\u00a0';
        }
    }
}
