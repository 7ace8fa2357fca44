/*
 * Its constructor takes two strings and keeps neither, so instances hold no state.
 */
package ad.fetch;

public class StringPair {
    public StringPair(String first, String second) {
    }
}
