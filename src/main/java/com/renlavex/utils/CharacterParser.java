package com.renlavex.utils;

import java.nio.charset.Charset;

/**
 * Turns Chinese text into pinyin letters for sorting. The first-level characters of GB2312 are
 * ordered by pinyin, so each one's initial follows from its code: the table holds the first code
 * of each initial. Other characters pass through unchanged.
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();

    private static final Charset GBK = Charset.forName("GBK");

    private static final int[] CODES = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6,
            0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * 23 letters for 24 codes: no pinyin syllable starts with i, u or v, and the last code only
     * closes the final range.
     */
    private static final char[] LETTERS = "abcdefghjklmnopqrstwxyz".toCharArray();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /** The text with each Chinese character replaced by its pinyin initial (lower case). */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            // ASCII stays as it is; chs must not be null.
            sb.append(c < 128 ? c : initial(c));
        }
        return sb.toString();
    }

    private static char initial(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GBK);
        // Only two-byte GBK codes can be first-level characters; anything else, or a code outside
        // every range, passes through.
        if (bytes.length == 2) {
            int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
            for (int i = 0; i < LETTERS.length; i++) {
                if (code >= CODES[i] && code < CODES[i + 1]) {
                    return LETTERS[i];
                }
            }
        }
        return c;
    }
}
