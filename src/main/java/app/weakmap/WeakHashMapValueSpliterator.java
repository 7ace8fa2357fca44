/*
 * Splits and traverses the values of a SafeWeakHashMap. It walks the bucket table from index up to
 * fence and follows each bucket's entry chain. Entries whose weak key has been cleared are
 * skipped, so only values with live keys reach the action. A negative fence is bound to the table
 * length on the first traversal, and the modCount is captured then. trySplit halves the remaining
 * bucket range. A null action or a change to modCount raises an exception only when UbcUtils.DEBUG
 * is set.
 */
package app.weakmap;

import app.ad.inner.union.stats.UbcUtils;

import java.util.ConcurrentModificationException;
import java.util.Spliterator;
import java.util.function.Consumer;

final public class WeakHashMapValueSpliterator<K, V>
        extends SafeWeakHashMapSpliterator<K, V>
        implements Spliterator<V> {

    public WeakHashMapValueSpliterator(SafeWeakHashMap<K, V> map, int origin, int fence, int est, int expectedModCount) {
        super(map, origin, fence, est, expectedModCount);
    }

    @Override
    public int characteristics() {
        return 0;
    }

    @Override
    public Spliterator<V> trySplit() {
        // The new spliterator takes buckets from index up to the midpoint, and this one keeps the
        // midpoint up to fence, with est halved for both. For example, index 0 and fence 16 give a
        // child over 0 to 8, and this one resumes at 8. The method returns null once fewer than
        // two buckets remain.
        int xhi = getFence(), lo = index, hi = (lo + xhi) >>> 1;
        return (lo >= hi) ? null :
                new WeakHashMapValueSpliterator<K, V>(map, lo, index = hi, est >>>= 1, expectedModCount);
    }

    @Override
    public void forEachRemaining(Consumer<? super V> action) {
        if (action == null) {
            if (UbcUtils.DEBUG)
                throw new NullPointerException();
            else {
                // Outside debug builds the error is only created, not thrown.
                new RuntimeException("WeakHashMap forEachRemaining NullPointerException ");
            }
        }
        SafeWeakHashMap<K, V> m = map;
        Entry<K, V>[] a = m.table;
        int hi = fence, mc;
        // A negative fence means it has not been bound yet, so it is set to the table length and
        // the current modCount is captured.
        if (hi < 0) {
            mc = expectedModCount = m.modCount;
            hi = fence = a.length;
        } else
            mc = expectedModCount;
        // The walk runs only while the fence fits inside the current table and index is not
        // negative.
        if (a.length >= hi) {
            int lo = index;
            if (lo >= 0) {
                // Moving index to hi first leaves this spliterator exhausted, so a later call
                // yields nothing.
                index = hi;
                // An entry left pending by tryAdvance is drained before any further buckets are
                // scanned.
                if (lo < hi || next != null) {
                    Entry<K, V> p = next;
                    next = null;
                    do {
                        Object k;
                        V v;
                        if (p == null)
                            p = a[lo++];
                        else {
                            k = p.get();
                            v = p.value;
                            p = p.nextEntry;
                            // A null key means the weak referent was cleared, so that value is
                            // skipped.
                            if (k != null)
                                action.accept(v);
                        }
                    } while (p != null || lo < hi);
                }
            }
        }
        // The modCount is checked once after the whole walk, not after each element.
        if (m.modCount != mc) {
            if (UbcUtils.DEBUG)
                throw new ConcurrentModificationException();
            else {
                new RuntimeException("WeakHashMap forEachRemaining ConcurrentModificationException ");
            }
        }
    }

    @Override
    public boolean tryAdvance(Consumer<? super V> action) {

        if (action == null) {
            if (UbcUtils.DEBUG)
                throw new NullPointerException();
            else {
                new RuntimeException("WeakHashMap tryAdvance NullPointerException ");

            }
        }
        Entry<K, V>[] a = map.table;
        int m = getFence();
        if (a.length >= m && index >= 0) {
            for (;;) {
                Object k;
                V v;
                // When no chain is pending, the next bucket head is loaded; an empty bucket just
                // moves the loop on to the following bucket.
                if (next == null) {
                    if (index >= m)
                        break;
                    next = a[index++];
                }
                else {
                    k = next.get();
                    v = next.value;
                    next = next.nextEntry;
                    if (k != null) {
                        action.accept(v);
                        // Unlike forEachRemaining, this checks modCount after each accepted value.
                        if (map.modCount != expectedModCount) {
                            if (UbcUtils.DEBUG)
                                throw new ConcurrentModificationException();
                            else {
                                new RuntimeException("WeakHashMap tryAdvance ConcurrentModificationException ");
                            }

                        }
                        // Returns after exactly one live value; entries with cleared keys are
                        // passed over inside the loop.
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
