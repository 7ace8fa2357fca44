/*
 * Holds the same book metadata as OnlineBookInfo's 27-argument constructor, but without a source
 * link or current chapter, and stores every value in inherited ChapterListFragment fields.
 */
package app.novel.model;

public class OnlineBookInfoLite extends ChapterListFragment {

    public OnlineBookInfoLite() {
    }

    public OnlineBookInfoLite(long gid, int type, String novelName, long novelUpdateTime, String latestChapter,
            String coverUrl, long updateTime, String scope, boolean finished, Float weight, String author, int contentType,
            long timestamp, long accessTime, String extraInfo, String novelInfo, String extraTag, String scopeTag,
            String title, String desc, String shelfInfo, String shelfId, long lastUpdateTime, String extra, float ratio) {
        // The mapping matches that constructor: type fills sourceType, contentType fills type,
        // scope fills cacheKey, extraInfo fills downloadInfo and extraTag fills syncInfo.
        this.gid = gid;
        this.sourceType = type;
        this.novelName = novelName;
        this.novelUpdateTime = novelUpdateTime;
        this.latestChapter = latestChapter;
        this.coverUrl = coverUrl;
        this.updateTime = updateTime;
        this.cacheKey = scope;
        this.finished = finished;
        this.weight = weight;
        this.author = author;
        this.type = contentType;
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
}
