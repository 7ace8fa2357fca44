/*
 * Handles the server's chapter-list reply for one book: it merges the returned catalog into the
 * locally stored one, saves and caches the merged result, and passes the converted chapter group
 * to the caller. A missing reply or a null merge result goes to onError with code 2, and nothing
 * is reported when the caller's callback is null.
 */
package app.reader.data;

import app.novel.tts.NovelChapterAd;

import app.reader.callback.ResultCallback;
import app.novel.reader.AdTextCodec;
import ad.response.FeedConfig;
import app.novel.detail.NovelLog;
import app.novel.reader.NovelUtils;
import app.reader.ReaderChapterGroup;

public class ChapterListCallback implements AdTextCodec.ResultCallback {
    public final ReaderDataRepository repository;
    public final ResultCallback callback;
    public final long bookId;

    public ChapterListCallback(ReaderDataRepository repository, ResultCallback cb, long id) {
        this.repository = repository;
        this.callback = cb;
        this.bookId = id;
    }

    @Override // app.novel.reader.AdTextCodec.ResultCallback
    public void onResult(Object resultObj) {
        NovelChapterAd res = (NovelChapterAd) resultObj;
        if (res != null && res.getChapterData() != null) {
            NovelLog.logDebug("ReaderDataRepository", "load server ChapterList success");
            FeedConfig catalogApiResult = res.getChapterData();
            FeedConfig localCatalog = this.repository.getLocalCatalog(this.bookId);
            // The local catalog comes first and the server catalog second, with play mode and the
            // optimize flag taken from the server result; a null result is treated as an error.
            FeedConfig merged = NovelUtils.mergeCatalog(localCatalog, "", catalogApiResult,
                    catalogApiResult.getPlayMode(), true, catalogApiResult.isOptimize(), false);
            if (merged == null) {
                if (this.callback != null) {
                    this.callback.onError(2, "updateBookDirectory error");
                    return;
                }
                return;
            }
            // Sets the slug to the book id in decimal, for example 1024 becomes "1024", before
            // conversion and saving so both carry it.
            merged.setSlug(String.valueOf(this.bookId));
            ReaderChapterGroup chapterGroup = NovelUtils.transferCatalog(merged);
            // Save and cache update both run before onSuccess is called.
            this.repository.saveCatalog(merged);
            this.repository.updateCache(merged);
            if (this.callback != null) {
                this.callback.onSuccess(chapterGroup);
            }
        } else if (this.callback != null) {
            this.callback.onError(2, "server return catalogApiResult is null");
        }
    }
}
