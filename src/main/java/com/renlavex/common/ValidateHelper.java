package com.renlavex.common;

public class ValidateHelper {

    /** An 11-digit mainland mobile number: 1, then 3 to 9, then 9 digits. */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        // matches() must cover the whole string, so spaces, dashes or a +86 prefix fail.
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }
}
