package com.quick.utils.view;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows lower-case letters as upper case (frame numbers); the text itself is not changed.
 */
public class LowCaseToUpCase extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
