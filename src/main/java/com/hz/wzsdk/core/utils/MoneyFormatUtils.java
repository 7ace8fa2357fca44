package com.hz.wzsdk.core.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts as the withdrawal dialogs show them: at most two decimals, with trailing zeros dropped
 * (1.50 shows "1.5", 2.00 shows "2").
 */
public class MoneyFormatUtils {

    /**
     * An amount in yuan.
     */
    public static String formatMoney(float amount) {
        return trim(amount);
    }

    /**
     * A progress value given in percent (the caller appends the "%").
     */
    public static String formatPercent(float percent) {
        return trim(percent);
    }

    private static String trim(float value) {
        BigDecimal d = new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return d.signum() == 0 ? "0" : d.toPlainString();
    }
}
