package app.device;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class TextLayoutUtils {
    public static final TextMeasurer instance = new TextMeasurer();

    public static final class TextMeasurer {
        
        public TextMeasurer() {
            super();
        }
        
        /**
         * 使用 StaticLayout 计算可显示的字符数。
         *
         * @param text 要测量的原始文本
         * @param paint 文本使用的 TextPaint
         * @param width 可用行宽（像素）
         * @return StaticLayout 第一行可以容纳的字符数量；
         *         若 text 为空字符串则直接返回 0。
         */
        public final int countFittingChars(String text, TextPaint paint, int width) {
            // getLineEnd(0) is the offset just past the first line, including a trailing space or
            // newline that ends it; text that fits on one line returns its full length.
            if ("".equals(text)) {
                return 0;
            }
            // Spacing multiplier 1.0 and extra 0 are the default line spacing and do not change
            // where the first line breaks.
            return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false).getLineEnd(0);
        }
    }
}
