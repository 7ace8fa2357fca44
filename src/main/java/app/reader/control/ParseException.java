package app.reader.control;

/**
 * Thrown when a text cursor stands on content that is neither text nor a known container, so no
 * sentence can be read from it.
 */
public class ParseException extends Exception {
    public ParseException() {
        super();
    }
}
