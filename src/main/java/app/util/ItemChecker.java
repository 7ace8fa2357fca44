package app.util;

/**
 * Receives one item (a fetched result, an error); the answer tells whether it was taken.
 */
public interface ItemChecker<T> {

    boolean test(T item);
}
