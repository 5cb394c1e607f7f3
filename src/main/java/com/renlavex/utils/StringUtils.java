/*
 * Treats null, empty or the literal text "null" as missing.
 */
package com.renlavex.utils;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isStringNull(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

}
