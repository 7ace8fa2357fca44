package core.core.reader.sdk.stat;

/** Receives the reader's statistic events. */
public interface StatReporter {
    void report(StatEvent event);
}
