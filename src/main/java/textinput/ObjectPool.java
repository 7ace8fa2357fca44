/*
 * Bounded synchronized LIFO pool: release pushes non-null objects, and acquire pops the most
 * recent one or returns null when empty.
 */
package textinput;

import java.util.ArrayList;

public class ObjectPool<T> {
    public final int capacity;
    public ArrayList<T> items = new ArrayList<T>();

    public ObjectPool(int capacity) {
        this.capacity = capacity;
    }

    public synchronized T acquire() {
        T value;
        do {
            if (items.size() <= 0) {
                return null;
            }
            value = items.remove(items.size() - 1);
        } while (value == null);
        return value;
    }

    public synchronized void release(T obj) {
        if (obj != null) {
            // When full, the most recently pooled entry is replaced by the released one.
            if (items.size() >= capacity) {
                items.remove(items.size() - 1);
            }
            items.add(obj);
        }
    }
}
