/*
 * Receives the result of a story catalog request for one novel. On success it hands the FeedConfig
 * to NovelDownloadDirectoryRunnable and, if that accepts it, records the story download through
 * StoryReporter from the helper's stored values. On failure it signals the helper's handler. In
 * both cases the novel's pending task is removed from the helper.
 */
package app.novel.reader;

import android.os.Message;
import android.util.Log;

import app.book.db.SearchBoxDownloadDao;
import ad.response.FeedConfig;
import app.core.novel.feature.task.base.Callback2;

public class StoryDownloadCallback implements Callback2 {
    public final Long novelId;
    public final Boolean autoDownload;
    public final Long timestamp;
    public final NovelDownloadDirectoryRunnable helper;
    public final boolean trackDownload;

    public StoryDownloadCallback(NovelDownloadDirectoryRunnable helper, Long novelId, Boolean autoDownload, Long timestamp, boolean z) {
        this.helper = helper;
        this.novelId = novelId;
        this.autoDownload = autoDownload;
        this.timestamp = timestamp;
        this.trackDownload = z;
    }

    @Override
    public void onSuccess(Object obj) {
        // The result must be a FeedConfig; any other type throws ClassCastException before the
        // task is removed.
        FeedConfig feedConfig = (FeedConfig) obj;
        if (this.helper.setDownloadInfo(this.novelId, feedConfig)) {
            if (StoryReporter.isStoryEnabled()) {
                Log.d(StoryReporter.packageName, " begin to download story");
            }
            NovelDownloadDirectoryRunnable.getValues(this.helper).getAsString("key_novel_card");
            // The book's earlier download is deleted only if autoDownload is true, a timestamp is
            // present and trackDownload is set.
            if (!(this.autoDownload == null || !this.autoDownload.booleanValue() || this.timestamp == null || !this.trackDownload)) {
                SearchBoxDownloadDao.getInstance().deleteDownload(true, this.novelId);
            }
            StoryReporter instance = StoryReporter.getInstance(NovelDownloadDirectoryRunnable.getContext(this.helper));
            // The record uses the stored download URL and content disposition, the
            // "text/plain-story" type and the whole set of stored values.
            instance.saveStoryRecord(NovelDownloadDirectoryRunnable.getValues(this.helper).getAsString("download_url"), NovelDownloadDirectoryRunnable.getValues(this.helper).getAsString("key_content_disposition"), "text/plain-story", NovelDownloadDirectoryRunnable.getValues(this.helper));
        }
        NovelDownloadDirectoryRunnable.removeTaskOf(this.helper, this.novelId);
    }

    @Override
    public void onFailure() {
        // The task is removed before the message is sent; Message.obtain gives a message with what
        // 0 and no payload.
        NovelDownloadDirectoryRunnable.removeTaskOf(this.helper, this.novelId);
        Message obtain = Message.obtain();
        NovelDownloadDirectoryRunnable.getHandler(this.helper).sendMessage(obtain);
    }
}
