package Runtime.util.collection;

import java.util.Arrays;

/**
 * A map from int keys to values, kept as sorted key and value arrays. A removal only marks its
 * slot (garbage is then set) until gc() packs the arrays, so keys[i] is the i-th key only after gc.
 */
public class IntSparseMap<E> {
    private static final Object DELETED = new Object();

    public boolean garbage;
    public int[] keys;
    public Object[] values;
    private int size;

    public IntSparseMap() {
        this(10);
    }

    public IntSparseMap(int capacity) {
        keys = new int[Math.max(capacity, 1)];
        values = new Object[keys.length];
    }

    @SuppressWarnings("unchecked")
    public E get(int key, E valueIfAbsent) {
        int i = Arrays.binarySearch(keys, 0, size, key);
        if (i < 0 || values[i] == DELETED) {
            return valueIfAbsent;
        }
        return (E) values[i];
    }

    public E get(int key) {
        return get(key, null);
    }

    public void put(int key, E value) {
        int i = Arrays.binarySearch(keys, 0, size, key);
        if (i >= 0) {
            values[i] = value;
            return;
        }
        i = ~i;
        if (i < size && values[i] == DELETED) {
            keys[i] = key;
            values[i] = value;
            return;
        }
        if (garbage && size >= keys.length) {
            gc();
            i = ~Arrays.binarySearch(keys, 0, size, key);
        }
        if (size >= keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        System.arraycopy(keys, i, keys, i + 1, size - i);
        System.arraycopy(values, i, values, i + 1, size - i);
        keys[i] = key;
        values[i] = value;
        size++;
    }

    public void remove(int key) {
        int i = Arrays.binarySearch(keys, 0, size, key);
        if (i >= 0 && values[i] != DELETED) {
            values[i] = DELETED;
            garbage = true;
        }
    }

    /** Packs the arrays, dropping removed entries. */
    public void gc() {
        int kept = 0;
        for (int i = 0; i < size; i++) {
            if (values[i] != DELETED) {
                keys[kept] = keys[i];
                values[kept] = values[i];
                kept++;
            }
        }
        for (int i = kept; i < size; i++) {
            values[i] = null;
        }
        size = kept;
        garbage = false;
    }

    public int size() {
        if (garbage) {
            gc();
        }
        return size;
    }

    public int keyAt(int index) {
        if (garbage) {
            gc();
        }
        return keys[index];
    }

    @SuppressWarnings("unchecked")
    public E valueAt(int index) {
        if (garbage) {
            gc();
        }
        return (E) values[index];
    }

    public void clear() {
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        size = 0;
        garbage = false;
    }

    /** The number of keys that hold a value. */
    public int getCount() {
        int count = 0;
        for (int i = 0; i < size; i++) {
            if (values[i] != DELETED) {
                count++;
            }
        }
        return count;
    }
}
