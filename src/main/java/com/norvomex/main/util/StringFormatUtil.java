/*
 * Formats a count of seconds as a clock string.
 */
package com.norvomex.main.util;

import java.util.Locale;

/**
 * 播放时间格式：秒数转为 mm:ss，超过一小时为 hh:mm:ss
 */
public class StringFormatUtil {

    public static String formatTimeSecond(long seconds) {
        // For 3725, h is 1, m is 2 and s is 5, giving "01:02:05"; 125 gives "02:05".
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
