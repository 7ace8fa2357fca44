package app.reader;

public class ReaderEventData {
    public String type;
    public String pageId;
    public String pageName;
    public String extra;

    /**
     * Stores the four arguments as given, with no null checks.
     */
    public ReaderEventData(String type, String pageId, String pageName, String extra) {
        this.type = type;
        this.pageId = pageId;
        this.pageName = pageName;
        this.extra = extra;
    }
}
