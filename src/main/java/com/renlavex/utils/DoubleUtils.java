package com.renlavex.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class DoubleUtils {


    /**
     * Blank or "null" gives 0.0; other non-numeric text throws NumberFormatException.
     */
    public static double parse(String ss) {
        String result = ss;
        if (StringUtils.isStringNull(result)) {
            result = "0";
        }
        return Double.valueOf(result);
    }

    public static double changeDouble(Double dou) {
        // Rounds to one decimal, e.g. 3.46 becomes 3.5; the trailing space in the pattern is
        // written into the formatted text. The decimal point is always '.', whatever the
        // device's language, so that parseDouble reads the text back.
        NumberFormat nf = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.parseDouble(nf.format(dou));
    }
}
