/*
 * PluginSelector returns this for .txt and .kf paths; its parseDocument leaves the Doc unchanged.
 */
package reader.xo.plugin;

import reader.xo.base.ReaderCallback;
import reader.xo.core.Doc;

public final class PlainFilePlugin extends TextPlugin {
    @Override
    public void parseDocument(Doc xoDoc, ReaderCallback callback) {
    }
}
