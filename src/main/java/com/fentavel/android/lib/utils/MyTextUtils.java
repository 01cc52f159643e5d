package com.fentavel.android.lib.utils;

import java.util.regex.Pattern;

/**
 * Text checks.
 */
public class MyTextUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland mobile number: 11 digits starting with 13..19.
     */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }
}
