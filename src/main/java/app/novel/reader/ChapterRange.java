package app.novel.reader;

import java.util.List;

/**
 * A run of catalog chapters whose content lies in one unbroken byte range of the book file: the
 * chapters' cids and the range's first and last byte (the offline download asks for these ranges).
 */
public class ChapterRange {
    public final List<String> keys;
    public int start;
    public int endIndex;

    public ChapterRange(List<String> keys, int start, int endIndex) {
        this.keys = keys;
        this.start = start;
        this.endIndex = endIndex;
    }
}
