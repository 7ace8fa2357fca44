/*
 * Runnable that refreshes the download list, then syncs the owning activity's selection state, top
 * tip, bottom banner and buttons from a CachedList. When the adapter has no activity, only the
 * list refresh happens. A pending selection in the adapter takes priority and ends the run there.
 * Otherwise the entry page decides the rest: for "detail" every status is updated, and for
 * "reader_setting" the chapter is toggled or its section updated while not downloaded, or scrolled
 * to once downloaded.
 */
package app.novel.download.adapter;

import android.text.TextUtils;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.download.DownloadStatus2;
import app.data.model.CachedList;
import app.novel.download.ChapterItem;
import app.novel.core.download.list.ui.model.DownloadGroup;

public class DownloadItemUpdateTask implements Runnable {

    public final DownloadListAdapter adapter;
    public final boolean downloaded;
    public final CachedList cachedList;
    public final ChapterItem callbackTask;
    public final DownloadGroup group;
    public DownloadItemUpdateTask(DownloadListAdapter adapter, boolean downloaded, CachedList cachedList, ChapterItem callbackTask, DownloadGroup group) {
        this.adapter = adapter;
        this.downloaded = downloaded;
        this.cachedList = cachedList;
        this.callbackTask = callbackTask;
        this.group = group;
    }

    @Override
    public void run() {
        // The refresh comes before the activity null check, so the list redraws even when no
        // activity is attached.
        adapter.notifyAndRefresh();
        NovelDownloadListActivity activity = adapter.activity;
        if (activity == null) return;
        if (downloaded) {
            activity.setSelectStatus(DownloadStatus2.STATUS_DOWNLOADED);
        } else {
            activity.updateSelectAllIcon();
        }
        adapter.activity.setMultiDownloadFlag(downloaded);
        adapter.activity.setTopTip(cachedList.title);
        adapter.activity.updateBottomBanner(cachedList.cursor, cachedList.page == 1);
        // Buttons take the inverse of downloaded; the second argument is true only when the cached
        // list is on page 1.
        adapter.activity.setButtonsState(!downloaded, cachedList.page == 1);
        // Returning here skips all entry-page handling below.
        if (adapter.hasPendingSelection()) {
            adapter.selectMatchingItems();
            return;
        }
        String from = adapter.activity.getUbcPage();
        if (!TextUtils.isEmpty(from) && !downloaded) {
            boolean isFirstPage = cachedList.page == 1;
            // A flag of 1 picks the single-item toggle for the reader settings entry; any other
            // flag updates the chapter's whole section.
            boolean isSingleDownload = cachedList.flag == 1;

            if ("detail".equalsIgnoreCase(from)) {
                adapter.updateAllStatus(isFirstPage, isSingleDownload);

            } else if ("reader_setting".equalsIgnoreCase(from)) {
                if (isSingleDownload) {
                    adapter.toggleItem(isFirstPage, callbackTask, group);
                } else {
                    adapter.updateItemsInSection(isFirstPage, callbackTask, group);
                }

            }

        } else if (downloaded && !TextUtils.isEmpty(from)) {
            if ("reader_setting".equalsIgnoreCase(from)) {
                adapter.scrollToItem(callbackTask);
            }
        }

    }

}
