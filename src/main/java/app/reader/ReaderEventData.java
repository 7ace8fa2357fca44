package app.reader;

public class ReaderEventData {
    public String type;
    public String pageId;
    public String pageName;
    public String extra;
    /** The entry's texts for the day and the night theme, which the lite reader's title bar hands on. */
    public String normalText;
    public String pageTurningText;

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
