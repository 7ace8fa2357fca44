/*
 * Orders BottomTaskItem objects by ascending endTime. It compares the values rather than
 * subtracting them, because a long difference may not fit the int result.
 */
package app.novel.reader.bottom;

import java.util.Comparator;

public final class TimestampComparator implements Comparator
{
    @Override
    public int compare(Object o1, Object o2) {
        BottomTaskItem t1 = (BottomTaskItem)o1;
        BottomTaskItem t2 = (BottomTaskItem)o2;
        long endTime1 = t1.endTime;
        long endTime2 = t2.endTime;
        return endTime1 > endTime2 ? 1 : endTime1 < endTime2 ? -1 : 0;
    }
}
