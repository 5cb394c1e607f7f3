/*
 * Parses strings as longs, with null, empty and "null" read as 0.
 */
package com.renlavex.utils;

public class LongUtils {

    public static long parse(String str) {
        String result = str;
        if (StringUtils.isStringNull(result)) {
            result = "0";
        }
        return Long.valueOf(result);
    }
}
