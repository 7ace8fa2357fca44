package com.yj.obrovia.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time texts of the task screens: countdowns from a number of seconds and dates from a timestamp. */
public class DateUtils {

    public enum FormatType {
        HHmmss, dd天HHmmss, MM月dd日HH点
    }

    /** A countdown text of a number of seconds, e.g. 3725 gives "01:02:05" (HHmmss). */
    public static String getNumberTime(String seconds, FormatType type) {
        long s;
        try {
            s = Long.parseLong(seconds.trim());
        } catch (RuntimeException e) {
            s = 0;
        }
        if (s < 0) s = 0;
        long days = s / 86400, h = s % 86400 / 3600, m = s % 3600 / 60, sec = s % 60;
        if (type == FormatType.dd天HHmmss) {
            return String.format(Locale.ROOT, "%d天%02d:%02d:%02d", days, h, m, sec);
        }
        return String.format(Locale.ROOT, "%02d:%02d:%02d", days * 24 + h, m, sec);
    }

    /** A date text of a timestamp in seconds (or milliseconds when it is that large). */
    public static String getTime(long time, FormatType type) {
        long ms = time < 100000000000L ? time * 1000 : time;
        String pattern = type == FormatType.MM月dd日HH点 ? "MM月dd日HH点" : "HH:mm:ss";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    /**
     * Minutes between two "yyyy-MM-dd HH:mm:ss" times (absolute), or -1 when either cannot be read.
     */
    public static int getTimesSeconds(String a, String b) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long d = Math.abs(f.parse(a).getTime() - f.parse(b).getTime());
            return (int) (d / 60000);
        } catch (Exception e) {
            return -1;
        }
    }
}
