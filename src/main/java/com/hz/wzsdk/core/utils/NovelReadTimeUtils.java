/*
 * Keeps a per-day total of novel reading time in SPUtils under READ_NOVEL_TIME plus today's
 * yyyy-MM-dd date, so each new day starts from zero. Every read rebuilds the key from the current
 * clock and stores it in the static field.
 */
package com.hz.wzsdk.core.utils;

import android.util.Log;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;

public class NovelReadTimeUtils {

    //读取时间总长度key
    private static String readTimeKey = "READ_NOVEL_TIME" + DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd") ;

    private static String currentReadTimeKey() {
        readTimeKey = "READ_NOVEL_TIME" + DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        return readTimeKey;
    }

    public static String getReadTimeMinutes(){
        long longTime = 0;
        long readTime = SPUtils.getLong(currentReadTimeKey(), 0);
        longTime = readTime ;
        Log.d("pgaipcbqgame", "player time--->" + readTime);
        // The stored total is divided by 60 with integer division and returned as text, e.g. 150
        // gives "2".
        return longTime / 60 + "";
    }

    public static void addReadTime(long time){
        try {
            // getReadTimeMillis refreshes readTimeKey before the putLong below uses it, so the
            // write lands on today's key; the read has to come first.
            long oldTime = getReadTimeMillis();
            long allTime = oldTime + time;
            SPUtils.putLong(readTimeKey, allTime);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取阅读总时间
     */
    public static long getReadTimeMillis(){
        long longTime = 0;
        longTime = SPUtils.getLong(currentReadTimeKey(), 0) ;
        return longTime;
    }

    public static void setReadTimeMillis(long readTime){
        try {
            SPUtils.putLong(currentReadTimeKey(), readTime);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
