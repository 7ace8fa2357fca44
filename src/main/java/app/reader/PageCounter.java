/*
 * Holds one mutable count, read and written through the public field.
 */
package app.reader;

public class PageCounter {
    public int count;
}
