/*
 * Decrypts the file through the callback, splits the text into line-ended segments and lays out
 * each one, marking the first as a title when the file contains one.
 */
package reader.xo.plugin;

import java.util.ArrayList;

import reader.xo.base.ReaderCallback;
import reader.xo.core.Doc;

public final class EncryptedPlugin extends TextPlugin {
    @Override
    public void parseDocument(Doc xoDoc, ReaderCallback callback) {
        // A null callback gives empty content and so no segments.
        String content = callback == null ? "" : callback.decryptFile(xoDoc.getXoFile());
        ArrayList<String> list = splitSegments(content);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int titleLevel = getTitleLevel(xoDoc.getXoFile(), i);
            String segment = list.get(i);
            layoutParagraph(xoDoc, segment, titleLevel, callback);
        }
    }
}
