/*
 * Lets a caller ask for a view's height as a float.
 */
package app.reader.kv;


public interface ViewHeightSource {
    float getViewHeight();
}
