package com.renlavex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renlavex.common.ValidateHelper;

import java.util.Locale;

import org.junit.Test;

public class InputRulesTest {

    /** Licence numbers are resident ID numbers: 18 characters with a checksum, or 15 digits. */
    @Test
    public void licenceNumberCheck() {
        // The last character is a check character computed from the first seventeen.
        assertTrue(RegexUtils.checkCard("11010519491231002X"));
        // A lower-case x check character is accepted like an upper-case one.
        assertTrue(RegexUtils.checkCard("11010519491231002x"));
        // The 15-digit form has no check character and a two-digit birth year.
        assertTrue(RegexUtils.checkCard("110105491231002"));
        assertFalse(RegexUtils.checkCard("110105194912310021")); // wrong check character
        assertFalse(RegexUtils.checkCard("11010519491331002X")); // month 13
        assertFalse(RegexUtils.checkCard("1101051949123100"));   // too short
        // Empty input gives false rather than throwing.
        assertFalse(RegexUtils.checkCard(""));
    }

    @Test
    public void phoneNumberCheck() {
        // Eleven digits starting 13 pass; a second digit of 2, ten digits or a letter fail.
        assertTrue(ValidateHelper.isPhoneNumberValid("13912345678"));
        assertFalse(ValidateHelper.isPhoneNumberValid("12912345678"));
        assertFalse(ValidateHelper.isPhoneNumberValid("1391234567"));
        assertFalse(ValidateHelper.isPhoneNumberValid("1391234567a"));
    }

    /** Brand names sort by the pinyin initial of their first character. */
    @Test
    public void pinyinInitials() {
        assertEquals("adbmdzJeep", CharacterParser.getInstance().getSelling("奥迪宝马大众Jeep"));
    }

    /** Distances round to one decimal whatever the device's language (a comma there broke parsing). */
    @Test
    public void oneDecimalInAnyLanguage() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // The zero delta demands exactly the double 3.5 back from 3.46.
            assertEquals(3.5, DoubleUtils.changeDouble(3.46), 0);
        } finally {
            // Restored in finally so a failed assertion does not leave later tests running under
            // German.
            Locale.setDefault(before);
        }
    }
}
