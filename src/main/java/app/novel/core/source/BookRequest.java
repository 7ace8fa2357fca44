package app.novel.core.source;

/** A request for an online book: its id and url, the chapter asked for, its site and source, score and ratio. */
public class BookRequest {
    public String id;
    public String url;
    public String chapter;
    public int siteId;
    public int sourceId;
    public float score;
    public float ratio;
}
