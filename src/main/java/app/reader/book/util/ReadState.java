/*
 * Holds one public mutable counter, count, which starts at zero.
 */
package app.reader.book.util;

public class ReadState {

    public int count = 0;
}
