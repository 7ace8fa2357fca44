package com.hz.lib.xutil.common;

import java.util.regex.Pattern;

/**
 * Checks of a Chinese resident identity card number and a real name.
 */
public final class IDCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5]{2,15}(·[\\u4e00-\\u9fa5]{1,15})*$");

    private IDCardUtils() {
    }

    /**
     * An 18-character number: 17 digits with a valid birth date and the right check character.
     */
    public static boolean validateCard(String card) {
        if (card == null || card.length() != 18) {
            return false;
        }
        String id = card.toUpperCase();
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = id.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            sum += (c - '0') * WEIGHTS[i];
        }
        int year = Integer.parseInt(id.substring(6, 10));
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        if (year < 1900 || month < 1 || month > 12 || day < 1 || day > 31) {
            return false;
        }
        return CHECK[sum % 11] == id.charAt(17);
    }

    /**
     * Two to fifteen Chinese characters, with "·" allowed between parts.
     */
    public static boolean verifyName(String name) {
        return name != null && NAME.matcher(name.trim()).matches();
    }
}
