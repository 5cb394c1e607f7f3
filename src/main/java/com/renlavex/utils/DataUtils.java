/*
 * Formats millisecond timestamp strings as dates in the default time zone. Null, empty and "null"
 * count as 0, the epoch.
 */
package com.renlavex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtils {

    public static String parseString(String str) {
        long timesamp = 0;
        if (StringUtils.isStringNull(str)) {
            timesamp = 0;
        } else {
            // Throws NumberFormatException for text that is not a whole number, e.g. "12.5".
            timesamp = Long.valueOf(str);
        }

        return new SimpleDateFormat("yyyy-MM-dd").format(
                new Date(timesamp));
    }

    public static String format(String s, String format) {
        long timesamp = 0;
        if (StringUtils.isStringNull(s)) {
            timesamp = 0;
        } else {
            timesamp = Long.valueOf(s);
        }
        return new SimpleDateFormat(format).format(new Date(timesamp));
    }

}
