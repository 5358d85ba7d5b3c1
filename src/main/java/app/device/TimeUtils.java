/*
 * Local-time formatting helpers: a compact timestamp string, and a check of whether the current
 * time of day lies between two whole hours.
 */
package app.device;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    public static final TimeFormatter instance = new TimeFormatter();

    public static final class TimeFormatter {

        public TimeFormatter() {
            super();
        }

        /**
         * 获取当前中文时间
         */
        public final String formatNow() {
            return formatDate(new Date());
        }

        /**
         * 格式化中文日期
         */
        public final String formatDate(Date date) {
            return getChDateFormat().format(date);
        }

        /**
         * 中文时间格式：yyyyMMddHHmmssSSS
         */
        public final DateFormat getChDateFormat() {
            // A new formatter is made on each call, so no SimpleDateFormat instance is shared
            // between threads. The output is 17 digits, from the year down to milliseconds.
            return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
        }

        public final boolean isInHourRange(int startHour, int endHour) {
            Calendar calendar = Calendar.getInstance();
            // 当天已过去的秒数
            int secondsOfDay = (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)) * 60
                    + calendar.get(Calendar.SECOND);
            // Both ends are inclusive, in seconds: for 9 to 18, 18:00:00 (64800 s) matches but
            // 18:00:01 does not.
            return startHour * 60 * 60 <= secondsOfDay && secondsOfDay <= endHour * 60 * 60;
        }
    }
}
