package app.cache;

/**
 * How a book is read: ordinal 1 (PLAIN_OFFLINE) is the downloaded plain text, the others are read
 * chapter by chapter (the readers switch on the ordinal).
 */
public enum ReadType {
    ORGANIZED_ONLINE,
    PLAIN_OFFLINE,
    ORGANIZED_OFFLINE,
    ORGANIZED_MIXTURE,
    LOCAL_TXT
}
