package reader.xo.widgets;

import reader.xo.base.DocInfo;
import reader.xo.base.TextSection;
import reader.xo.config.AnimType;
import reader.xo.config.ColorStyle;
import reader.xo.config.LayoutStyle;
import reader.xo.core.PageIndex;

/**
 * The view that shows the loaded documents and turns their pages: one for each way of turning.
 * DocManager tells it of every change to the documents through the notify methods.
 */
public interface ReaderPanel {
    void goToParagraph(int number);

    void setColorStyle(ColorStyle colorStyle);

    void setAnimType(AnimType type);

    void setCurrentIndex(PageIndex index);

    void setFontSize(int sizeSp);

    void setLayoutStyle(LayoutStyle layoutStyle);

    DocInfo getCurrentDocInfo();

    PageIndex getCurrentIndex();

    int getFirstParagraphIndexInScreen();

    void notifyEndBlockAdd(PageIndex resIndex, PageIndex index);

    void notifyEndBlockRemove(PageIndex resIndex, PageIndex index);

    void notifyEndLoadComplete(PageIndex index, boolean isBookLoad);

    void notifyExtBlockRemove(PageIndex resIndex, PageIndex index);

    void notifyPreLoadNextComplete(PageIndex index);

    void notifyPreLoadPreComplete(PageIndex index);

    void turnNextPage(boolean again);

    void turnPrePage(boolean again);

    void syncTextSection(String fid, TextSection textSection);

    void enableTextSectionSync(boolean enable);

    boolean checkCurrentPageContainsTextSection(TextSection section);
}
