package app.reader.tail;

/**
 * Level of a reader log line. ReaderLog.print picks the android.util.Log method by ordinal:
 * DEBUG d, ERROR e, INFO i, VERBOSE v, WARN w.
 */
public enum LogLevel {
    DEBUG,
    ERROR,
    INFO,
    VERBOSE,
    WARN
}
