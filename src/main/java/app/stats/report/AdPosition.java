package app.stats.report;

/**
 * The part of an ad that an ad statistics event is about (the button, the hot area, the title,
 * the tail frame's parts, ...): its source is the value sent in the event's position slot.
 */
public enum AdPosition {
    BUTTON("button"),
    HOT_AREA("hotarea"),
    VIDEO("video"),
    TITLE("title"),
    SUB_TITLE("subtitle"),
    IMAGE("image"),
    USERNAME("username"),
    ICON("icon"),
    TAIL_USERNAME("tail_username"),
    TAIL_ICON("tail_icon"),
    TAIL_HOTAREA("tail_hotarea"),
    TAIL_BUTTON("tail_button"),
    TAIL_REPLAY_BUTTON("tail_replay_button"),
    APP_PRIVACY("app_privacy"),
    APP_PERMISSION("app_permission");

    public final String source;

    AdPosition(String source) {
        this.source = source;
    }
}
