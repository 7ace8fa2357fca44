/*
 * Compares OnlineBookInfo objects so that a sort puts them in descending time order.
 */
package app.novel.shelf.tab;

import java.util.Comparator;

import ad.response.OnlineBookInfo;

// Orders newest first by the later of the two timestamps
public final class TabTimestampComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        OnlineBookInfo bi1 = (OnlineBookInfo) lhs;
        OnlineBookInfo bi2 = (OnlineBookInfo) rhs;
        // A null book gets key 0, so it sorts after dated books; for example, keys 500 and 300
        // return -1 and put 500 first.
        long timestamp1 = bi1 != null ? Math.max(bi1.fetchTime, bi1.syncTime) : 0;
        long timestamp2 = bi2 != null ? Math.max(bi2.fetchTime, bi2.syncTime) : 0;
        if (timestamp1 > timestamp2) {
            return -1;
        }
        return timestamp1 < timestamp2 ? 1 : 0;
    }
}
