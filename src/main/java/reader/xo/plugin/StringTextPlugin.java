/*
 * Lays out text already held in memory through parseText, using the same segment split and title
 * rule as the other plugins. No callback is passed, so no text conversion runs, and parseDocument
 * adds nothing.
 */
package reader.xo.plugin;

import java.util.ArrayList;

import reader.xo.base.ReaderCallback;
import reader.xo.core.Doc;

public final class StringTextPlugin extends TextPlugin {
    @Override
    public void parseDocument(Doc xoDoc, ReaderCallback callback) {
    }

    public final void parseText(Doc xoDoc, String text) {
        ArrayList<String> list = splitSegments(text);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int titleLevel = getTitleLevel(xoDoc.getXoFile(), i);
            String segment = list.get(i);
            layoutParagraph(xoDoc, segment, titleLevel, null);
        }
    }
}
