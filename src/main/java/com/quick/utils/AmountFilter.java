package com.quick.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Input filter for an amount field: digits with at most one point and four decimals (the purchase
 * price is typed in units of 10,000 yuan, so four decimals reach a single yuan; see
 * MapUtil.moneyKeepFourString). Input that would break this is dropped.
 */
public class AmountFilter implements InputFilter {
    private static final Pattern AMOUNT = Pattern.compile("^\\d*(\\.\\d{0,4})?$");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (AMOUNT.matcher(result).matches()) {
            return null;
        }
        return "";
    }
}
