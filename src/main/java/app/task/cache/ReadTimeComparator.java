/*
 * Compares two OnlineBookInfo objects by the later of each one's fetchTime and syncTime and puts
 * the larger first, so a sorted list starts with the most recent book.
 */
package app.task.cache;

import ad.response.OnlineBookInfo;

import java.util.Comparator;

/**
 * Orders books by their latest read or operate time, newest first.
 */
public final class ReadTimeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        OnlineBookInfo data1 = (OnlineBookInfo) o1;
        OnlineBookInfo data2 = (OnlineBookInfo) o2;
        // For example, fetchTime 100 and syncTime 250 give 250, which ranks above a book whose
        // latest time is 200.
        long time1 = Math.max(data1.fetchTime, data1.syncTime);
        long time2 = Math.max(data2.fetchTime, data2.syncTime);
        // Explicit comparison avoids the overflow that subtracting two longs and casting to int
        // could cause.
        if (time1 > time2) {
            return -1;
        } else if (time1 < time2) {
            return 1;
        } else {
            return 0;
        }
    }
}
