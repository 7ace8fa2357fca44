package engine.core.model.util.text;

/**
 * A text to search for: its chars, and when case is ignored its lower-case chars in chars and its
 * upper-case chars in altChars (the search matches either at each position).
 */
public class CharSearchPattern {
    public final boolean ignoreCase;
    public final char[] chars;
    public final char[] altChars;

    public CharSearchPattern(String pattern, boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
        if (ignoreCase) {
            chars = pattern.toLowerCase().toCharArray();
            altChars = pattern.toUpperCase().toCharArray();
        } else {
            chars = pattern.toCharArray();
            altChars = null;
        }
    }
}
