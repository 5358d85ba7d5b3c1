/*
 * Turns raw text into the per-paragraph character lists that Doc.addParagraph takes. splitSegments
 * cuts content at line-end characters. layoutParagraph splits each segment into user-perceived
 * characters with a character BreakIterator, gives each a type code, and marks the line-break
 * points found by a line BreakIterator. emitParagraph then hands the list to the Doc with a
 * ParagraphStyle carrying the title level. Subclasses supply parseDocument, which decides where
 * the text comes from.
 */
package reader.xo.plugin;

import android.text.TextUtils;

import java.text.BreakIterator;
import java.util.ArrayList;

import reader.xo.base.ReaderCallback;
import reader.xo.base.XoFile;
import reader.xo.core.Doc;
import reader.xo.core.ParagraphStyle;
import reader.xo.core.XoChar;

/**
 * 文档解析的基类：将文档内容拆分为段落和字符列表，再交给 [Doc]
 */
public abstract class TextPlugin {

    public abstract void parseDocument(Doc doc, ReaderCallback readerCallback);

    public final int getTitleLevel(XoFile xoFile, int index) {
        // Only the first segment of a file flagged as containing a title gets level 1; all other
        // segments get 0.
        return (!xoFile.getContainsTitle() || index != 0) ? 0 : 1;
    }

    public final void layoutParagraph(Doc xoDoc, String paragraph, int titleLevel, ReaderCallback readerCallback) {
        String text = paragraph;
        if (readerCallback != null) {
            text = readerCallback.convertText(paragraph);
        }
        // 段首的空白字符标记为类型 2, 其余空白为类型 1
        int leading = 1;
        ArrayList<XoChar> charList = new ArrayList<>();
        // Runs parallel to charList: entry i holds the UTF-16 start offset and length of character
        // i, so break offsets can be mapped back to characters.
        ArrayList<CharRange> rangeList = new ArrayList<>();
        BreakIterator characterInstance = BreakIterator.getCharacterInstance();
        if (characterInstance != null) {
            characterInstance.setText(text);
            int first = characterInstance.first();
            int next = characterInstance.next();
            while (next != -1) {
                int count = next - first;
                String substring = text.substring(first, next);
                XoChar xoChar = new XoChar(substring.toCharArray(), false, 0, 0, 0.0f, 0.0f, 0.0f, 0.0f, null, 510);
                // A cluster longer than one char, such as a surrogate pair or a letter with a
                // combining mark, gets type 4 with no further checks.
                if (count > 1) {
                    xoChar.setCharType(4);
                    leading = 0;
                } else {
                    if (XoChar.classifier.isLineEnd(xoChar.getChars()[0])) {
                        xoChar.setCharType(3);
                        leading = 0;
                    } else if (XoChar.classifier.isSpace(xoChar.getChars()[0])) {
                        if (leading != 0) {
                            xoChar.setCharType(2);
                        } else {
                            xoChar.setCharType(1);
                        }
                    } else {
                        xoChar.setCharType(0);
                        leading = 0;
                    }
                }
                charList.add(xoChar);
                rangeList.add(new CharRange(first, count));
                first = next;
                next = characterInstance.next();
            }
        }
        BreakIterator lineInstance = BreakIterator.getLineInstance();
        if (lineInstance != null) {
            lineInstance.setText(text);
            // The boundaries include 0 and the text length. The length lies in no range, so it
            // marks nothing, while 0 marks the first character.
            int breakIndex = lineInstance.first();
            while (breakIndex != -1) {
                markLineBreak(charList, rangeList, breakIndex);
                breakIndex = lineInstance.next();
            }
        }
        emitParagraph(xoDoc, charList, titleLevel);
    }

    public final void emitParagraph(Doc doc, ArrayList<XoChar> charList, int titleLevel) {
        // Flag 4 passes a null style name, and titleLevel becomes the style's index.
        doc.addParagraph(new ParagraphStyle(titleLevel, checkTrailingChars(charList), null, 4), charList);
    }

    /**
     * Scans from the end: line ends are skipped, trailing spaces are retyped as 2, and the first
     * other character returns false. For letters a, b, then a space, then a line end, the space is
     * retyped and false is returned at b. An empty list, or one made only of spaces and line ends,
     * returns true.
     */
    public final boolean checkTrailingChars(ArrayList<XoChar> list) {
        if (list.isEmpty()) {
            return true;
        }
        int index = list.size() - 1;
        if (index >= 0) {
            while (true) {
                int previous = index - 1;
                XoChar xoChar = list.get(index);
                if (!xoChar.isLineEnd()) {
                    if (!xoChar.isSpace()) {
                        return false;
                    }
                    xoChar.setCharType(2);
                }
                if (previous < 0) {
                    break;
                }
                index = previous;
            }
        }
        return true;
    }

    /**
     * Marks the character whose range covers breakIndex as breakable, so a line may start there;
     * XoLine.popTrailingChars later cuts at such characters.
     */
    public final void markLineBreak(ArrayList<XoChar> charList, ArrayList<CharRange> rangeList, int breakIndex) {
        int size = rangeList.size();
        for (int i = 0; i < size; i++) {
            CharRange charRange = rangeList.get(i);
            if (charRange.containsIndex(breakIndex)) {
                charList.get(i).setBreakable(true);
                return;
            }
        }
    }

    /**
     * Each segment keeps its line-end char, and text after the last line end becomes a final
     * segment. With L a line-end char, "abLcd" gives "abL" and "cd". Null or empty content gives
     * an empty list.
     */
    public final ArrayList<String> splitSegments(String content) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(content)) {
            char[] charArray = content.toCharArray();
            int length = charArray.length;
            int index = 0;
            int start = 0;
            while (index < length) {
                int nextIndex = index + 1;
                if (XoChar.classifier.isLineEnd(charArray[index])) {
                    list.add(new String(charArray, start, (index - start) + 1));
                    start = nextIndex;
                }
                index = nextIndex;
            }
            if (start < charArray.length) {
                list.add(new String(charArray, start, charArray.length - start));
            }
        }
        return list;
    }

    public static final class CharRange {
        public final int count;
        public final int start;

        public CharRange(int start, int count) {
            this.start = start;
            this.count = count;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CharRange)) {
                return false;
            }
            CharRange charRange = (CharRange) obj;
            if (this.start != charRange.start) {
                return false;
            }
            return this.count == charRange.count;
        }

        /**
         * The range is half-open: start 3 with count 2 covers offsets 3 and 4 but not 5.
         */
        public final boolean containsIndex(int index) {
            int start = this.start;
            return start <= index && start + this.count > index;
        }

        @Override
        public int hashCode() {
            return (this.start * 31) + this.count;
        }

        @Override
        public String toString() {
            return "CharRange(start=" + this.start + ", count=" + this.count + ")";
        }
    }
}
