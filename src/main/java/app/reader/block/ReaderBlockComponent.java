/*
 * Contract for reader block views: bind a block to a book id, then accept color, font size and
 * layout changes.
 */
package app.reader.block;


import reader.xo.block.Block;
import reader.xo.config.ColorStyle;
import reader.xo.config.LayoutStyle;

public interface ReaderBlockComponent {
    void bindBlock(String bookId, Block block);

    void setColorStyle(ColorStyle colorStyle);

    void setFontSize(int i2);

    void setLayoutStyle(LayoutStyle layoutStyle);
}
