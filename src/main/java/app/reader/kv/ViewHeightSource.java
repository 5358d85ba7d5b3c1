package app.reader.kv;

import g.Metadata;

/**
 * Supplies a view height as a float, read whenever a caller needs it.
 */
@Metadata
public interface ViewHeightSource {
    float getViewHeight();
}
