package com.baidu.searchbox.story;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import java.util.List;

import app.ad.inner.components.sailor.base.SailorBaseComponent;
import app.ad.inner.reader.host.ReaderSession;
import app.anim.layer.AdViewFactory;
import app.ad.inner.widget.target.AdTarget;
import app.reader.BookInfo;
import app.reader.ReaderFlags;
import app.reader.ReaderViewBridge;
import ad.inside.view.AdStateListener;
import app.browser.kernel.ReaderUtils;
import app.novel.detail.BookShelfManager;
import app.novel.detail.NovelLog;
import app.book.db.SearchBoxDownloadDao;
import novel.progress.model.ProgressCloudPullTask;
import app.novel.reader.AdListLoader;
import novel.sdk.reader.main.ChapterTailAdData;
import app.novel.reader.CloudProgressCallback;
import app.novel.reader.EmptyHolder;
import app.novel.reader.FileTaskState;
import app.novel.reader.NovelPrefsHolder;
import app.novel.reader.ReadProgressReceiver;
import app.novel.reader.ReaderBroadcastReceiver;
import novel.sdk.reader.main.ReaderContainer;
import ad.fetch.AdRecord;
import ad.fetch.NovelAdRepository;
import ad.fetch.NovelForceAdUtils;
import app.reader.ad.BannerManager;
import ad.response.BookItem;
import app.core.novel.feature.task.base.NovelBaseTask;
import novel.sdk.reader.main.task.base.NovelUtils;
import novel.sdk.reader.main.util.ReaderCoreWrapper;
import app.data.model.MultiRoleInfo;
import app.ui.callback.PluginRegistry;
import app.novel.toast.ToastHelper2;

/**
 * Bridges reader callbacks to the ad cache, shelf storage, progress receiver and toasts. The
 * context and progressReceiver fields must be set before chapter changes arrive.
 */
public class NovelCoreReaderManagerCallbackImpl extends SailorBaseComponent implements ReaderViewBridge {

    private final static String CHAPTER_TYPE_NORMAL = "normal";
    private final static String CHAPTER_TYPE_HIGHLIGHT = "highlight";
    private final static String CHAPTER_TYPE_BOTTOM_NORMAL = "bottom_normal";

    public String bookId;
    public ReaderSession session;
    public int readerMode;
    public Context context;
    public ReadProgressReceiver progressReceiver;

    public static class CallbackStub implements AdStateListener {
        public CallbackStub(ReaderContainer container) {}
    }

    @Override
    public String getSource() {
        BookItem bookItem = null;
        AdListLoader cache = BannerManager.getInstance().cache;
        if (cache != null) {
            List<BookItem> adList = cache.adList;
            if (adList != null && adList.size() > 0) {
                // Refill the cache before its last item is taken
                if (adList.size() == 1) {
                    cache.loadAds();
                }
                // Takes the head of the list, so each call consumes one ad. An empty list only
                // starts a load, and this call returns "".
                bookItem = cache.adList.remove(0);
            } else {
                cache.loadAds();
            }
        }
        // Returns "" rather than null when the cache is missing or has nothing to hand out.
        return bookItem != null ? bookItem.id : "";
    }

    @Override
    public ReaderFlags buildReaderState() {
        ReaderFlags readerFlags = new ReaderFlags();
        FileTaskState fileTaskState = NovelPrefsHolder.DEFAULT;
        // The flag is enabled only when a book info exists and is selected. The tag is set only
        // when itemId is also non-zero.
        if (fileTaskState.bookInfo == null || !fileTaskState.bookInfo.selected) {
            readerFlags.enabled = false;
        } else {
            readerFlags.enabled = true;
            boolean z = fileTaskState.bookInfo.selected;
            int i2 = fileTaskState.bookInfo.itemId;
            readerFlags.tag = z && i2 != 0 ? ReaderCoreWrapper.formatDuration(i2) : null;
        }
        readerFlags.online = NovelUtils.isNetworkConnected();
        readerFlags.visible = fileTaskState.visibility;
        MultiRoleInfo plugin = PluginRegistry.Holder.getPlugin(ChapterTailAdData.getCid());
        readerFlags.hasAd = plugin != null && plugin.enabled;
        if (PluginRegistry.Holder.getPlugin(ChapterTailAdData.getCid()) != null) {
            long timestamp = PluginRegistry.Holder.getPlugin(ChapterTailAdData.getCid()).timestamp;
        }
        return readerFlags;
    }

    @Override
    public void clearPendingText(String str, String str2) {
        AdListLoader cache = BannerManager.getInstance().cache;
        if (cache != null) {
            cache.loadAds();
        }
    }

    @Override
    public void onChapterChanged(BookInfo bookInfo) {
        if (bookInfo != null) {
            // The intent targets the receiver class but is passed straight to progressReceiver
            // below rather than broadcast.
            Intent intent = new Intent(this.context, ReaderBroadcastReceiver.class);
            intent.putExtra("book_info_current_chapter", bookInfo.currentChapter);
            intent.putExtra("book_info_id", bookInfo.id);
            intent.putExtra("book_info_read_progress", bookInfo.readProgress);
            // The position is written as "rps:<paragraph>_<offset>", for example paragraph 12 at
            // offset 340 gives "rps:12_340".
            intent.putExtra("book_info_read_position", "rps:" + bookInfo.paragraphIndex + "_" + bookInfo.charOffset);
            intent.putExtra("book_info_type", bookInfo.type);
            intent.putExtra("book_info_current_chapter_type", bookInfo.currentChapterType);
            // Only values strictly between 1 and 1.01 are clamped. For example 1.004 becomes 1.0,
            // while 1.02 is sent unchanged.
            float chapterProgress = bookInfo.chapterProgress;
            // A progress just above 1 is sent as 1
            intent.putExtra("book_info_chapter_progress",
                    chapterProgress > 1.0f && chapterProgress < 1.01d ? 1.0f : chapterProgress);
            intent.putExtra("book_info_current_chapter_id", bookInfo.currentChapterId);
            NovelLog.logDebug("saveReadProgress chapterProgress = " + bookInfo.chapterProgress);
            NovelLog.logDebug("saveReadProgress chapterId = " + bookInfo.currentChapterId);
            if (bookInfo.addToShelf) {
                // A book flagged for the shelf is removed again when the download store has no
                // online item for its parsed id.
                long parseBookId = ChapterTailAdData.parseBookId(bookInfo.id);
                try {
                    if (SearchBoxDownloadDao.getInstance().getOnlineItemById(Long.valueOf(parseBookId)) == null) {
                        BookShelfManager.getInstance(this.context).removeBook(bookInfo);
                    }
                } catch (Exception e) {
                    NovelLog.logError("ReaderManagerCallbackImpl");
                }
            }
            this.progressReceiver.handleProgressIntent(this.context, intent);
        }
    }

    @Override
    public void loadChapter(boolean z, final BookInfo bookInfo) {
        // Without a book, or when the flag is false, no cloud pull starts.
        if (bookInfo == null || !z) {
            AdViewFactory.isNotSupported();
            return;
        }
        NovelBaseTask progressCloudPullTask = new ProgressCloudPullTask(bookInfo);
        progressCloudPullTask.callback = new CloudProgressCallback(this, z, bookInfo);
        // The cloud progress pull runs as a task; CloudProgressCallback receives the result with
        // this bridge and the same book.
        progressCloudPullTask.execute();
    }

    @Override
    public void applyStyle(String str, String str2) {
        // Any type other than the three constants shows no toast.
        if (TextUtils.equals(str, CHAPTER_TYPE_NORMAL)) {
            ToastHelper2.get(this.context, str2).show(false);
        } else if (TextUtils.equals(str, CHAPTER_TYPE_HIGHLIGHT)) {
            ToastHelper2.get(this.context, str2).showHighlight();
        } else if (TextUtils.equals(str, CHAPTER_TYPE_BOTTOM_NORMAL)) {
            ToastHelper2.get(this.context, str2).showBottom();
        }
    }

    @Override
    public void showTip(String str) {
        int i;
        // The record is keyed by the catalog update time as a string plus the given id. With no
        // record, status 0 is recorded.
        AdRecord findRecord = NovelAdRepository.INSTANCE.findRecord(String.valueOf(ChapterTailAdData.getCatalogUpdateTime()), str);
        if (findRecord != null) {
            String str2 = findRecord.extra;
            i = findRecord.status;
        } else {
            i = 0;
        }
        NovelForceAdUtils.recordTip(this.bookId, str, i);
    }

    @Override
    public void onVisibilityChanged(boolean z, boolean z2) {
        ReaderUtils.applyReaderFlags(z, z2);
        // Flags are applied first; the holder is registered only when the second flag is true.
        if (z2) {
            AdTarget.CursorCloser.register(new EmptyHolder());
        }
    }
}
