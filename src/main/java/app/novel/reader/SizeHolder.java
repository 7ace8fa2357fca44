package app.novel.reader;

/**
 * A chapter's first and last byte in the book's offline data (the diff keeps one per added or
 * updated chapter; the downloaded ranges are cut into chapter files by them).
 */
public class SizeHolder {
    public final int start;
    public final int end;

    public SizeHolder(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
