package app.stats.report;

/**
 * What happened in an ad statistics event (shown, clicked, the card shown or clicked, the time on
 * show, the video paused or played to its end): its pageName is the value sent as the event.
 */
public enum AdPageInfo {
    SHOW("show"),
    CLICK("click"),
    CARD_SHOW("card_show"),
    CARD_CLICK("card_click"),
    SHOW_TIME("show_time"),
    VIDEO_PAUSE("video_pause"),
    VIDEO_COMPLETED("video_completed");

    public final String pageName;

    AdPageInfo(String pageName) {
        this.pageName = pageName;
    }
}
