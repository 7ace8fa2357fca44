package app.reader;

public class ChapterBase {
    public String chapterId;
    public String chapterTitle;
    public String chapterUrl;
    /**
     * index defaults to 0 and flag to "1" unless a constructor or subclass changes them.
     */
    public int index = 0;
    public String flag = "1";
    public BookInfo2 bookInfo;
    public String pageId;
    public String pageName;
    public String bookId;
    public int position;
    public String label;
    /** The catalog's free flag ("1" free) of the chapter. */
    public String free;
    /** Whether the chapter is locked (bought or not, as the catalog says) and how its text is encrypted. */
    public boolean locked;
    public int encryptType;
    /** The chapter the reader last read, when the host's progress names one. */
    public String readChapterId;
    /** The chapter's extra data as the catalog gives it. */
    public String extraInfo;

    /**
     * Sets only the three identifying fields; all others keep their defaults.
     */
    public ChapterBase(String chapterId, String chapterTitle, String chapterUrl) {
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        this.chapterUrl = chapterUrl;
    }

    public ChapterBase(String chapterId, String chapterTitle, String chapterUrl, int index) {
        this(chapterId, chapterTitle, chapterUrl);
        this.index = index;
    }

    public void setElapsed(long elapsed) {
    }
}
