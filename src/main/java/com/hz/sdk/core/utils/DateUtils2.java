/*
 * Compares a millisecond timestamp with the current moment in the default time zone and locale.
 * The month and day checks format both instants with one SimpleDateFormat pattern and compare the
 * resulting strings. The week check compares only WEEK_OF_YEAR.
 */
package com.hz.sdk.core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 *     Date time utility
 *
 */
public class DateUtils2 {


    /**
     * 判断给定时间与当前日期是否是同一周（仅比较一年中的周数）
     *
     * @return true 是，false 不是同一周
     */
    public static boolean isSameWeek(long dateTime) {
        Calendar calendar = Calendar.getInstance();
        // The week is read from the current time before setTime moves the calendar. The year is
        // not compared, so week 10 of two different years counts as the same week.
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        calendar.setTime(new Date(dateTime));
        return calendar.get(Calendar.WEEK_OF_YEAR) == week;
    }




    public static boolean isSameMonth(long dateTime) {
        // The pattern includes the year, so March of two different years does not match.
        return isSameFormat(dateTime, "yyyy-MM");
    }


    public static boolean isSameDay(long dateTime) {
        return isSameFormat(dateTime, "yyyy-MM-dd");
    }


    private static boolean isSameFormat(long dateTime, String format) {
        Date date = new Date(dateTime);
        // A new formatter is built on each call, so no formatter state is shared between threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        if (simpleDateFormat.format(date).equals(simpleDateFormat.format(new Date()))) {
            return true;
        }
        return false;
    }

    public static boolean isToday(long dateTime) {
        return isSameDay(dateTime);
    }
}
