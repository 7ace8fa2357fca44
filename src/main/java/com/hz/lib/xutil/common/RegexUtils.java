package com.hz.lib.xutil.common;

import java.util.regex.Pattern;

/**
 * Checks of text forms.
 */
public final class RegexUtils {

    private static final Pattern NUMERIC = Pattern.compile("^-?\\d+(\\.\\d+)?$");
    private static final Pattern URL = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://[^\\s]+$");
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private RegexUtils() {
    }

    private static boolean matches(Pattern p, CharSequence input) {
        return input != null && input.length() > 0 && p.matcher(input).matches();
    }

    public static boolean isNumeric(CharSequence input) {
        return matches(NUMERIC, input);
    }

    public static boolean isURL(CharSequence input) {
        return matches(URL, input);
    }

    public static boolean isMobileExact(CharSequence input) {
        return matches(MOBILE_EXACT, input);
    }

    public static boolean isEmail(CharSequence input) {
        return matches(EMAIL, input);
    }
}
