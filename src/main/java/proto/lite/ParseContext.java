package proto.lite;

/**
 * What a message reader is handed beside the input; the messages here have no extensions, so it
 * holds nothing.
 */
public class ParseContext {

    public static final ParseContext EMPTY = new ParseContext();
}
