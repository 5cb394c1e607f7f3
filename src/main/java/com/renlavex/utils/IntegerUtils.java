/*
 * Parses strings as ints, treating null, empty and "null" as 0.
 */
package com.renlavex.utils;

public class IntegerUtils {

    public static int parseString(String ss) {
        String result = ss;
        if (StringUtils.isStringNull(result)) {
            result = "0";
        }
        return Integer.valueOf(result);
    }

    public static int doubleToInt(String ss) {
        String result = ss;
        if (StringUtils.isStringNull(result)) {
            result = "0";
        }
        // The cast truncates toward zero, e.g. "3.9" gives 3 and "-2.5" gives -2.
        return (int) DoubleUtils.parse(result);
    }

}
