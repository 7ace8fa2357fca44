package app.novel.download;

/**
 * Selection state of a chapter (or a group of chapters) in the download list: checked, unchecked,
 * partly checked (a group with both), already downloaded, or not selectable.
 */
public enum DownloadStatus2 {
    STATUS_YES_CHECK,
    STATUS_NO_CHECK,
    STATUS_PART_CHECK,
    STATUS_DOWNLOADED,
    STATUS_CANT_NOT_CHECK
}
