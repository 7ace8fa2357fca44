package novel.sdk.core.feature.bridge.open.params;

/** What opening an online book needs: its id, where it was opened from, and how to show it. */
public class OnlineBookParams {
    public String bookId;
    public String from;
    public String bookName;
    public String author;
    public String coverUrl;
    public String updateTime;
}
