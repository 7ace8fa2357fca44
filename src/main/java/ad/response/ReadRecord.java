package ad.response;

/**
 * Plain holder of a read book: a redirect answer fills title and chapterId, the read records the
 * book's fields. Unset fields stay null, and lastReadTime stays 0.
 */
public class ReadRecord {
    public String title;
    public String chapterId;
    public long lastReadTime;
    public long gid;
    public int type;
    public float progress;
    public String coverUrl;
    public String bookName;
    public boolean hasUpdate;
}
