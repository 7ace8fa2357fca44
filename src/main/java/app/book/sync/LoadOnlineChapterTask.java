/*
 * Loads one chapter of an online book into a shared ChapterModelList, either by reusing an already
 * parsed native cache or by sending a request through the loader held by the voice data cache.
 * process checks its inputs, probes the cache, builds a request card from the directory entry, and
 * then acts on the dispatcher's result code. Code 0 yields a text model, taken from the native
 * cache or parsed from a temporary file; the other codes record failure states or store a card for
 * the reader to show. Most outcomes record a LoadState for the chapter in chapterCallback and call
 * notifyListener with a numeric code and the chapter index. Most outcomes after dispatch also call
 * finishTask. The task reads and writes static fields on ReaderHelper and sets isFirstLoad on the
 * ReadController singleton.
 */
package app.book.sync;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.bookmodel.NativeBookModel;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.task.CacheTask;
import app.cache.task.ResultDispatcher;
import app.cache.task.TaskListener;
import app.reader.stats.tasks.PerformanceTracker;

import app.cache.ChapterModelList;
import app.cache.LoadState;
import app.cache.ChapterInfo3;
import app.cache.TextModelListDirectory;
import app.reader.view.page.ShiftPageViewController;
import app.reader.control.ReadController;
import app.reader.data.ReaderRepositoryHolder;
import app.reader.control.VoiceStateManager;

import app.browser.kernel.ReaderUtils;
import app.reader.BookInfo;
import app.reader.ReaderCardData;
import app.reader.ReaderChapterGroup;
import app.reader.ReaderManager;
import reader.playback.ReaderState;
import app.reader.callback.ReaderBridge;
import app.reader.menu.ReaderHelper;
import app.reader.tail.ReaderLog;

import app.provider.util.StringUtils2;

public class LoadOnlineChapterTask extends CacheTask {

    /**
     * Receives the parsed text models and per-chapter load states, and supplies the book
     * directory. When it is null, process only notifies failure.
     */
    public ChapterModelList chapterCallback;
    public int chapterIndex;
    public Book book;
    /**
     * Holds the constructor's monitorId. A value of 3 disables cache reuse unless
     * ReaderHelper.frozen is set, and process rewrites it to 0 before dispatching.
     */
    public int loadMode;

    public LoadOnlineChapterTask(Context context, String threadName, Book book2, int chapterIndex2, int monitorId, ChapterModelList callback, TaskListener listener) {
        super(context, threadName, listener);
        this.book = book2;
        this.chapterIndex = chapterIndex2;
        this.loadMode = monitorId;
        this.chapterCallback = callback;
    }

    /**
     * Runs the whole load synchronously. Early validation failures report state
     * FAILED_NETWORK_DATA_ERROR with listener code 1 and return without calling finishTask.
     */
    @Override
    public void process() {
        ReaderLog.debugWithTag("ReaderStart", "s3-2 - LoadOnlineChapterServiceTask");
        CacheTask.ensureDirectories();
        // Without a voice data cache there is no loader to dispatch through, so the chapter is
        // marked failed right away.
        CatalogLoadManager voiceCache = ReaderUtils.getVoiceDataCache(this.appContext);
        if (voiceCache == null) {
            if (this.chapterCallback != null) {
                this.chapterCallback.addRange(this.chapterIndex, 1, LoadState.FAILED_NETWORK_DATA_ERROR);
            }
            notifyListener(1, this.chapterIndex);
            return;
        }
        ResultDispatcher dispatcher = voiceCache.loader;
        if (dispatcher == null) {
            if (this.chapterCallback != null) {
                this.chapterCallback.addRange(this.chapterIndex, 1, LoadState.FAILED_NETWORK_DATA_ERROR);
            }
            notifyListener(1, this.chapterIndex);
        } else if (this.chapterCallback != null) {
            if (this.book == null || TextUtils.isEmpty(this.book.getNovelId())) {
                this.chapterCallback.addRange(this.chapterIndex, 1, LoadState.FAILED_NETWORK_DATA_ERROR);
                notifyListener(1, this.chapterIndex);
                return;
            }
            TextModelListDirectory directory = this.chapterCallback.bookDirectory;
            if (directory == null) {
                this.chapterCallback.addRange(this.chapterIndex, 1, LoadState.FAILED_NETWORK_DATA_ERROR);
                notifyListener(1, this.chapterIndex);
                return;
            }
            // Rejects indexes outside the directory. For example, with 10 chapters only indexes 0
            // to 9 pass, and index 10 fails here.
            if (this.chapterIndex < 0 || this.chapterIndex >= directory.chapters.size()) {
                this.chapterCallback.addRange(this.chapterIndex, 1, LoadState.FAILED_NETWORK_DATA_ERROR);
                notifyListener(1, this.chapterIndex);
                return;
            }
            ChapterInfo3 chapterInfo = directory.getChapter(this.chapterIndex);
            // The cache path combines the read type, the novel id, the index and an md5 of the
            // directory's chapter id. A cached model therefore matches only the same chapter id at
            // the same position.
            String chapterKey = CacheTask.md5(chapterInfo.chapterId);
            String finalCachePath = CacheTask.buildChapterKey(this.book.getReadType(), this.book.getNovelId(), this.chapterIndex, chapterKey);
            // Reuse the already parsed native cache when it matches this chapter
            if (finalCachePath.equals(this.chapterCallback.getModelSite(this.chapterIndex, 1)) && this.loadMode != 3 || ReaderHelper.frozen) {
                ReaderHelper.frozen = false;
                Book cachedBook = new Book((ZLFile) null, finalCachePath);
                NativeBookModel sharedModel = new NativeBookModel(cachedBook, false);
                ReadController controller = (ReadController) ReaderBridge.instance;
                // A cached model that failed to initialise falls through to a network dispatch,
                // with isFirstLoad cleared and the start parameters reported as uncached.
                if (sharedModel.mInit) {
                    sendStartParams(true, this.chapterIndex);
                    this.chapterCallback.addModel(this.chapterIndex, 1, sharedModel.getTextModel(), this.book.getReadType(), finalCachePath, null);
                    this.chapterCallback.addRange(this.chapterIndex, 1, LoadState.READY);
                    notifyListener(0, this.chapterIndex);
                    if (controller != null) {
                        controller.isFirstLoad = true;
                        // The danmu notification is sent only while the chapter's usage count is
                        // zero or below. Both branches return, so a cache hit never reaches the
                        // dispatcher.
                        if (ReaderHelper.getChapterUsage(this.chapterIndex) <= 0) {
                            ReaderHelper.notifyDanmu("" + controller.book.getNovelId(), chapterInfo.chapterId, this.chapterIndex);
                            return;
                        }
                        return;
                    }
                    return;
                }
                if (controller != null) {
                    controller.isFirstLoad = false;
                }
                sendStartParams(false, this.chapterIndex);
            }
            BookInfo bookInfo = this.book.createBookInfo();
            // Mode 3 only served to skip cache reuse above. It is sent as 0, and the field keeps 0
            // afterwards.
            if (this.loadMode == 3) {
                this.loadMode = 0;
            }
            bookInfo.loadMode = this.loadMode;
            // The request id prefers the source chapter's bookTitle and falls back to the
            // directory's chapter id when that is missing or empty.
            String cid = chapterInfo.sourceChapter != null ? chapterInfo.sourceChapter.bookTitle : null;
            if (TextUtils.isEmpty(cid)) {
                cid = chapterInfo.chapterId;
            }
            ReaderCardData json = new ReaderCardData(cid, chapterInfo.chapterName, null, chapterInfo.extraInfo, this.chapterIndex, chapterInfo.cardVersion);
            json.layoutType = chapterInfo.layoutType;
            ReaderHelper.copyChapterState(json, chapterInfo);
            if (json.actionInfo != null) {
                // Carries the computed cache path inside the card's action info, so it travels
                // with the dispatched request.
                json.actionInfo.chapterTitle = finalCachePath;
            }
            dispatcher.dispatch(bookInfo, new ReaderChapterGroup(directory.modelId, directory.preloaded, directory.extraInfo), json, false);
            // Result handling happens only when the active flag is cleared after dispatch.
            // Otherwise the listener is told code 3, and only when the index equals the reader's
            // page count.
            if (!this.active) {
                int code = dispatcher.resultCode;
                // Code 0 means the dispatcher returned content. results[0] must be a
                // ReaderCardData with a non-empty chapterId, otherwise execution drops to the
                // generic failure at the end.
                if (code == 0) {
                    Object[] result = dispatcher.results;
                    if (result != null && result.length > 0 && (result[0] instanceof ReaderCardData)) {
                        ReaderCardData card = (ReaderCardData) result[0];
                        String chapterId = card.chapterId;
                        if (!TextUtils.isEmpty(chapterId)) {
                            String chapterKey2 = CacheTask.md5(chapterId);
                            // The cache path is rebuilt from the returned card's chapter id, which
                            // may differ from the directory's id used for the earlier probe.
                            String cachePath2 = CacheTask.buildChapterKey(this.book.getReadType(), this.book.getNovelId(), this.chapterIndex, chapterKey2);
                            String extraJson = card.extra;
                            boolean useCache = false;
                            if (!TextUtils.isEmpty(extraJson)) {
                                try {
                                    // Malformed extra JSON is logged and treated as
                                    // "use_native_cache": false, so the content is written and
                                    // parsed afresh.
                                    useCache = new JSONObject(extraJson).optBoolean("use_native_cache", false);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (useCache) {
                                Book cachedBook2 = new Book((ZLFile) null, cachePath2);
                                NativeBookModel cachedModel = new NativeBookModel(cachedBook2, false);
                                boolean success = true;
                                if (cachedModel.mInit) {
                                    this.chapterCallback.addModel(this.chapterIndex, 1, cachedModel.getTextModel(), this.book.getReadType(), cachePath2, null);
                                    this.chapterCallback.addRange(this.chapterIndex, 1, LoadState.READY);
                                    notifyListener(0, this.chapterIndex);
                                } else {
                                    // The native cache could not be loaded. Its timestamp marker
                                    // under the cache directory is removed, and the code falls
                                    // through to rebuild from the returned content.
                                    success = false;
                                    // Drop the stale timestamp marker of the unusable native cache
                                    String flagPath = StringUtils2.appendPair(StringUtils2.newBuilder(Paths.getFileName(Paths.cacheDirectory(), cachePath2)), File.separator, "timestamp");
                                    File file = new File(flagPath);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                                if (success) {
                                    finishTask();
                                    return;
                                }
                            }
                            String allTextStr = chapterInfo.chapterName;
                            String extraJson2 = card.chapterUrl;
                            // Card data is handed to the repository for every book type except 4.
                            if (bookInfo.bookType != 4) {
                                ReaderRepositoryHolder.repository.cacheCardData(card);
                            }
                            // The current time in milliseconds names a temporary file. It is
                            // deleted on a write error, on a parse error and after a successful
                            // parse, so it never outlives this call.
                            String cacheKey = String.valueOf(System.currentTimeMillis());
                            // Writes the directory's chapter name and the card's chapterUrl. A
                            // result of -2 is reported with listener code 4, and any other
                            // negative result with code 1; both record FAILED_NETWORK_DATA_ERROR.
                            int rst = CacheTask.writeCacheFile(cacheKey, allTextStr, extraJson2);
                            if (rst < 0) {
                                CacheTask.deleteCacheFile(cacheKey);
                                if (rst == -2) {
                                    this.chapterCallback.addRange(this.chapterIndex, 1, LoadState.FAILED_NETWORK_DATA_ERROR);
                                    notifyListener(4, this.chapterIndex);
                                    finishTask();
                                    return;
                                }
                                this.chapterCallback.addRange(this.chapterIndex, 1, LoadState.FAILED_NETWORK_DATA_ERROR);
                                notifyListener(1, this.chapterIndex);
                                finishTask();
                                return;
                            }
                            ZLTextModel textModel = null;
                            // The Book pairs the temporary file with the native cache path.
                            // NativeBookModel is built with true here, unlike the cache probes
                            // that pass false.
                            Book cacheFileBook = new Book(ZLFile.createFileByPath(CacheTask.cacheFilePath(cacheKey)), cachePath2);
                            try {
                                textModel = new NativeBookModel(cacheFileBook, true).getTextModel();
                            } catch (Exception e2) {
                                CacheTask.deleteCacheFile(cacheKey);
                                this.chapterCallback.addRange(this.chapterIndex, 1, LoadState.FAILED_NETWORK_DATA_ERROR);
                                notifyListener(4, this.chapterIndex);
                                finishTask();
                                return;
                            }
                            CacheTask.deleteCacheFile(cacheKey);
                            // On success the directory entry is updated from the card before the
                            // model is published, with -1 passed for the long argument. A null
                            // model falls through to the generic failure below.
                            if (textModel != null) {
                                directory.mergeChapter(this.chapterIndex, card, allTextStr, card.extra, -1L, this.book.getReadType(), chapterInfo.computeEncryptType(), card.cardFlag);
                                this.chapterCallback.addModel(this.chapterIndex, 1, textModel, this.book.getReadType(), cachePath2, null);
                                this.chapterCallback.addRange(this.chapterIndex, 1, LoadState.READY);
                                notifyListener(0, this.chapterIndex);
                                finishTask();
                                return;
                            }
                        }
                    }
                } else if (code == 2) {
                    this.chapterCallback.addRange(this.chapterIndex, 1, LoadState.FAILED_NETWORK_SITE_ERROR);
                    notifyListener(2, this.chapterIndex);
                    finishTask();
                    return;
                } else if (code == 3) {
                    Object[] result2 = dispatcher.results;
                    if (result2 != null && result2.length > 0 && (result2[0] instanceof ReaderCardData)) {
                        ReaderCardData card2 = (ReaderCardData) result2[0];
                        card2.index = this.chapterIndex;
                        this.chapterCallback.setCurrentCard(card2);
                    }
                    this.chapterCallback.addRange(this.chapterIndex, 1, LoadState.FAILED_LOGIN_ERROR);
                    ReaderLog.debugWithTag("ShiftPageViewController", "failed login:" + this.chapterIndex);
                    notifyListener(5, this.chapterIndex);
                    finishTask();
                    return;
                } else if (code == 4) {
                    Object[] result3 = dispatcher.results;
                    if (result3 != null && result3.length > 0 && (result3[0] instanceof ReaderCardData)) {
                        ReaderCardData card3 = (ReaderCardData) result3[0];
                        card3.index = this.chapterIndex;
                        this.chapterCallback.setCurrentCard(card3);
                    }
                    this.chapterCallback.addRange(this.chapterIndex, 1, LoadState.FAILED_PAY_ERROR);
                    ReaderLog.debugWithTag("ShiftPageViewController", "failed pay chapter:" + this.chapterIndex);
                    notifyListener(6, this.chapterIndex);
                    finishTask();
                    return;
                } else if (code == 5) {
                    Object[] result4 = dispatcher.results;
                    if (result4 != null && result4.length > 0 && (result4[0] instanceof ReaderCardData)) {
                        ReaderCardData card4 = (ReaderCardData) result4[0];
                        card4.index = this.chapterIndex;
                        this.chapterCallback.setCurrentCard(card4);
                        ReaderLog.debugWithTag("ShiftPageViewController", "failed introduce chapter:" + this.chapterIndex);
                    }
                    this.chapterCallback.addRange(this.chapterIndex, 1, LoadState.FAILED_INTRODUCE_ERROR);
                    notifyListener(7, this.chapterIndex);
                    finishTask();
                    return;
                } else if (code == 6) {
                    finishTask();
                    return;
                } else if (code == 7) {
                    notifyListener(8, this.chapterIndex);
                    finishTask();
                    return;
                } else if (code == 1) {
                    Object[] results = dispatcher.results;
                    boolean parsed = false;
                    if (results != null && results.length > 1 && (results[0] instanceof String) && (results[1] instanceof String)) {
                        String chapterId2 = (String) results[0];
                        String sourceTag = (String) results[1];
                        int readCount = -1;
                        if (results.length > 2 && (results[2] instanceof Integer)) {
                            readCount = ((Integer) results[2]).intValue();
                        }
                        int sourceType = 0;
                        if (results.length > 3 && (results[3] instanceof Integer)) {
                            sourceType = ((Integer) results[3]).intValue();
                        }
                        // For source types 2 and 3, the optional name and this chapter index are
                        // added to VoiceStateManager's ignored sets. For example, results {"c1",
                        // "s", 5, 2, "x"} add "x" and the index, then store c1, s, 5 and 2 on
                        // ReaderHelper.
                        if (sourceType == 2 || sourceType == 3) {
                            if (results.length > 4 && (results[4] instanceof String)) {
                                String bName = (String) results[4];
                                if (!TextUtils.isEmpty(bName)) {
                                    VoiceStateManager.instance.addIgnoredName(bName);
                                }
                            }
                            if (this.chapterIndex >= 0) {
                                VoiceStateManager.instance.addIgnoredIndex(this.chapterIndex);
                            }
                        }
                        if (!TextUtils.isEmpty(chapterId2) && !TextUtils.isEmpty(sourceTag)) {
                            ReaderHelper.chapterId = chapterId2;
                            ReaderHelper.sourceTag = sourceTag;
                            ReaderHelper.readCount = readCount;
                            ReaderHelper.sourceType = sourceType;
                            parsed = true;
                        }
                    }
                    // When either string is missing or empty, the static fields are reset, so
                    // values from a previous chapter do not linger.
                    if (!parsed) {
                        ReaderHelper.chapterId = null;
                        ReaderHelper.sourceTag = null;
                        ReaderHelper.readCount = -1;
                        ReaderHelper.sourceType = 0;
                    }
                }
                // Reached by code 1, by unknown codes, and by code 0 results that produced no
                // model. Here finishTask runs before the listener is notified.
                this.chapterCallback.addRange(this.chapterIndex, 1, LoadState.FAILED_NETWORK_DATA_ERROR);
                finishTask();
                notifyListener(1, this.chapterIndex);
            } else if (this.chapterIndex == ReaderManager.getInstance(this.appContext).getPageCount()) {
                notifyListener(3, this.chapterIndex);
            }
        } else {
            // With no chapterCallback there is nowhere to record a state, so only listener code 1
            // is sent.
            notifyListener(1, this.chapterIndex);
        }
    }

    /**
     * Reports whether the cache was used, as JSON such as {"chapterIndex":4,"useCache":true}. It
     * sends nothing once PerformanceTracker.started is set.
     */
    public final void sendStartParams(boolean useCache, int chapterIndex2) {
        if (!PerformanceTracker.started) {
            try {
                JSONObject ext = new JSONObject();
                ext.put("chapterIndex", chapterIndex2);
                ext.put("useCache", useCache);
                ReaderHelper.callDanmuFunc("start_reader_params", ext.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the page view controller singleton, when one exists, to show its loading ad. It is
     * called after dispatch handling, not on the early validation failures or on a cache hit.
     */
    public void finishTask() {
        ShiftPageViewController controller = ShiftPageViewController.getInstance();
        if (controller != null) {
            controller.showLoadingAd();
        }
    }
}
