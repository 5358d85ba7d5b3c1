/*
 * Sample type declaring a text accessor and its own hash code.
 */
package app.demo.data;

/**
 * 占位示例
 */
public final class PlaceholderBean {
    public final String getText() {
        throw null;
    }

    @Override
    public int hashCode() {
        throw null;
    }
}
