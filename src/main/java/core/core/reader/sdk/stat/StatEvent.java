package core.core.reader.sdk.stat;

/** The reader's statistic events. */
public enum StatEvent {
    EVENT_SHOW_ERROR_PAGE
}
