/*
 * Confirms a download-all request by resetting the shared chapter state so the reader reloads from
 * scratch. It then records the request in the novel values and queues them for reporting, logs the
 * click, clears the book's recommended mark and closes the activity.
 */
package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;

import app.novel.detail.NovelStatLogger;
import app.novel.reader.bottom.ChapterTailAdData;
import app.novel.shelf.tab.BookShelfManager;

public class DownloadAllConfirmListener implements View.OnClickListener {
    public final PayDownloadCoreStoryActivity activity;

    public DownloadAllConfirmListener(PayDownloadCoreStoryActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        PayDownloadCoreStoryActivity.downloadAllRequested = true;
        // The current chapter id, the chapter cache and the tail-ad map are cleared together, so
        // no stale chapter data is left once the reload flag is set.
        DataServiceCallbackImpl.currentCid = null;
        DataServiceCallbackImpl.chapterCache.clear();
        ChapterTailAdData.getInstance().resetMap();
        DataServiceCallbackImpl.reload = true;
        PayDownloadCoreStoryActivity.getNovelValues(activity).put("key_download_all", (Boolean) true);
        StoryReporter.getInstance(activity).enqueueValues(PayDownloadCoreStoryActivity.getNovelValues(activity));
        Long gid = PayDownloadCoreStoryActivity.getNovelValues(activity).getAsLong("gid");
        // The region is reported as reader while the reader is loading, and as detail otherwise.
        NovelStatLogger.reportRegionClick(NovelCoreReaderManagerCallbackImpl.loading ? "reader" : "detail", "confirm_button");
        BookShelfManager.getInstance().setRecommended(gid, false);
        activity.finish();
    }
}
