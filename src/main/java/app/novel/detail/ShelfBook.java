package app.novel.detail;

/**
 * One book of the shelf as the page's "fetchbooksandgroups" answer lists it: a tagged book
 * (extraTag) or a type 3 book is left out; offlineId is the download id (negative when not
 * downloaded); times are milliseconds.
 */
public class ShelfBook {
    public long gid;
    public int type;
    public String extraTag;
    public long offlineId;
    public float progress;
    public String title;
    public String coverUrl;
    public String author;
    public long recentAccessTime;
    public long lastReadTime;
    public long operateTime;
    public String showNewIcon;
}
