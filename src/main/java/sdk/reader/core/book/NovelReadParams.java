package sdk.reader.core.book;

/**
 * A book as the detail page hands it to the catalog: its id, name, shelf status, whether it is a
 * paid (VIP) book, its order, source, author, cover, newest chapter and when it was last
 * accessed; slog is the page's report log.
 */
public class NovelReadParams {
    public final String gid;
    public final String name;
    public final int status;
    public final String isVipBook;
    public final String orderId;
    public final String chapterId;
    public final String cpsrc;
    public final String chapterName;
    public final String readPosition;
    public final String author;
    public final String image;
    public final String newChapter;
    public final long lastAccessedTime;
    public String slog;

    public NovelReadParams(String gid, String name, int status, String isVipBook, String orderId,
                           String chapterId, String cpsrc, String chapterName, String readPosition,
                           String author, String image, String newChapter, long lastAccessedTime) {
        this.gid = gid;
        this.name = name;
        this.status = status;
        this.isVipBook = isVipBook;
        this.orderId = orderId;
        this.chapterId = chapterId;
        this.cpsrc = cpsrc;
        this.chapterName = chapterName;
        this.readPosition = readPosition;
        this.author = author;
        this.image = image;
        this.newChapter = newChapter;
        this.lastAccessedTime = lastAccessedTime;
    }
}
