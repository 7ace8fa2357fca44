package support.data.model.base.entity;

/**
 * A book as the shelf stores it (the searchboxdownload row) and the novel API gives it: the state
 * that OnlineBookInfo's constructors fill in.
 */
public abstract class BaseModel {
    public long gid;
    public int chapterCount;
    public String novelName;
    public long novelUpdateTime;
    public String latestChapter;
    public String coverUrl;
    public long updateTime;
    public String cacheKey;
    public boolean cloudSyncGuide;
    public float rating;
    public String author;
    public int status;
    public long fetchTime;
    public long accessTime;
    public String downloadInfo;
    public String remark;
    public String tag;
    public String flag;
    public String novelTitle;
    public String updateNote;
    public String subtitle;
    public String chapterUrl;
    public long syncTime;
    public String sourceId;
    public float progress;
    public long expireTime;
    // Reading state, as the shelf's table keeps it (numbers start at the table's defaults).
    public long bookId;
    public int bookType = 1;
    public long readTime = -1L;
    public int needNew;
    public String lastCid;
    public String lastChapter;
    public String currentCid;
    public String viewPosition;
    public Float viewProgress;
    public float chapterProgress = -1f;
    public String operateStatus;
    public long operateTime = -1L;
    public String autoBuy;
    /** "1" for a free book, as the shelf's table keeps it. */
    public String bookFree = "1";

    public String getBookFree() {
        return bookFree;
    }

    /** The chapter the reader is at; a kind of book that keeps none gives null. */
    public String getCurrentChapter() {
        return null;
    }
}
