package app.reader.text.chapter;

import app.cache.ChapterInfo3;

/** A chapter of the open book handed to the text engine to be laid out: its index and catalog entry. */
public class ChapterRef {
    public final int index;
    public final ChapterInfo3 chapter;

    public ChapterRef(int index, ChapterInfo3 chapter) {
        this.index = index;
        this.chapter = chapter;
    }
}
