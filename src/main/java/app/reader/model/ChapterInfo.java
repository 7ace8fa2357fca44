package app.reader.model;

import novel.reader.sdk.core.ChapterSource;

/**
 * One chapter of a book's catalog: its id (cid or link), its name, the key its text is cached
 * under, whether it is paid, the extra JSON the catalog gives with it and its source.
 */
public class ChapterInfo {
    public String chapterId;
    public String chapterName;
    public String chapterKey;
    /** The catalog's extra JSON for the chapter (it may carry the "cid"). */
    public String extraInfo;
    public ChapterSource sourceChapter;
    private final boolean paid;

    public ChapterInfo(boolean paid) {
        this.paid = paid;
    }

    public boolean isPaid() {
        return paid;
    }
}
