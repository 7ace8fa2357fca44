package lib.novel.core.log.model.type;

/** The actions on an ad that the ad log records, with the value each is sent under. */
public enum AdActionType {
    SHOW("show"),
    CLICK("click"),
    CLOSE("close"),
    VIDEO_START("vstart"),
    VIDEO_COMPLETED("vcomplete"),
    DOWNLOAD_START("download_start"),
    DOWNLOAD_PAUSE("download_pause"),
    DOWNLOAD_CONTINUE("download_continue"),
    DOWNLOAD_COMPLETE("download_complete"),
    DOWNLOAD_INSTALL("download_install"),
    DOWNLOAD_RETRY("download_retry"),
    DOWNLOAD_FAILED("download_failed"),
    INSTALL_COMPLETE("install_complete");

    public final String value;

    AdActionType(String value) {
        this.value = value;
    }
}
