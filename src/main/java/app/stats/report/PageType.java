package app.stats.report;

/**
 * The page an ad statistics event comes from: its type is the value sent in the event's "from"
 * slot, its name the page's readable name.
 */
public enum PageType {
    NOVELDETAIL("noveldetail"),
    NAVIDEO("navideo"),
    ENTRANCE("entrance"),
    RETARGET("retarget"),
    FEEDPAGE_TAIL("feedpage_tail");

    public final String type;
    public final String name;

    PageType(String type) {
        this.type = type;
        this.name = type;
    }
}
