package ad.response;

/**
 * Plain holder. Unset fields stay null, and lastReadTime stays 0.
 */
public class ReadRecord {
    public String title;
    public String chapterId;
    public long lastReadTime;
}
