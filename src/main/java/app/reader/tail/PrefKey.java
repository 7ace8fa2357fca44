/*
 * Holds no state; the constructor ignores its string argument.
 */
package app.reader.tail;

public class PrefKey {

    public PrefKey(String str) {
    }
}
