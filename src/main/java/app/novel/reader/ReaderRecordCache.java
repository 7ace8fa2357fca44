package app.novel.reader;

import app.novel.reader.record.BookRecord;

/**
 * Holds the record of the book the reader has open.
 */
public class ReaderRecordCache {
    public static final ReaderRecordCache instance = new ReaderRecordCache();

    /** The open book's record; null when none is open. */
    public BookRecord currentRecord;

    public static ReaderRecordCache getInstance() {
        return instance;
    }
}
