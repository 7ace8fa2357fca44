package app.novel.model;

/**
 * The fields an online book entry (OnlineBookInfo, OnlineBookInfoLite) carries, filled by their
 * constructors.
 */
public class ChapterListFragment {
    public long gid;
    public int sourceType;
    public int type;
    public String novelName;
    public String author;
    public String coverUrl;
    public String latestChapter;
    public String chapterTitle;
    public String subtitle;
    public String summary;
    public String tagLine;
    public String novelIntro;
    public String cacheKey;
    public String sourceName;
    public String syncInfo;
    public String downloadInfo;
    public String bookUrl;
    public long novelUpdateTime;
    public long updateTime;
    public long timestamp;
    public long accessTime;
    public long sortOrder;
    public long readPosition;
    public boolean finished;
    public Float weight;
    public float ratio;

    public String getCurrentChapter() {
        return latestChapter;
    }
}
