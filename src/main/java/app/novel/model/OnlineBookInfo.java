/*
 * Holds one online book's metadata on top of ChapterListFragment. It adds a source link, a current
 * chapter, a response time and a content type that defaults to 1. Instances come either from a
 * BookRequest, which fills fields only when its id parses to a positive number, or from positional
 * constructors that copy values straight into inherited and own fields. Parameter names in those
 * constructors often differ from the fields they fill, so the assignment list, not the signature,
 * shows where each value lands. toString renders a fixed subset of fields for logs.
 */
package app.novel.model;

import app.novel.core.data.FileUtils2;
import app.novel.core.source.BookRequest;
import common.util.text.builder.Interner;

public class OnlineBookInfo extends ChapterListFragment {

    public String novelSrc;
    public String currentChapter;

    public String extraInfo;
    public long responseTime;
    public String extraTag;

    public String lastChapterId;
    /**
     * Starts at 1 and changes only in constructors that write this field; the 27-argument
     * constructor puts its contentType into the inherited type instead.
     */
    public int contentType = 1;

    public OnlineBookInfo(BookRequest request) {
        // The parsed id decides whether anything is copied; when it is zero or negative, every
        // field, including timestamp and cacheKey, keeps its default.
        long gid = FileUtils2.parseId(request.id);
        // Requests without a valid book id leave the object empty
        if (gid <= 0)
            return;
        this.gid = gid;
        bookUrl = request.url;
        currentChapter = request.chapter;
        // Stamped with the construction time in milliseconds, not with any time carried by the
        // request.
        timestamp = System.currentTimeMillis();
        ratio = request.ratio;
        // The request's score becomes the inherited weight.
        weight = request.score;
        // The key is the prefix rps:, the site id, an underscore and the source id, appended in
        // that order, so site 3 and source 7 give rps:3_7.
        cacheKey = Interner.$("rps:")
                .append(request.siteId)
                .append("_")
                .append(request.sourceId)
                .toString();
    }

    @Override
    public String toString() {
        // Fields are appended in a fixed order, but contentType and the closing bracket are passed
        // to Interner.$ as separate arguments rather than appended.
        return Interner.$(Interner.$("OnlineBookInfo:[gid=")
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

    /**
     * Leaves this class's own fields at their defaults: contentType 1, responseTime 0 and the
     * strings null.
     */
    public OnlineBookInfo() {
    }

    public OnlineBookInfo(long gid, int type, String novelName, long novelUpdateTime, String latestChapter,
            String coverUrl, long updateTime, String novelSrc, String scope, boolean finished, Float weight, String author, int contentType,
            String currentChapter, long timestamp, long accessTime, String extraInfo, String novelInfo, String extraTag, String scopeTag,
            String title, String desc, String shelfInfo, String shelfId, long lastUpdateTime, String extra, float ratio) {
        // Parameter type fills sourceType, contentType fills the inherited type, scope fills
        // cacheKey, extraInfo fills downloadInfo and extraTag fills syncInfo. As a result, this
        // class's own extraInfo, extraTag and contentType fields are not set here.
        this.gid = gid;
        this.sourceType = type;
        this.novelName = novelName;
        this.novelUpdateTime = novelUpdateTime;
        this.latestChapter = latestChapter;
        this.coverUrl = coverUrl;
        this.updateTime = updateTime;
        this.novelSrc = novelSrc;
        this.cacheKey = scope;
        this.finished = finished;
        this.weight = weight;
        this.author = author;
        this.type = contentType;
        this.currentChapter = currentChapter;
        this.timestamp = timestamp;
        this.accessTime = accessTime;
        this.downloadInfo = extraInfo;
        this.novelIntro = novelInfo;
        this.syncInfo = extraTag;
        this.sourceName = scopeTag;
        this.subtitle = title;
        this.summary = desc;
        this.tagLine = shelfInfo;
        this.chapterTitle = shelfId;
        this.sortOrder = lastUpdateTime;
        this.bookUrl = extra;
        this.ratio = ratio;
    }

    /**
     * Sets only the id, latest chapter, update time and cover; everything else keeps its default.
     */
    public OnlineBookInfo(long gid, String latestChapter, long updateTime, String coverUrl) {
        this.gid = gid;
        this.latestChapter = latestChapter;
        this.updateTime = updateTime;
        this.coverUrl = coverUrl;
    }

    public OnlineBookInfo(long gid, String author, String latestChapter, long updateTime, String novelName,
            int contentType, String coverUrl, long timestamp, int type, String shelfInfo, String shelfId,
            long lastUpdateTime, String novelInfo, float ratio, String scope, String extraTag) {
        // Unlike the 27-argument constructor, this one puts contentType into this class's
        // contentType and type into the inherited type. shelfInfo, shelfId and lastUpdateTime fill
        // tagLine, chapterTitle and sortOrder.
        this.gid = gid;
        this.author = author;
        this.latestChapter = latestChapter;
        this.updateTime = updateTime;
        this.novelName = novelName;
        this.coverUrl = coverUrl;
        this.contentType = contentType;
        this.timestamp = timestamp;
        this.type = type;
        this.tagLine = shelfInfo;
        this.chapterTitle = shelfId;
        this.sortOrder = lastUpdateTime;
        this.novelIntro = novelInfo;
        this.ratio = ratio;
        this.cacheKey = scope;
        this.extraTag = extraTag;
    }

    public OnlineBookInfo(long gid, String coverUrl, String novelName, long novelUpdateTime, String latestChapter,
            long updateTime, String scope, String novelSrc, long timestamp, long accessTime, int type, int sourceType,
            String title, String desc, String lastChapterId, String shelfInfo, String shelfId, long lastUpdateTime,
            String extra, float ratio, float weight, int contentType, String extraTag, String currentChapter, String author) {
        // This is the only constructor here that sets lastChapterId; title and desc fill subtitle
        // and summary, and extra fills bookUrl.
        this.gid = gid;
        this.coverUrl = coverUrl;
        this.novelName = novelName;
        this.novelUpdateTime = novelUpdateTime;
        this.latestChapter = latestChapter;
        this.updateTime = updateTime;
        this.cacheKey = scope;
        this.novelSrc = novelSrc;
        this.timestamp = timestamp;
        this.accessTime = accessTime;
        this.type = type;
        this.sourceType = sourceType;
        this.subtitle = title;
        this.summary = desc;
        this.lastChapterId = lastChapterId;
        this.tagLine = shelfInfo;
        this.chapterTitle = shelfId;
        this.sortOrder = lastUpdateTime;
        this.bookUrl = extra;
        this.ratio = ratio;
        this.weight = weight;
        this.contentType = contentType;
        this.extraTag = extraTag;
        this.currentChapter = currentChapter;
        this.author = author;
    }

    public OnlineBookInfo(long gid, String coverUrl, String novelName, String latestChapter, long updateTime,
            String scope, String novelSrc, long timestamp, long accessTime, int type, int sourceType, int contentType,
            long readPosition, String currentChapter, long lastUpdateTime, String extra, float weight, String author,
            String extraTag) {
        // Copies readPosition, which no other constructor here sets; it takes no ratio, so ratio
        // keeps its default.
        this.gid = gid;
        this.coverUrl = coverUrl;
        this.novelName = novelName;
        this.latestChapter = latestChapter;
        this.updateTime = updateTime;
        this.cacheKey = scope;
        this.novelSrc = novelSrc;
        this.timestamp = timestamp;
        this.accessTime = accessTime;
        this.type = type;
        this.sourceType = sourceType;
        this.contentType = contentType;
        this.readPosition = readPosition;
        this.currentChapter = currentChapter;
        this.sortOrder = lastUpdateTime;
        this.bookUrl = extra;
        this.weight = weight;
        this.author = author;
        this.extraTag = extraTag;
    }

    @Override
    public String getCurrentChapter() {
        // Returns null for objects built without a chapter, such as one built from a BookRequest
        // whose id is not positive.
        return currentChapter;
    }
}
