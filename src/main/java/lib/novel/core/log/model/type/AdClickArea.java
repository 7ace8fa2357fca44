package lib.novel.core.log.model.type;

/** Where on an ad a click landed, as the ad log records it. */
public enum AdClickArea {
    OPEN_BUTTON("open_button");

    public final String value;

    AdClickArea(String value) {
        this.value = value;
    }
}
