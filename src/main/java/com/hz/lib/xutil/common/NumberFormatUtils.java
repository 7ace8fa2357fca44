package com.hz.lib.xutil.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number text with a fixed count of decimals (cut, not rounded up, as for money shown).
 */
public final class NumberFormatUtils {

    private NumberFormatUtils() {
    }

    public static String format(String number, int scale) {
        try {
            return new BigDecimal(number.trim()).setScale(scale, RoundingMode.DOWN).toPlainString();
        } catch (Exception e) {
            return number;
        }
    }

    public static String format(double number, int scale) {
        return format(String.valueOf(number), scale);
    }
}
