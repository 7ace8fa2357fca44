package lib.novel.core.business.stat.type;

/**
 * What an ad statistics event reports: the event itself (show, click, close, discard, fail) or,
 * for a click on the reward video, the part of the screen that was touched.
 */
public enum ClickEvent {
    SHOW("show"),
    CLICK("click"),
    CLOSE("close"),
    DISCARD("discard"),
    FAIL("fail"),
    SLIDE("slide"),
    BUTTON("button"),
    ICON("icon"),
    TITLE("title"),
    RATING("rating"),
    COMMENT("comment"),
    CONTENT("content"),
    BOTTOM("bottom");

    public final String value;

    ClickEvent(String value) {
        this.value = value;
    }
}
