/*
 * Runnable that, when run, asks the download list adapter to update the status of the group
 * holding the one chapter item it was built with.
 */
package app.novel.download.adapter;

import app.novel.download.ChapterItem;

public class DownloadCallbackTask implements Runnable {

    public final DownloadListAdapter adapter;
    public final ChapterItem item;

    public DownloadCallbackTask(DownloadListAdapter adapter, ChapterItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void run() {
        adapter.updateGroupStatus(item);
    }
}
