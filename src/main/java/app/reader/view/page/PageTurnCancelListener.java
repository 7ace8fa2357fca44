/*
 * Handles the cancel of a page-turn prompt: it marks any reader menu overlay as dismissed, then
 * uses the current chapter list to decide whether to resume reading or to redraw the widget. For
 * online read types, a book that has already started resumes reading. Otherwise the outcome
 * depends on the voice data cache and on the chapter's dirty flag, while offline types and a
 * missing chapter list go straight to continueReading.
 */
package app.reader.view.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.book.sync.CatalogLoadManager;
import app.browser.kernel.ReaderUtils;
import app.cache.task.CacheTask;
import app.cache.task.RequestQueueThread;
import app.reader.callback.ReaderBridge;
import app.cache.ChapterModelList;
import app.cache.LoadState;
import app.cache.ReadType;
import app.reader.model.PageInfo;
import app.reader.control.ReadController;
import app.reader.menu.CancelCallback;
import app.reader.menu.ReaderMenuController;

public class PageTurnCancelListener implements CancelCallback {

    public final WidgetRefreshTask2 owner;

    public PageTurnCancelListener(WidgetRefreshTask2 refreshTask) {
        this.owner = refreshTask;
    }

    @Override
    public void onCancel() {
        ReaderMenuController overlay = ZLAndroidWidget.getOverlay(owner.widget);
        if (overlay != null) {
            ZLAndroidWidget.getOverlay(owner.widget).menuDismissed = true;
        }
        ReadController readController = (ReadController) ReaderBridge.instance;
        if (readController != null && readController.modelHost != null) {
            PageInfo pageInfo = (PageInfo) readController.modelHost;
            ChapterModelList task = pageInfo.chapterStore;
            // skipNextCancel is cleared here, so only one cancel after it is set gets swallowed.
            if (task != null && task.skipNextCancel) {
                task.skipNextCancel = false;
                return;
            }
            if (task != null) {
                ReadType type = task.readType;
                if (type != ReadType.PLAIN_OFFLINE && type != ReadType.ORGANIZED_OFFLINE) {
                    // An online book that has already started simply resumes, with no widget
                    // refresh.
                    if (readController.isBookStarted) {
                        readController.continueReading();
                        return;
                    }
                    CatalogLoadManager voiceCache = ReaderUtils.getVoiceDataCache(owner.widget.getContext());
                    if (voiceCache != null) {
                        if (task.dirty) {
                            // The key is built from the model id, the current chapter index and
                            // the read type, then checked against the cache's running request
                            // queue.
                            String chapterUrl = CacheTask.buildKey(task.modelId, pageInfo.getChapterIndex(), task.readType, 4);
                            RequestQueueThread currentTask = voiceCache.currentTask;
                            // Without a running task the chapter counts as downloading
                            boolean isChapterDownloading = (currentTask == null) || currentTask.isQueued(chapterUrl);
                            if (isChapterDownloading) {
                                // Clearing dirty before the redraw sends a later cancel on the
                                // same chapter to the non-dirty branch.
                                task.dirty = false;
                                owner.widget.reset();
                                owner.widget.repaint();
                            }
                        } else {
                            // A clean chapter is recorded as a one-chapter range with a network
                            // failure state at the current index, so the redraw that follows picks
                            // up that state.
                            task.addRange(pageInfo.getChapterIndex(), 1, LoadState.FAILED_NETWORK_DATA_ERROR);
                            owner.widget.reset();
                            owner.widget.repaint();
                        }
                    } else {
                        // Without a voice data cache, the widget is simply reset and redrawn.
                        owner.widget.reset();
                        owner.widget.repaint();
                    }
                    return;
                }
            }
            // Offline read types, or no chapter list, resume reading directly.
            readController.continueReading();
        }
    }
}
