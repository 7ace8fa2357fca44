package app.reader.download;

/**
 * How urgently a chapter download runs: online or offline, at once or in the background, and the
 * remaining and last-page fetches.
 */
public enum DownloadPriority {
    ONLINEIMMEDIATELY,
    ONLINE,
    ONLINE_REMAIN,
    OFFLINEIMMEDIATELY,
    OFFLINE,
    LAST_PAGE_DATA
}
