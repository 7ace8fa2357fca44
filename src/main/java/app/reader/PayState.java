package app.reader;

/**
 * What a chapter's pay page asks of the reader: nothing, to sign in first, or to buy the chapter.
 */
public enum PayState {
    DEFAULT,
    NOT_LOGIN,
    NOT_PAY
}
