/*
 * Holds one online book's shelf record. It uses the catalog fields it inherits (gid, names,
 * chapters, times, progress) and adds its own fields for content type, reading position, purchase,
 * hijack and history state. Each constructor fills a different set of fields, so which fields are
 * set depends on the constructor used. Unset references stay null and contentType stays 1. The
 * BookInfo constructor derives the id and cache key from a reader-side book and stamps the fetch
 * time. build turns position into a bookmark record, and toString prints a one-line summary.
 */
package ad.response;

import app.provider.util.StringUtils2;
import app.novel.reader.NovelUtils;
import app.reader.BookInfo;

public class OnlineBookInfo extends AbstractNovelModel {

    public String bookDetail;
    /**
     * Only the two constructors that take a contentType change this, so every other constructor
     * leaves it at 1.
     */
    public int contentType = 1;
    public String extraInfo;
    public String currentChapter;
    public String imageUrl;
    public String novelSrc;
    public long responseTime;
    /** The shelf's sync state of the book (0 not synced yet) and where it was added from (2 the personal shelf page). */
    public int syncState;
    public int bookSource;
    /** 1 when the whole book has been bought. */
    public int mFullBuyFlag;
    /** The book's order id and purchase record (JSON) from the pay service; null when never bought. */
    public String orderId;
    public String purchaseInfo;
    /** A book read from another site (hijacked), and the id of its chapter there. */
    public boolean hijack;
    public String hijackChapterId;
    /** The book's read history (a JSON array of read durations), or null when none was kept. */
    public String historyJson;

    /** The bookmark the reader is to open the book at: its record, built from the position. */
    public app.bookmark.PageRecord record;
    public int position;

    public OnlineBookInfo() {
    }

    /**
     * Builds the bookmark with setIndex(position) and buildPartial. It returns a new record on
     * each call and does not assign the record field.
     */
    public app.bookmark.PageRecord build() {
        return app.bookmark.BookmarkBuilder.newBuilder().setIndex(position).buildPartial();
    }

    /**
     * Takes the id from bookInfo.bookId. If the parsed id is zero or negative, it returns before
     * copying anything, so the object stays blank with gid at its default.
     */
    public OnlineBookInfo(final BookInfo bookInfo) {
        long id = NovelUtils.parseBookId(bookInfo.bookId);
        if (id <= 0) {
            return;
        }
        this.gid = id;
        this.sourceId = bookInfo.sourceId;
        this.currentChapter = bookInfo.currentChapter;
        // Stamps the fetch time with the current clock, not with a time from the BookInfo.
        this.fetchTime = System.currentTimeMillis();
        this.progress = bookInfo.progress;
        this.rating = bookInfo.rating;
        // The key joins "rps:", the head, "_" and the tail. For example, head "abc" and tail "7"
        // give "rps:abc_7".
        this.cacheKey = StringUtils2.newBuilder("rps:")
            .append(bookInfo.cacheKeyHead).append("_").append(bookInfo.cacheKeyTail).toString();
    }

    /**
     * Copies each argument into the same-named field. contentType stays 1, and imageUrl, extraInfo
     * and expireTime are left unset.
     */
    public OnlineBookInfo(long gid, int chapterCount, String novelName, long novelUpdateTime,
        String latestChapter, String coverUrl, long updateTime, String novelSrc, String cacheKey,
        boolean cloudSyncGuide, Float rating, String author, int status, String currentChapter,
        long fetchTime, long accessTime, String downloadInfo, String remark, String tag,
        String flag, String novelTitle, String updateNote, String subtitle, String chapterUrl,
        long syncTime, String sourceId, float progress) {
        this.gid = gid;
        this.chapterCount = chapterCount;
        this.novelName = novelName;
        this.novelUpdateTime = novelUpdateTime;
        this.latestChapter = latestChapter;
        this.coverUrl = coverUrl;
        this.updateTime = updateTime;
        this.novelSrc = novelSrc;
        this.cacheKey = cacheKey;
        this.cloudSyncGuide = cloudSyncGuide;
        this.rating = rating;
        this.author = author;
        this.status = status;
        this.currentChapter = currentChapter;
        this.fetchTime = fetchTime;
        this.accessTime = accessTime;
        this.downloadInfo = downloadInfo;
        this.remark = remark;
        this.tag = tag;
        this.flag = flag;
        this.novelTitle = novelTitle;
        this.updateNote = updateNote;
        this.subtitle = subtitle;
        this.chapterUrl = chapterUrl;
        this.syncTime = syncTime;
        this.sourceId = sourceId;
        this.progress = progress;
    }

    /**
     * Sets only the id, latest chapter, update time and cover. All other fields keep their
     * defaults, so currentChapter and author stay null.
     */
    public OnlineBookInfo(long gid, String latestChapter, long updateTime, String coverUrl) {
        this.gid = gid;
        this.latestChapter = latestChapter;
        this.updateTime = updateTime;
        this.coverUrl = coverUrl;
    }

    /**
     * Sets contentType and imageUrl but not novelSrc, sourceId, currentChapter, accessTime,
     * chapterCount or rating.
     */
    public OnlineBookInfo(long gid, String author, String latestChapter, long updateTime,
        String novelName, int contentType, String coverUrl, long fetchTime, int status,
        String subtitle, String chapterUrl, long syncTime, String remark, float progress,
        String cacheKey, String imageUrl) {
        this.gid = gid;
        this.author = author;
        this.latestChapter = latestChapter;
        this.updateTime = updateTime;
        this.novelName = novelName;
        this.contentType = contentType;
        this.coverUrl = coverUrl;
        this.fetchTime = fetchTime;
        this.status = status;
        this.subtitle = subtitle;
        this.chapterUrl = chapterUrl;
        this.syncTime = syncTime;
        this.remark = remark;
        this.progress = progress;
        this.cacheKey = cacheKey;
        this.imageUrl = imageUrl;
    }

    /**
     * Of the constructors, this is the only one that sets extraInfo. It leaves expireTime unset.
     */
    public OnlineBookInfo(long gid, String coverUrl, String novelName, long novelUpdateTime,
        String latestChapter, long updateTime, String cacheKey, String novelSrc,
        long fetchTime, long accessTime, int status, int chapterCount, String novelTitle,
        String updateNote, String extraInfo, String subtitle, String chapterUrl, long syncTime,
        String sourceId, float progress, float rating, int contentType, String imageUrl,
        String currentChapter, String author) {
        this.gid = gid;
        this.coverUrl = coverUrl;
        this.novelName = novelName;
        this.novelUpdateTime = novelUpdateTime;
        this.latestChapter = latestChapter;
        this.updateTime = updateTime;
        this.cacheKey = cacheKey;
        this.novelSrc = novelSrc;
        this.fetchTime = fetchTime;
        this.accessTime = accessTime;
        this.status = status;
        this.chapterCount = chapterCount;
        this.novelTitle = novelTitle;
        this.updateNote = updateNote;
        this.extraInfo = extraInfo;
        this.subtitle = subtitle;
        this.chapterUrl = chapterUrl;
        this.syncTime = syncTime;
        this.sourceId = sourceId;
        this.progress = progress;
        this.rating = rating;
        this.contentType = contentType;
        this.imageUrl = imageUrl;
        this.currentChapter = currentChapter;
        this.author = author;
    }

    /**
     * Of the constructors, this is the only one that sets expireTime. It leaves progress,
     * novelUpdateTime, subtitle and chapterUrl unset.
     */
    public OnlineBookInfo(long gid, String coverUrl, String novelName, String latestChapter,
        long updateTime, String cacheKey, String novelSrc, long fetchTime, long accessTime,
        int status, int chapterCount, int contentType, long expireTime, String currentChapter,
        long syncTime, String sourceId, float rating, String author, String imageUrl) {
        this.gid = gid;
        this.coverUrl = coverUrl;
        this.novelName = novelName;
        this.latestChapter = latestChapter;
        this.updateTime = updateTime;
        this.cacheKey = cacheKey;
        this.novelSrc = novelSrc;
        this.fetchTime = fetchTime;
        this.accessTime = accessTime;
        this.status = status;
        this.chapterCount = chapterCount;
        this.contentType = contentType;
        this.expireTime = expireTime;
        this.currentChapter = currentChapter;
        this.syncTime = syncTime;
        this.sourceId = sourceId;
        this.rating = rating;
        this.author = author;
        this.imageUrl = imageUrl;
    }

    /**
     * Returns null for objects built with the four-field or sixteen-argument constructors, and for
     * a BookInfo whose id was rejected, because those paths never set currentChapter.
     */
    @Override
    public String getCurrentChapter() {
        return currentChapter;
    }

    @Override
    public String toString() {
        // The chain ends at "contentType=" and hands the builder, contentType and the closing "]"
        // to appendIntAndString. A default object prints "OnlineBookInfo:[gid=0, ...,
        // contentType=1]".
        return StringUtils2.appendIntAndString(StringUtils2.newBuilder("OnlineBookInfo:[gid=")
            .append(gid)
            .append(", AccessTime=")
            .append(accessTime)
            .append(", LatestChapter=")
            .append(latestChapter)
            .append(", CurrentChapter=")
            .append(currentChapter)
            .append(", Author=")
            .append(author)
            .append(", DownloadInfo=")
            .append(downloadInfo)
            .append(", NovelName=")
            .append(novelName)
            .append(", NovelSrc=")
            .append(novelSrc)
            .append(", NovelUpdateTime=")
            .append(novelUpdateTime)
            .append(", ResponseTime=")
            .append(responseTime)
            .append(", UpdateTime=")
            .append(updateTime)
            .append(", CoverUrl=")
            .append(coverUrl)
            .append(", contentType="),
            contentType, "]");
    }
}
