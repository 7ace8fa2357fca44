/*
 * Base list model pairing an integer index with its download status source.
 */
package app.novel.core.download.list.ui.model;

import app.novel.download.DownloadStatus2;

public class DownloadModel2 {
    public int index;

    public DownloadStatus2 dataSource;
}
