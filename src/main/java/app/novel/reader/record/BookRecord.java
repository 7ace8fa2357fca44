package app.novel.reader.record;

import ad.response.OnlineBookInfo;

/**
 * A book record the reader hands to the shelf: the online book row with the reading position and
 * the source the book was added from.
 */
public class BookRecord extends OnlineBookInfo {
    /** The reading position; -1 when none is kept. */
    public long readPosition;
    /** Where the book was added from. */
    public int source;
}
