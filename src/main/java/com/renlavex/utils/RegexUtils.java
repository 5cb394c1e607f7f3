package com.renlavex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RegexUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Checks a driving licence number, which is its holder's resident ID number: 15 digits (old
     * form, 2-digit year) or 17 digits and a check character (0-9 or X) computed from the other 17.
     * The birth date inside must be a real past date.
     */
    public static boolean checkCard(String card) {
        if (card == null) {
            return false;
        }
        // Upper case so a trailing lowercase x is accepted as X.
        card = card.trim().toUpperCase();
        String birth;
        if (card.matches("\\d{15}")) {
            // Old numbers have a 2-digit year, read as 19xx: 850312 becomes 19850312.
            birth = "19" + card.substring(6, 12);
        } else if (card.matches("\\d{17}[\\dX]")) {
            birth = card.substring(6, 14);
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (card.charAt(i) - '0') * WEIGHTS[i];
            }
            // E.g. a weighted sum of 200 gives 200 % 11 = 2, so the last character must be X.
            if (CHECK_CODES[sum % 11] != card.charAt(17)) {
                return false;
            }
        } else {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects dates like 19850230 instead of rolling them over.
        format.setLenient(false);
        try {
            Date date = format.parse(birth);
            return date.before(new Date()) && Integer.parseInt(birth.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }
}
