/*
 * Sets one query parameter on a URL string by text search, updating the value if the key is
 * already present and appending the pair otherwise. setTimeParam uses it to stamp the current
 * epoch milliseconds under the key time.
 */
package app.device;

import java.util.Locale;

/**
 * URL 工具类
 */
public final class UrlUtils {
    public static final UrlHelper instance = new UrlHelper();

    public static final class UrlHelper {
        
        public UrlHelper() {
            super();
        }
        
        /**
         * 为URL设置时间参数 time
         * 如果URL中已经存在该参数，则更新它；如果不存在，则添加它。
         *
         * @param url 原始URL
         * @return 设置时间参数后的URL
         */
        public final String setTimeParam(String url) {
            if (url.length() == 0) {
                return url;
            }
            return setQueryParam(url, "time", String.valueOf(System.currentTimeMillis()));
        }
        
        /**
         * 为URL设置查询参数
         * 如果URL中已经存在指定的参数，则更新它；如果不存在，则添加它。
         *
         * @param url 原始URL
         * @param key 要设置或添加的参数键
         * @param value 参数值
         * @return 设置参数后的URL
         */
        public final String setQueryParam(String url, String key, String value) {
            String result = url;
            // If any argument is empty, the URL is returned unchanged.
            if (url.length() != 0 && key.length() != 0 && value.length() != 0) {
                // Matching is case-insensitive, but the output is cut from the original url, so
                // the key keeps its existing case.
                String lowerUrl = url.toLowerCase(Locale.getDefault());
                String lowerKey = key.toLowerCase(Locale.getDefault());
                int index = lowerUrl.indexOf("?" + lowerKey + "=");
                if (-1 == index) {
                    index = lowerUrl.indexOf("&" + lowerKey + "=");
                }
                if (-1 == index) {
                    // Uses '&' if the URL already has a '?' anywhere, and otherwise starts the
                    // query with '?'.
                    result = new StringBuilder().append(url)
                            .append(-1 != lowerUrl.indexOf('?') ? '&' : '?')
                            .append(key).append('=').append(value).toString();
                } else {
                    // Skips the separator, the key and the '='. Example: "a?Time=1&b=2" with key
                    // time and value 5 gives index 1, valueStart 7 and the next '&' at 8, so the
                    // result is "a?Time=5&b=2".
                    int valueStart = index + lowerKey.length() + 2;
                    int nextAmp = lowerUrl.indexOf("&", valueStart);
                    int valueEnd = -1 == nextAmp ? lowerUrl.length() : nextAmp;
                    result = url.substring(0, valueStart) + value + url.substring(valueEnd);
                }
            }
            return result;
        }
    }
}
