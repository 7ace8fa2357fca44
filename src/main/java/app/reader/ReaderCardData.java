package app.reader;

public class ReaderCardData {
    public String pageId;
    public String pageName;
    public String chapterTitle;
    public String chapterId;
    public String chapterUrl;
    public String extra;
    public ReaderEventData eventData;
    /**
     * Defaults to "1". Only the constructor that takes cardFlag overwrites it, and it stores
     * whatever it is given, null included.
     */
    public String cardFlag = "1";
    public ChapterStatus cardState;
    /**
     * The chapter's status code as the loaders read it: -1 the book and -2 the chapter taken off
     * the shelf, -3 masked text, 3 text that may not be shown.
     */
    public int layoutType;
    public int cardIndex;
    public String bookId;
    public ReaderChapterGroup cardInfo;

    public BookInfo2 actionInfo;

    public int index;
    /** For a pay card: the reading progress the reader shows once bought, the buy type and the login type asked for. */
    public float progress;
    public int buyType;
    public int loginType;
    /** For a pay card: its pay status and the payload the reader's events about it carry. */
    public int status;
    public String payload;

    public ReaderCardData(String chapterId, String chapterTitle, String chapterUrl,
                          String extra, int index, String cardFlag) {
        this(chapterId, chapterTitle, chapterUrl, extra);
        this.index = index;
        this.cardFlag = cardFlag;
    }

    /**
     * Every constructor chains here, so cardState always starts as STATUS_NORMAL. Fields not
     * listed keep null or 0.
     */
    public ReaderCardData(String chapterId, String chapterTitle, String chapterUrl, String extra) {
        this.cardState = ChapterStatus.STATUS_NORMAL;
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        this.chapterUrl = chapterUrl;
        this.extra = extra;
    }

    public ReaderCardData(String chapterId, String chapterTitle, String chapterUrl, String extra,
                          int layoutType, int cardIndex) {
        this(chapterId, chapterTitle, chapterUrl, extra);
        this.layoutType = layoutType;
        this.cardIndex = cardIndex;
    }
}
