package ad.response;

/**
 * The book record of the shelf: one row of the searchboxdownload table (the online book, its
 * offline download, the reading position) as the shelf, the DAO and the cloud sync read and write
 * it. {@link OnlineBookInfo}, {@link OfflineUrlRecord} and the shelf cache entries extend it.
 * Field names are the ones their users read and write.
 */
public class AbstractNovelModel {

    // ---- the book ----
    public long id;
    public long gid;
    public long bookId;
    public String txtId;
    public String uid;
    public String title;
    public String name;
    public String bookName;
    public String novelName;
    public String novelTitle;
    public String fileName;
    public String author;
    public String bookAuthor;
    public String cover;
    public String coverUrl;
    public String coverImage;
    public String category;
    public String description;
    public String summary;
    public String subtitle;
    public String tag;
    public String flag;
    public String remark;
    public String extra;
    public String extraIds;
    public String sourceId;
    /** The book's catalog (directory) id. */
    public String directoryId;
    public String cacheKey;
    public String url;
    public String chapterUrl;
    public String downloadInfo;
    public String attachment;
    public int bookType;
    public int type;
    public int status;
    public String statusLabel;
    public int chapterCount;
    public float rating;
    public float score;
    public String bookFree;
    public String free;
    public String autoBuy;
    /** The book's shelf state as ShelfStateManager reads it (-1 not on the shelf). */
    public int shelfState;

    // ---- updates ----
    public long updateTime;
    public long updatedAt;
    public long novelUpdateTime;
    public String latestChapter;
    public String newChapter;
    public String updateNote;
    public int needNew;
    public long needNewTime;

    // ---- reading ----
    public String viewPosition;
    public float viewProgress;
    public float progress;
    public float chapterProgress;
    public String currentCid;
    public String lastCid;
    public String lastChapter;
    public boolean isRead;
    public long readTime;
    public long accessTime;
    public long fetchTime;
    public long createTime;
    public long expireTime;

    // ---- shelf sync ----
    public long syncTime;
    public long operateTime;
    public String operateStatus;
    public boolean cloudSyncGuide;

    // ---- offline download ----
    public long downloadId;
    public int downloadState;
    /** A finished download's (status 200) later stage: 1 to 3 while its file is still being processed. */
    public int subStatus;
    public long downloadedSize;
    public long totalSize;
    public String filePath;
    public long lastmod;
    public int segmentStatus;
    public long statusTimestamp;
    public long segmentTime;

    // ---- values that the list items carry (positional fields of OfflineUrlRecord's long form) ----
    public int context;
    public long helper;
    public Float layoutListener;
    public int rankIcon;
    public long cloudSyncContainer;
    public long bookTimestamps;
    public String DEBUG;
    public String container;
    public String sortIcon;
    public String listHeadView;
    public String tabHost;
    public String syncThread;

    public AbstractNovelModel() {
    }

    /** The chapter the reader is at (its cid). */
    public String getCurrentChapter() {
        return currentCid;
    }

    /** The book's free flag as the server sent it ("1" for a free book). */
    public String getBookFree() {
        return bookFree;
    }
}
