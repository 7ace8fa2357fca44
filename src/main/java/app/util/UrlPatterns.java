package app.util;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Patterns of web addresses the search pages may load.
 */
public class UrlPatterns {

    public static final Pattern webPattern = Patterns.WEB_URL;
}
