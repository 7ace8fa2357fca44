/*
 * Turns the outcome of an online catalog request into an event for ReaderManager. onSuccess
 * converts the FeedConfig's catalog items into a ReaderChapterGroup and dispatches it with status
 * 0 under the stored eventId. onFailure, and any empty or unusable result, dispatch status 1 with
 * no payload instead. Both paths first log the request's elapsed time since startTime, and
 * failures also log a numeric error code against the book id.
 */
package app.novel.reader;

import android.util.Log;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import java.util.List;

import app.novel.detail.ReaderStats;
import app.core.novel.feature.task.base.Callback2;
import ad.response.CatalogItem;
import ad.response.FeedConfig;
import app.provider.util.StringUtils2;
import app.reader.BookInfo;
import app.reader.BookInfo2;
import app.reader.ChapterBase;
import app.reader.ReaderChapterGroup;
import app.reader.ReaderManager;

/**
 * Handles the result of the online catalog request: reports stats and dispatches the chapter group.
 */
public class CatalogCallback implements Callback2 {
    /**
     * Passed unchanged to NovelUtils.updateCatalog when a non-empty catalog is stored.
     */
    public final String catalogParam;
    /**
     * Only used to look up the Context handed to ReaderManager.getInstance.
     */
    public final DataServiceCallbackImpl callbackImpl;
    /**
     * Only its bookId is read, for stats logging and the catalog update.
     */
    public final BookInfo bookInfo;
    /**
     * Identifies the pending ReaderManager event that every outcome of this callback resolves.
     */
    public final long eventId;
    /**
     * Subtracted from System.currentTimeMillis(), so it must be a millisecond time; a reply 1000
     * ms later logs "1000".
     */
    public final long startTime;
    /**
     * Becomes the id of the chapter group built on success.
     */
    public final String storyId;

    public CatalogCallback(DataServiceCallbackImpl callbackImpl, long startTime, BookInfo bookInfo, long eventId, String storyId, String catalogParam) {
        this.callbackImpl = callbackImpl;
        this.startTime = startTime;
        this.bookInfo = bookInfo;
        this.eventId = eventId;
        this.storyId = storyId;
        this.catalogParam = catalogParam;
    }

    @Override
    public void onFailure() {
        ReaderStats.logBuyEvent("request_return", "chapter", "" + (System.currentTimeMillis() - this.startTime), this.bookInfo.bookId, "");
        if (DataServiceCallbackImpl.DEBUG) {
            Log.d("DataServiceCallbackImpl", "onOnlineDirectoryLoading onFail");
        }
        ReaderStats.logReadError("-131", "net exception in chapter", this.bookInfo.bookId, "");
        // Status 1 with an empty argument array signals failure for this event id.
        ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.callbackImpl)).dispatchPreEvent(this.eventId, 1, new Object[0]);
    }

    @Override
    public void onSuccess(Object obj) {
        // Any result that is not a FeedConfig makes this cast throw ClassCastException; null
        // passes through and ends on the failure path below.
        FeedConfig feedConfig = (FeedConfig) obj;
        ReaderStats.logBuyEvent("request_return", "chapter", "" + (System.currentTimeMillis() - this.startTime), this.bookInfo.bookId, "");
        if (feedConfig != null) {
            List<CatalogItem> items = feedConfig.getCatalogItems();
            if (items != null && items.size() > 0) {
                ReaderChapterGroup readerChapterGroup = new ReaderChapterGroup(this.storyId, feedConfig.isOptimize(), null);
                for (CatalogItem catalogItem : items) {
                    if (catalogItem != null) {
                        // Each chapter carries a JSON object holding its cid and the item's source
                        // under the key "url".
                        ChapterBase chapterBase = new ChapterBase(catalogItem.getCid(), catalogItem.getTitle(), NovelUtils.buildJsonObject(new String[]{"cid", "url"}, new String[]{catalogItem.getCid(), catalogItem.getSource()}), 1);
                        // Content offsets are stored as decimal strings, e.g. 0 and 5120 become
                        // "0" and "5120".
                        chapterBase.bookInfo = new BookInfo2(catalogItem.getCid(), String.valueOf(catalogItem.getContentOffsetStart()), String.valueOf(catalogItem.getContentOffsetEnd()), catalogItem.getTitle(), catalogItem.getUrl(), catalogItem.getEncrypt(), null);
                        chapterBase.free = catalogItem.getFree();
                        chapterBase.position = catalogItem.getPublicStatusValue();
                        readerChapterGroup.addChapter(chapterBase);
                    }
                }
                // Checked again because null items are skipped, so a non-empty list can still
                // yield an empty group, which falls through to the failure path.
                if (readerChapterGroup.size() > 0) {
                    if (DataServiceCallbackImpl.DEBUG) {
                        Log.d("DataServiceCallbackImpl", StringUtils2.newBuilder("onOnlineDirectoryLoading onSuccess directory size: ").append(readerChapterGroup.size()).toString());
                    }
                    // The catalog is stored through NovelUtils.updateCatalog before the group is
                    // dispatched, and the return below keeps the failure handling from running.
                    NovelUtils.updateCatalog(this.bookInfo.bookId, "", this.catalogParam, feedConfig, 2, true, feedConfig.isOptimize());
                    ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.callbackImpl)).dispatchPreEvent(this.eventId, 0, new Object[]{readerChapterGroup});
                    return;
                }
            }
        }
        if (DataServiceCallbackImpl.DEBUG) {
            Log.d("DataServiceCallbackImpl", "onOnlineDirectoryLoading onSuccess failed");
        }
        // Reached for a null FeedConfig, a null or empty item list, or a list of only null items;
        // code -133 separates this from the network failure -131.
        ReaderStats.logReadError("-133", "parse catalog null in chapter", this.bookInfo.bookId, "");
        ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.callbackImpl)).dispatchPreEvent(this.eventId, 1, new Object[0]);
    }
}
