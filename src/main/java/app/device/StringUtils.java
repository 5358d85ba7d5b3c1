package app.device;

/**
 * 文本判断。
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** true for null and for empty text */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
