/*
 * Declares a single no-argument callback, trigger, that returns nothing.
 */
package app.book.db;

public interface Callback2 {
    void trigger();
}
