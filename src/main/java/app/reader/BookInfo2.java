package app.reader;

/**
 * Plain holder of book and chapter fields; every field is public and mutable, so the getters guard
 * nothing.
 */
public class BookInfo2 {
    public String chapterTitle;
    public String chapterUrl;
    public String bookId;
    public String bookTitle;
    public String bookAuthor;
    public String coverUrl;

    public String extraInfo;
    /** The chapter's content source (cpsrc), and the file of an old-format download. */
    public String catalogId;
    public String fileName;
    /** The id of the chapter content a pirated book reads (the last-read chapter's id). */
    public String contentId;

    /**
     * Parameter order differs from field order: book title, author and cover come first, then
     * chapter fields, bookId, extraInfo.
     */
    public BookInfo2(String bookTitle, String bookAuthor, String coverUrl, String chapterTitle, String chapterUrl, String bookId, String extraInfo) {
        this.bookTitle = bookTitle;
        this.bookAuthor = bookAuthor;
        this.coverUrl = coverUrl;
        this.chapterTitle = chapterTitle;
        this.chapterUrl = chapterUrl;
        this.bookId = bookId;
        this.extraInfo = extraInfo;
    }

    /**
     * 获取当前章节标题。
     */
    public String getChapterTitle() {
        return chapterTitle;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }
}
