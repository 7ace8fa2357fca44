/*
 * Implements the reader's page-listener callbacks for a novel reader, supplying book catalogs and
 * chapter content to ReaderManager and answering each request with dispatchPreEvent or
 * dispatchPostEvent, an event code and arguments. A catalog comes from a disk copy, the server or
 * a local txt file and ends up in the static chapterGroup. catalogResult, loadFailed, reload,
 * currentCid, chapterCache and currentBookId are static, so every instance and every task callback
 * shares them. Chapter content is looked up in offline download files, a local txt file, the
 * prefetch cache and finally a network task. buildChapterContent and loadContent, also reachable
 * through a static access helper, turn a fetched ChapterInfo into a card. onChapterStart and
 * onChapterEnd store the reader's token in currentBookId, and catalog events reach the reader only
 * while that value is positive.
 */
package com.baidu.searchbox.story;

import app.ad.inner.union.stats.UbcUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

import app.reader.BookInfo2;
import app.reader.BookInfo;
import app.reader.ChapterBase;
import app.reader.ReaderCardData;
import app.reader.ReaderChapterGroup;
import app.reader.ReaderManager;
import app.reader.ReaderPageListener;
import app.reader.VolumeInfo;
import app.novel.detail.NovelLog;
import app.novel.detail.ReaderStats;
import app.book.db.SearchBoxDownloadDao;
import app.novel.reader.bottom.ChapterTailAdData;
import app.novel.reader.ChapterContentCallback;
import app.novel.reader.ChapterList;
import app.novel.reader.ChapterLoader;
import app.novel.reader.ChapterResponseCallback;
import app.novel.core.story.ContentPrefetchCallback;
import app.novel.reader.DataCallbackRunnable;
import app.novel.core.story.LastChapterCallback;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.NovelFileUtils;
import app.novel.reader.NovelUtils;
import app.novel.core.story.PrefetchCallback;
import app.novel.reader.ResourceListCallback;
import app.novel.reader.StringCache;
import app.novel.reader.NovelReaderManager;
import app.novel.reader.ShelfEditPresenter;
import ad.fetch.NovelAdRepository;
import app.catalog.LastPageHelper;
import ad.response.CatalogItem;
import ad.response.ChapterInfo;
import app.novel.core.story.model.DirectoryCacheManager;
import ad.response.OfflineUrlRecord;
import ad.response.FeedConfig;
import ad.response.OnlineBookInfo;
import app.novel.ad.AdAuthHelper;
import app.novel.task.ChapterContentTask;
import app.novel.task.ChapterInfoTask;
import app.novel.task.NovelSourceListTask;
import app.core.novel.feature.task.base.Callback2;
import app.novel.download.NovelDownloadManager;
import app.novel.toast.ToastHelper2;

import org.geometerplus.fbreader.Paths;
import org.json.JSONException;
import org.json.JSONObject;

import platform.core.runtime.account.AccountHelper;
import app.ad.inner.components.sailor.extension.SailorExtensionComponent;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.provider.util.StringUtils2;

/**
 * Each instance holds only the application context and the toast gate; everything else is static,
 * so all instances share one catalog, one chapter cache and one set of load flags.
 */
public class DataServiceCallbackImpl implements ReaderPageListener {
    /**
     * The catalog currently loaded for the reader. preloadChapter2 clears it before loading
     * another book, and notifyCatalogLoadFinished2 reports it as a success only while loadFailed
     * is false.
     */
    public static ReaderChapterGroup chapterGroup;
    /**
     * Catalog read from disk by NovelUtils.loadCatalog, set in preloadChapter2 and again at the
     * start of each server load; null means no disk copy was found or a new book load cleared it.
     */
    public static FeedConfig catalogResult;
    /**
     * Set true when preloadChapter2 starts a server catalog load and left true after a server load
     * succeeds; every notifyCatalogLoadFinished2 call clears it. While it is true, onChapterStart
     * runs preloadChapter2 again and preloadChapter2 keeps currentBookId instead of resetting it.
     */
    public static boolean reload;
    /**
     * Chapter id that prefetchNextChapter last started fetching; onChapterLoad uses the
     * chapterCache entry under it only when the requested card has exactly this chapter id.
     */
    public static String currentCid;
    /**
     * True after a catalog load failed; notifyCatalogLoadFinished2 then reports failure, and
     * onChapterStart retries the server load when the gid is valid.
     */
    public static boolean loadFailed;
    /**
     * Reader token from onChapterStart or onChapterEnd, -1 until one of them runs and again after
     * preloadChapter2 resets it outside a reload. Catalog events are dispatched only while it is
     * above zero.
     */
    public static long currentBookId = -1L;
    /**
     * preloadId of the last preload that did not reuse the in-memory catalog; a value of zero or
     * less turns the id match in preloadChapter2 off.
     */
    public static long lastPreloadId;
    /**
     * Debug flag taken from UbcUtils; in this class it only switches extra logging on.
     */
    public static final boolean DEBUG = UbcUtils.DEBUG;
    /**
     * Fetched ChapterInfo objects keyed by chapter id, cleared whenever preloadChapter2 starts a
     * new load. onChapterLoad reads it by currentCid and by the action info's bookTitle field, and
     * a successful server catalog load prefetches only while it is empty.
     */
    public static HashMap<String, ChapterInfo> chapterCache = new HashMap<>();
    /**
     * Gates the pay-status toast in onChapterLoad; DataCallbackRunnable restores it.
     */
    public boolean freeFlagCheck = true;
    public Context context;

    /**
     * Result hook of a catalog load: notifyCatalogLoadFinished2 calls onSuccess with chapterGroup,
     * or onFailure when the load failed or no group exists.
     */
    public interface CatalogCallback {
        void onSuccess(ReaderChapterGroup readerChapterGroup);

        void onFailure();
    }

    public DataServiceCallbackImpl(Context context) {
        // Only the application context is kept; every ReaderManager and toast call in the instance
        // methods uses it.
        this.context = context.getApplicationContext();
    }

    /**
     * Returns the token as text, so "-1" means no reader book has been recorded yet.
     */
    public static String getCurrentBookId() {
        return String.valueOf(currentBookId);
    }

    public static String getCurrentCid() {
        return currentCid;
    }

    public static ReaderChapterGroup getChapterGroup() {
        return chapterGroup;
    }

    /**
     * Builds a card for a loaded chapter (ChapterContentCallback). extraInfo holds the buy, bonus
     * and id fields as JSON, or "" if building the JSON fails.
     */
    public static ReaderCardData buildChapterContent(String chapterId, ChapterInfo chapterInfo, long gid,
            String cid) {
        String extraInfo;
        try {
            JSONObject extraJson = new JSONObject();
            extraJson.put("show_autobuy_setting", chapterInfo.getReward());
            extraJson.put("buy_info", chapterInfo.getContentSummary());
            extraJson.put("bonus_info", chapterInfo.getBonusInfo());
            extraJson.put("gid", gid);
            extraJson.put("cid", cid);
            extraInfo = extraJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            extraInfo = "";
        }
        String cachedText;
        String content;
        boolean fromCdn;
        // Inline chapters carry encoded text in the ChapterInfo itself. CDN chapters are looked up
        // in StringCache under their CDN URL first and downloaded only on a miss.
        if (!chapterInfo.isCdn()) {
            cachedText = NovelUtils.decodeContent(chapterInfo.getContent());
            content = normalizeLineBreaks(cachedText);
            fromCdn = false;
        } else {
            cachedText = StringCache.getCachedValue(chapterInfo.getCdnUrl());
            if (TextUtils.isEmpty(cachedText)) {
                String displayText = chapterInfo.getDisplayText();
                content = AdAuthHelper.downloadContent(chapterInfo.getCdnUrl(), displayText);
                fromCdn = true;
            } else {
                // A cache hit was normalized before it was stored, so normalizing again leaves it
                // unchanged: "a\r\nb\r\n" stays the same because each "\r\n" run maps to one
                // "\r\n".
                content = normalizeLineBreaks(cachedText);
                fromCdn = false;
            }
        }
        // Only a fresh download is decoded and written back to StringCache under its CDN URL;
        // cached or inline text is not stored again.
        if (fromCdn) {
            String decoded = NovelUtils.decodeContent(content);
            // Downloaded text is decoded and normalized before it is cached. The stored text can
            // therefore come out shorter (collapsed breaks) or slightly longer (each single "\n"
            // becomes "\r\n", plus a trailing "\r\n").
            content = normalizeLineBreaks(decoded);
            StringCache.putCachedValue(chapterInfo.getCdnUrl(), content);
        }
        String title = chapterInfo.getTitle();
        return new ReaderCardData(chapterId, title, content, extraInfo);
    }

    /**
     * Calls AccountHelper.getSession() and returns null whatever the instance and gid are.
     */
    public static String fetchSession(DataServiceCallbackImpl impl, long gid) {
        Context context = impl.context;
        AccountHelper.getSession();
        return null;
    }

    /**
     * Turns a fetched ChapterInfo into a card and sends it to the pre-event dispatcher as event 0. It
     * returns true only when the card was dispatched; null inputs, a missing title or a failed
     * prefetch catalog return false without any event.
     */
    public final boolean loadContent(
            final BookInfo book,
            final ChapterInfo chapterInfo,
            final ReaderCardData pageChapter,
            final long gid,
            boolean fromPrefetch,
            long token) {
        if (pageChapter == null || chapterInfo == null) {
            return false;
        }
        // The book's directory id from its JSON; it becomes the id of the catalog group built from
        // a prefetch result below.
        String catalogId = getDirectoryId(book);
        // From the page card's action info, chapterTitle names the native cache folder and
        // bookTitle is the cid that goes into the request log and the card's extra JSON.
        BookInfo2 actionInfo = pageChapter.actionInfo;
        String cacheKey = null;
        String pageCid = null;
        if (actionInfo != null) {
            cacheKey = actionInfo.chapterTitle;
            pageCid = actionInfo.bookTitle;
        }
        int statusCode = chapterInfo.getStatus();
        // Status 100 is recorded with NovelAdRepository for this book and page index before the
        // content is processed.
        if (statusCode == 100) {
            NovelAdRepository.INSTANCE.recordStatus(book.bookId, pageChapter.index);
        }
        // Both values must be non-empty (the title after trimming) for a card to be built; the
        // title also becomes the card's second constructor argument.
        String chapterTitle = chapterInfo.getDisplayText();
        String url = chapterInfo.getTitle();
        String text;
        if ( DEBUG ) {
            Log.d( "ChapterCacheTimeStamp", "chapter isCDN : " + chapterInfo.isCdn() );
        }
        String timeStampString = "";
        boolean cacheUsedFlag;
        // Inline content needs no cache check; only CDN chapters can reuse the reader's native
        // cache.
        if (!chapterInfo.isCdn()) {
            text = chapterInfo.getContent();
            cacheUsedFlag = false;
        } else {
            //获取token key(用来取出cache的key)
            String token_key = chapterInfo.getCdnUrl();
            // the native cache is valid when its timestamp, index and character files exist
            // and the timestamp is neither expired nor made for another token
            boolean cacheValidFlag = false;
            // An empty folder name skips the check, leaving cacheValidFlag false, so the text is
            // downloaded.
            if (!TextUtils.isEmpty(cacheKey)) {
                String cacheFilePath = Paths.getFileName(Paths.cacheDirectory(), cacheKey);
                String timestampString = "";
                if (new File(cacheFilePath).exists()) {
                    File timestampFile = new File(cacheFilePath + File.separator + "timestamp");
                    //timestamp文件是否存在
                    if (timestampFile.exists()) {
                        String indexPath = cacheFilePath + File.separator + "chapterIndex";
                        //缓存索引文件是否存在
                        if (new File(indexPath).exists()) {
                            String charaPath = cacheFilePath + File.separator + "chapterCharacter";
                            //缓存字符文件是否存在
                            if (new File(charaPath).exists()) {
                                FileReader fileReader = null;
                                BufferedReader bufferedReader = null;
                                try {
                                    fileReader = new FileReader(timestampFile);
                                    bufferedReader = new BufferedReader(fileReader);
                                    StringBuffer tempbuffer = new StringBuffer();
                                    String line;
                                    // The timestamp file is read whole into one string with its
                                    // line breaks dropped; a read error leaves the string empty,
                                    // which counts as an invalid cache.
                                    while ((line = bufferedReader.readLine()) != null) {
                                        tempbuffer.append(line);
                                    }
                                    timestampString = tempbuffer.toString();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                } finally {
                                    if (bufferedReader != null) {
                                        try {
                                            bufferedReader.close();
                                        } catch (IOException ioException) {
                                            ioException.printStackTrace();
                                        }
                                    }
                                    if (fileReader != null) {
                                        try {
                                            fileReader.close();
                                        } catch (IOException ioException) {
                                            ioException.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if ( DEBUG ) {
                    StringUtils2.logConcat("checkNativeContentCacheValidity: timestampString: ", timestampString,
                            "ChapterCacheTimeStamp");
                }

                if ( TextUtils.isEmpty( timestampString ) ) {
                    if ( DEBUG ) {
                        Log.d( "ChapterCacheTimeStamp", "Native content cache invalid. TimeStamp file error" );
                    }
                } else {
                    try {
                        JSONObject timestampJson = new JSONObject(timestampString);
                        long saveTime = timestampJson.optLong("cache_save_time", -1L);
                        long expireTime = timestampJson.optLong("cache_expire_time", -1L);
                        long elapsedTime = System.currentTimeMillis() - saveTime;
                        String token_value = timestampJson.optString("token_value");
                        // Example: saved at 1,000,000 ms with an expiry of 600,000 ms and read at
                        // 1,300,000 ms gives elapsed 300,000, inside (0, 600,000), so the token
                        // comparison decides. A clock set back gives elapsed ≤ 0, and a missing
                        // field reads as -1; both make the cache invalid.
                        if ( saveTime > 0 && expireTime > 0
                                && elapsedTime > 0 && !TextUtils.isEmpty(token_value)
                                && elapsedTime < expireTime ) {
                            // The stored token must equal md5 of the current CDN URL, so a new URL
                            // for the same chapter invalidates the native cache.
                            if (TextUtils.equals(token_value, md5(token_key))) {
                                cacheValidFlag = true;
                            } else {
                                if ( DEBUG ) {
                                    Log.d( "ChapterCacheTimeStamp", "Native content cache invalid. Token has changed" );
                                }
                            }
                        } else {
                            if ( DEBUG ) {
                                Log.d( "ChapterCacheTimeStamp", "Native content cache invalid. Timestamp expired. expireTime : " + expireTime );
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // On an invalid cache the content is downloaded from the CDN URL, and the time the
            // request took is logged as a request_return event.
            if (!cacheValidFlag) {
                if ( DEBUG ) {
                    Log.d( "ChapterCacheTimeStamp", "Native content cache invalid. Get content from CDN" );
                }
                String pageName = chapterInfo.getDisplayText();
                long contentTaskStart = System.currentTimeMillis();
                text = AdAuthHelper.downloadContent(chapterInfo.getCdnUrl(), pageName);
                ReaderStats.logBuyEvent("request_return", "cdn",
                        "" + (System.currentTimeMillis() - contentTaskStart),
                        gid + "", pageCid);
                cacheUsedFlag = false;
            } else {
                if ( DEBUG ) {
                    Log.d( "ChapterCacheTimeStamp", "Native content cache valid. Use native cache" );
                }
                // With a valid native cache the card carries empty text and use_native_cache true,
                // so the reader draws the chapter from its own cache files.
                text = "";
                cacheUsedFlag = true;
            }
        }
        String updateNote = pageChapter.cardFlag;
        // Downloaded or inline text is decoded and given a trailing "\r\n"; the empty text of the
        // native-cache path stays empty.
        if (!TextUtils.isEmpty(text)) {
            text = NovelUtils.decodeContent(text);
            if (!TextUtils.isEmpty(text) && !text.endsWith("\r\n")) {
                text += "\r\n";
            }
        }
        if (!TextUtils.isEmpty(chapterTitle) && !TextUtils.isEmpty(url.trim())) {
            String contentString;
            try {
                JSONObject contentJson = new JSONObject();
                // The extra JSON tells the reader whether to use its native cache, along with the
                // cid and the status code as a string.
                contentJson.put("use_native_cache", cacheUsedFlag);
                contentJson.put("cid", pageCid);
                contentJson.put("status_code", String.valueOf(chapterInfo.getStatus()));
                contentString = contentJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                contentString = "";
            }
            ReaderCardData cacheChapterData = new ReaderCardData(
                    pageChapter.chapterId,
                    url,
                    text,
                    contentString);
            cacheChapterData.cardFlag = updateNote;
            boolean parseSuccess = true;
            // A prefetch result must carry a buy-hint catalog with at least one non-null item.
            // That catalog is attached as the card's cardInfo; without it the method returns false
            // and dispatches nothing.
            if (fromPrefetch) {
                FeedConfig catalogInfo = chapterInfo.getBuyHint();
                if (catalogInfo != null) {
                    if ( DEBUG ) {
                        Log.d("DataServiceCallbackImpl", "onOnlineResourceRefreshing onSuccess catalogInfo: " + catalogInfo.toString());
                    }
                    final List<CatalogItem> items = catalogInfo.getCatalogItems();
                    if (items != null && items.size() > 0) {
                        final ReaderChapterGroup catalogBook = new ReaderChapterGroup(
                                catalogId,
                                catalogInfo.isOptimize(),
                                null);
                        for (CatalogItem item : items) {
                            if (item != null) {
                                if ( DEBUG ) {
                                    Log.d("DataServiceCallbackImpl", "catalog item: " + item.toString());
                                }
                                // Each catalog item becomes a ChapterBase with its source, title,
                                // cid and a fixed 1, plus its free flag, and its public status as
                                // position.
                                ChapterBase chapterBase = new ChapterBase(
                                        item.getSource(),
                                        item.getTitle(),
                                        item.getCid(),
                                        1);
                                chapterBase.free = item.getFree();
                                chapterBase.position = item.getPublicStatusValue();
                                catalogBook.addChapter(chapterBase);
                            }
                        }
                        if (catalogBook.size() > 0) {
                            cacheChapterData.cardInfo = catalogBook;
                        } else {
                            parseSuccess = false;
                        }
                    } else {
                        parseSuccess = false;
                    }
                } else {
                    parseSuccess = false;
                }
            }

            if (parseSuccess) {
                ReaderManager readerManager = ReaderManager.getInstance(context);
                Object[] args = {cacheChapterData};
                // Event 0 with the card goes out before the timestamp file is written, so the
                // reader has the content even if that write fails.
                readerManager.dispatchPreEvent(token, 0, args);

                // The timestamp file is rewritten with the current time for every dispatched CDN
                // chapter, so even a native-cache hit starts a new expiry window.
                if (chapterInfo.isCdn()) {
                    //put timestamp file
                    long cache_expire_time = chapterInfo.getEvaShowTimes();
                    String token_key = chapterInfo.getCdnUrl();
                    try {
                        String md5letter = md5(token_key);
                        long saveTime = System.currentTimeMillis();
                        JSONObject timeStampJson = new JSONObject();
                        timeStampJson.put("cache_save_time", saveTime);
                        // getEvaShowTimes is stored multiplied by 1000, e.g. 600 becomes 600000,
                        // matching the millisecond differences of currentTimeMillis it is compared
                        // with in the validity check.
                        timeStampJson.put("cache_expire_time", cache_expire_time * 1000L);
                        timeStampJson.put("token_value", md5letter);
                        timeStampString = timeStampJson.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if ( DEBUG ) {
                        StringUtils2.logConcat("putTimeStampFile. timeStampString : ", timeStampString,
                                "ChapterCacheTimeStamp");
                    }
                    // timeStampString stays empty only if building the JSON failed. Any old
                    // timestamp file is then deleted, so the next check treats the cache as
                    // invalid.
                    if ( TextUtils.isEmpty( timeStampString ) ) {
                        String path = Paths.getFileName( Paths.cacheDirectory(), cacheKey );
                        path += File.separator + "timestamp";
                        File cacheFile = new File(path);
                        if (cacheFile.exists()) {
                            cacheFile.delete();
                        }
                        if ( DEBUG ) {
                            Log.d( "ChapterCacheTimeStamp", "putTimeStampFile fail : timeStampString is empty" );
                        }
                    } else {
                        try {
                            // The folder is created when missing and the file overwritten, since
                            // append is false. A write error is only logged under DEBUG and does
                            // not change the true result.
                            String CacheFileFolder = Paths.getFileName( Paths.cacheDirectory(), cacheKey );
                            File file = new File(CacheFileFolder);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            String path = CacheFileFolder + File.separator + "timestamp";
                            FileWriter fileWriter = new FileWriter(path, false);
                            try {
                                fileWriter.write(timeStampString);
                                fileWriter.flush();
                            } finally {
                                fileWriter.close();
                            }
                        } catch (FileNotFoundException e) {
                            if ( DEBUG ) {
                                Log.d( "ChapterCacheTimeStamp", "putTimeStampFile fail : FileNotFoundException" );
                            }
                        } catch (IOException e) {
                            if ( DEBUG ) {
                                Log.d( "ChapterCacheTimeStamp", "putTimeStampFile fail : IOException" );
                            }
                        }
                    }
                }

                NovelLog.logDebug("ReaderStart", "s2-5 content notifyLoadDataFinished");
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the MD5 of the string's default-charset bytes as lower-case hex from BigInteger, so
     * leading zero digits are dropped and the result can be shorter than 32 characters. Null or
     * empty input and a missing MD5 provider both give an empty string. The timestamp writer and
     * the validity check both use it, so their values compare equal.
     */
    public static String md5(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = value.getBytes();
            digest.update(bytes, 0, bytes.length);
            return new BigInteger(1, digest.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            if (DEBUG) {
                Log.d("DataServiceCallbackImpl", "md5 encode failed!", e);
            }
        }
        return "";
    }

    /**
     * Parses the book's JSON into a throw-away NovelBookInfo and returns its directory id;
     * onChapterPrepare does the same inline.
     */
    public final String getDirectoryId(final BookInfo book) {
        NovelBookInfo novelBook = new NovelBookInfo(null, null, -1, null, null);
        novelBook.fromJson(book.json);
        return novelBook.mDirectoryId;
    }

    @Override
    public void onChapterStart(long token, BookInfo book, ReaderChapterGroup catalog) {
        currentBookId = token;
        NovelLog.logDebug("ReaderStart", "s2:onLoadOrganizedCatalog() from reader");
        if (book == null || TextUtils.isEmpty(book.bookId)) {
            // Passing false here means a failed or missing catalog sends no event 1 to the reader;
            // only a ready catalog is dispatched.
            notifyCatalogLoadFinished2(context, null, false);
        } else {
            final long gid = NovelUtils.parseBookId(book.bookId);
            if (reload && gid > 0) {
                long updateTime = NovelUtils.getLastUpdateTime(book);
                // The book's last update time is passed as the preload id, so the in-memory
                // catalog is reused only if it came from a preload with that same value, or one of
                // the ids is not positive.
                preloadChapter2(gid, book.type, "reload", updateTime, null);
            }
            if (loadFailed) {
                if (TextUtils.isEmpty(book.bookId)) {
                    notifyCatalogLoadFinished2(context, null, false);
                } else if (gid < 0) {
                    ReaderStats.logReadError("-108", "gid < 0 error",
                            book.bookId, book.extra);
                    notifyCatalogLoadFinished2(context, null, false);
                } else {
                    // Retries with update mode 0 and no callback; hasDownloadTask2 false lets a
                    // successful load write the catalog to disk.
                    loadCatalogFromServer2(book.type, gid, "", 0, null, null, false);
                }
            } else {
                notifyCatalogLoadFinished2(context, null, false);
            }
        }
    }

    /**
     * After a chapter's content arrived from the server: a book whose catalog is neither in memory
     * nor kept on disk gets its catalog from the server (an online book, not a local txt).
     */
    public static void checkCatalogCache(DataServiceCallbackImpl impl, long gid) {
        // Type 0 and update mode 0 are used, so the request does not take the txt fallback on
        // failure, and an update-all answer deletes the old disk catalog.
        if (catalogResult == null && !NovelUtils.isCatalogCached(gid)) {
            loadCatalogFromServer2(0, gid, "", 0, null, null, false);
        }
    }

    /**
     * load from server
     */
    public static void loadCatalogFromServer2(final int type,
                                             final long gid,
                                             String updateTime,
                                             final int updateMode,
                                             final String ubcSource, final CatalogCallback callback, final boolean hasDownloadTask2) {
        NovelLog.logDebug("ReaderStart", "s2:onReaderStart()-loadCatalogFromServer() start");
        // The disk catalog is read before the request and held as loadedCatalog, so the server
        // answer can be merged into it in onSuccess.
        final FeedConfig loadedCatalog = catalogResult = NovelUtils.loadCatalog(String.valueOf(gid));
        ChapterInfoTask task = new ChapterInfoTask(gid, "");
        final long requestStart = System.currentTimeMillis();
        if (!TextUtils.isEmpty(ubcSource)) {
            task.fromAction = ubcSource;
        }
        final Context appContext;
        appContext = UbcUtils.getAppContext();
        // The callback talks to the reader only through the static fields and
        // notifyCatalogLoadFinished2, using the application context taken above.
        task.callback = new Callback2() {

            @Override
            public void onFailure() {
                ReaderStats.logBuyEvent("request_return",
                        "chapter",
                        "" + (System.currentTimeMillis() - requestStart),
                        gid + "", "");
                loadFailed = true;
                // A local txt book (type 4) falls back to a catalog built from its file, and
                // loadFailed is cleared when that succeeds.
                if (type == 4) {
                    chapterGroup = createTxtCatalog();
                    if (chapterGroup != null) {
                        loadFailed = false;
                    }
                }
                notifyCatalogLoadFinished2(appContext, callback, true);
                NovelLog.logDebug("ReaderStart", "s2:loadCatalogFromServer() net exception");
            }

            @Override
            public void onSuccess(Object obj) {
                final FeedConfig book = (FeedConfig) obj;
                ReaderStats.logBuyEvent("request_return",
                        "chapter",
                        "" + (System.currentTimeMillis() - requestStart),
                        gid + "", "");
                // An update-all answer deletes the disk catalog first, except in update mode 2.
                if (book != null && book.isUpdateAll() && updateMode != 2) {
                    NovelUtils.deleteCatalogFile("" + gid);
                }

                if (book != null) {
                    // The merge combines the disk catalog with the server answer according to
                    // updateMode. The slug is set to the gid before the result becomes the
                    // reader's chapter group.
                    FeedConfig catalog = NovelUtils.mergeCatalog(loadedCatalog, "", book, updateMode, true, book.isOptimize(), false);
                    catalog.setSlug(String.valueOf(gid));
                    NovelLog.logDebug("ReaderStart", "s2:loadCatalogFromServer() onSuccess - isUpdateAll:" + book.isUpdateAll());
                    NovelLog.logDebug("updateCatalog", "update mResultCatalog from server");
                    setChapterGroup(NovelUtils.transferCatalog(catalog));
                    loadFailed = false;
                    NovelLog.logDebug("ReaderStart", "s2:loadCatalogFromServer() onSuccess - transferCatalog:");
                    // Notification comes before reload is set again, because
                    // notifyCatalogLoadFinished2 clears reload. After a success reload therefore
                    // stays true, and the next onChapterStart preloads again.
                    notifyCatalogLoadFinished2(appContext, callback, true);
                    // When a download task exists, this code does not write the catalog to disk.
                    if (!hasDownloadTask2) {
                        writeBookDirectory(catalog, "" + gid);
                    }
                    String curUpdateTime = book.getUpdateTime();
                    reload = true;
                    NovelLog.logDebug("updateCatalog", "notify reader to reload catalog, reload=true");
                    FeedConfig currentCatalog = catalogResult;
                    if (currentCatalog == null || !TextUtils.equals(curUpdateTime, currentCatalog.getUpdateTime())) {
                        NovelLog.logDebug("reload", "");
                    }
                    // Prefetches the first chapter only while the chapter cache is still empty.
                    if (getChapterGroup() != null && chapterCache.size() == 0) {
                        prefetchNextChapter(gid);
                    }
                }
            }
        };
        task.updateTime = updateTime;
        final boolean started = task.execute();
        // If the task does not start, no callback will run, so the failure is reported at once.
        if (!started) {
            loadFailed = true;
            notifyCatalogLoadFinished2(appContext, callback, true);
        }
    }


    /**
     * notify catalog load finished and update
     */
    public static void notifyCatalogLoadFinished2(Context appContext, CatalogCallback callback, boolean hasDownloadTask2) {
        NovelLog.logDebug("updateCatalog", "notifyCatalogLoadFinished,reload= false");
        // reload is cleared on every call; code that wants it set afterwards sets it after calling
        // this.
        reload = false;
        if (callback != null) {
            // The callback gets the same success test as the reader: no failure flag and a
            // non-null group.
            if (!loadFailed && chapterGroup != null) {
                callback.onSuccess(chapterGroup);
            } else {
                callback.onFailure();
            }
        }
        String message = "catalog not ready";
        // Example: after preloadChapter2 has reset currentBookId to -1, only the callback is told.
        // The reader gets the catalog once onChapterStart stores a positive token and calls this
        // again.
        if (currentBookId > 0) {
            if (!loadFailed && chapterGroup != null) {
                Log.d("lastPageInHost", "load new catalog");
                ReaderManager.getInstance(appContext)
                        .dispatchPreEvent(currentBookId, 0, new Object[]{chapterGroup});
            } else if (hasDownloadTask2) {
                ReaderManager.getInstance(appContext)
                        .dispatchPreEvent(currentBookId, 1, new Object[0]);
            }
            NovelLog.logDebug("ReaderStart", "s2-end1:notifyCatalogLoadFinished() :" +
                    (System.currentTimeMillis() - ReaderStats.startTime));
            message = "catalog ready";
        }
        NovelLog.logDebug("DataServiceCallbackImpl", message);

    }

    /**
     * Preloads the catalog of a book and notifies the reader when it is ready.
     *
     * @param gid       book id
     * @param type      book type, 4 for a local txt book
     * @param ubcSource source passed on to the catalog request
     * @param preloadId id of this preload
     * @param callback  notified when loading the catalog has finished
     */
    public static void preloadChapter2(final long gid,
                                      int type,
                                      String ubcSource,
                                      final long preloadId, final CatalogCallback callback) {
        // A negative gid fails at once through the normal notification path.
        if (gid < 0){
            ReaderStats.logReadError("-108", "gid < 0 error", gid + "", "");
            loadFailed = true;
            notifyCatalogLoadFinished2(UbcUtils.getAppContext(), callback, true);
            return;
        }
        loadFailed = false;
        boolean existedGroup;
        try {
            // The catalog in memory is reused when it belongs to this gid and the preload ids
            // agree. Example: with lastPreloadId 5, a preloadId of 5 or 0 reuses it and 6 reloads.
            // Any exception while comparing counts as no match.
            existedGroup = chapterGroup != null && String.valueOf(gid).equals(chapterGroup.groupId)
                    && (preloadId <= 0 || lastPreloadId <= 0 || lastPreloadId == preloadId);
        } catch (Throwable e) {
            e.printStackTrace();
            existedGroup = false;
        }
        if (existedGroup) {
            NovelLog.logDebug("ReaderStart", "use catalog in memory");
            notifyCatalogLoadFinished2(UbcUtils.getAppContext(), callback, true);
            return;
        }
        // From here the shared state is reset for a new load: currentBookId is kept only during a
        // reload, while both catalogs, the chapter cache and the tail ad map are cleared.
        lastPreloadId = preloadId;
        NovelLog.logDebug("ReaderStart", "s1:onReaderStart()-preloadChapter()");
        if (!reload) {
            currentBookId = -1L;
        }
        catalogResult = null;
        chapterGroup = null;
        chapterCache.clear();
        ChapterTailAdData.getInstance().resetMap();
        Context appContext = UbcUtils.getAppContext();
        // A local txt book never goes to the server; its catalog is built from the file and the
        // outcome reported directly.
        if (type == 4) {
            chapterGroup = createTxtCatalog();
            chapterCache.clear();
            String message;
            if (chapterGroup != null) {
                message = "s1:onReaderStart()-preloadChapter()\uff0dnotifyCatalogLoadFinished() txt";
            } else {
                ReaderStats.logReadError("-109", "txt create catalog error",
                        gid + "", "");
                loadFailed = true;
                message = "s1:onReaderStart()-preloadChapter()\uff0dtxt loadCatalog error";
            }
            NovelLog.logDebug("ReaderStart", message);
            notifyCatalogLoadFinished2(appContext, callback, true);
            return;
        }
        // A visible download task skips the disk-catalog path below and leads to a full server
        // load, which then does not write the catalog to disk.
        OfflineUrlRecord downloadTask = SearchBoxDownloadDao.getInstance().findDownloadById(gid);
        boolean hasDownloadTask = SearchBoxDownloadDao.getInstance().hasVisibleDownload(downloadTask);
        NovelLog.logDebug("ReaderStart", "s1-1:onReaderStart()-preloadChapter()\uff0dloadBookDirectoryFromFile() start");
        long fileReadingStart = System.currentTimeMillis();
        catalogResult = NovelUtils.loadCatalog("" + gid);
        ReaderStats.logBuyEvent("start_reader_s2",
                "load_local_directory",
                "" + (System.currentTimeMillis() - fileReadingStart),
                gid + "", "");
        NovelLog.logDebug("ReaderStart", "s1-1:onReaderStart()-preloadChapter()\uff0dloadBookDirectoryFromFile() end");
        // With a network connection and no disk catalog, the server load runs at once with update
        // mode 2 and no update time.
        boolean needUpdateNow = app.core.novel.feature.task.base.NovelUtils.isNetworkConnected() && (catalogResult == null);
        if (needUpdateNow) {
            NovelLog.logDebug("ReaderStart", "update catalog from server reload=true");
            reload = true;
            ReaderStats.forceUpdate = true;
            loadCatalogFromServer2(type, gid, "", 2, ubcSource, callback, hasDownloadTask);
            return;
        }
        String gidCatalog;
        int _updateMode;
        // With a disk catalog and no download task, the first item and the catalog flags choose
        // the update request. Public status 2 on a book that is not downloaded asks for everything
        // (mode 0, no update time), and play mode 2 gives mode 2 with no update time. Otherwise
        // the disk update time is sent, with mode 0 and the doc path as extra parameter for an
        // optimized catalog, or mode 2.
        if (!hasDownloadTask && catalogResult != null) {
            boolean isDownloaded = NovelUtils.isNewFormatCached(gid) ||
                    NovelUtils.isCatalogCached(gid);
            if (catalogResult != null && TextUtils.isEmpty(catalogResult.getSlug())) {
                catalogResult.setSlug(String.valueOf(gid));
            }
            DirectoryCacheManager.doCleanDirCache();
            List<CatalogItem> sourceForBusiness = catalogResult == null ? null : catalogResult.getCatalogItems();
            if (sourceForBusiness != null && sourceForBusiness.size() > 0) {
                CatalogItem item = sourceForBusiness.get(0);
                String needAccountOverTime;
                if (item != null && item.getPublicStatus() == 2 && !isDownloaded) {
                    if (DEBUG) {
                        Log.d("DataServiceCallbackImpl", "appendMod NOVEL_MOD_REPLACE ");
                    }
                    gidCatalog = "";
                    needAccountOverTime = "";
                    _updateMode = 0;
                } else if (catalogResult != null && catalogResult.getPlayMode() == 2) {
                    gidCatalog = "";
                    needAccountOverTime = "";
                    _updateMode = 2;
                } else {
                    if (catalogResult != null && catalogResult.isOptimize()) {
                        needAccountOverTime = catalogResult != null ? catalogResult.getDocPath() : "";
                        _updateMode = 0;
                    } else {
                        needAccountOverTime = "";
                        _updateMode = 2;
                    }
                    gidCatalog = catalogResult != null ? catalogResult.getUpdateTime() : "";
                }
                NovelLog.logDebug("ReaderStart", "s1-2:onReaderStart()-preloadChapter()\uff0dtransferCatalog() start");
                // The disk catalog is shown at once and prefetched from, while the server update
                // runs afterwards through ChapterResponseCallback.
                chapterGroup = NovelUtils.transferCatalog(catalogResult);
                prefetchNextChapter(gid);
                NovelLog.logDebug("ReaderStart", "s1:onReaderStart()-preloadChapter()\uff0dtransferCatalog() end");
                if (type != 4 && chapterGroup != null) {
                    NovelLog.logDebug("ReaderStart", "s1:onReaderStart()-preloadChapter()\uff0dnotifyCatalogLoadFinished()");
                    notifyCatalogLoadFinished2(appContext, callback, true);
                    BookInfo store = new BookInfo();
                    store.bookId = gid + "";
                    // True when the first item has public status 2 or a non-zero purchase value;
                    // it is passed to the callback.
                    boolean needUpdate = item != null
                            && (item.getPublicStatus() == 2 || item.getPurchase() != 0);

                    ChapterInfoTask updateTask = new ChapterInfoTask(NovelUtils.parseBookId(store.bookId), null);
                    final long requestStart = System.currentTimeMillis();
                    if (!TextUtils.isEmpty(ubcSource)) {
                        updateTask.fromAction = ubcSource;
                    }
                    updateTask.callback = new ChapterResponseCallback(requestStart, store, null, needUpdate, needAccountOverTime, appContext);
                    // The update time and doc path chosen above go with this request; _updateMode
                    // matters only when the code falls through to the full server load.
                    updateTask.updateTime = gidCatalog;
                    updateTask.extraParam = needAccountOverTime;
                    updateTask.execute();
                    return;
                }
            } else {
                // A catalog without items leaves chapterGroup null, so the full server load below
                // follows.
                gidCatalog = "";
                _updateMode = 0;
            }
        } else {
            gidCatalog = "";
            _updateMode = 0;
        }
        // Reached with no usable catalog in memory. reload and forceUpdate are set before the
        // server load, and notifyCatalogLoadFinished2 inside that load clears reload again if the
        // load fails.
        if (chapterGroup == null) {
            reload = true;
            ReaderStats.forceUpdate = true;
            loadCatalogFromServer2(type, gid, gidCatalog, _updateMode, ubcSource, callback, hasDownloadTask);
        }
    }


    /**
     * Takes the same arguments as preloadChapter2 and runs it as a Runnable handed to
     * CursorCloser.schedule under the name preloadChapter, so the callback is called from that job
     * rather than from this call.
     */
    public static void preloadChapterAsync(final long gid,
                                           final int type,
                                           final String ubcSource,
                                           final long preloadId, final CatalogCallback callback) {
        CursorCloser.schedule(new Runnable() {
            @Override
            public void run() {
                preloadChapter2(gid, type, ubcSource, preloadId, callback);
            }
        }, "preloadChapter", 1);
    }

    /**
     * Hands the catalog and gid to a ShelfEditPresenter job scheduled through CursorCloser under
     * the name novel_writeBookDirectory.
     */
    public static void writeBookDirectory(FeedConfig catalog, String gid) {
        CursorCloser.schedule(new ShelfEditPresenter(catalog, gid), "novel_writeBookDirectory", 3);
    }

    /**
     * Starts a content task for one chapter with a ContentPrefetchCallback carrying its cid, title
     * and index; an empty cid does nothing.
     */
    public static void prefetchChapterContent(long gid, String title, String cid, int index) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        ChapterContentTask task = new ChapterContentTask(gid, null, cid, false);
        task.fromAction = "viewcontent";
        task.callback = new ContentPrefetchCallback(cid, title, index);
        task.execute();
    }

    /**
     * Builds the catalog of the current local txt book. It returns null when no book is open or
     * its file is missing. Otherwise it uses the ChapterLoader catalog, which is replaced by fixed
     * 4096-character parts when a chapter is too long, and passes the list through
     * buildDownloadTask with the book id.
     */
    public static ReaderChapterGroup createTxtCatalog() {
        OnlineBookInfo bookData = NovelReaderManager.getInstance().currentBook;
        ChapterList result = null;
        if (bookData == null) {
            return null;
        }
        String bookPath = bookData.novelSrc;
        if (!new File(bookPath).exists()) {
            return null;
        }
        ChapterList loadedList = ChapterLoader.loadCatalog(bookData.bookId,
                bookData.novelSrc, String.valueOf(bookData.updateTime));
        // Any break out of this block skips the assignment of loadedList, so result stays null
        // unless the rebuild finished without an exception.
        rebuild:
        {
            if (loadedList != null) {
                int count = loadedList.count();
                int totalRead = 0;
                for (int index = 0; index < count; index++) {
                    app.novel.reader.ChapterInfo chapter = loadedList.get(index);
                    // A chapter length of 26214400 or more switches to the rebuild; only the first
                    // such chapter counts, since the rebuild ends the search.
                    if (chapter != null && chapter.length >= 26214400) {
                        // a chapter this large: rebuild the catalog from parts of 4096 characters
                        Context appContext = UbcUtils.getAppContext();
                        OnlineBookInfo currentBook = NovelReaderManager.getInstance().currentBook;
                        if (currentBook == null) {
                            break rebuild;
                        }
                        String filePath = currentBook.novelSrc;
                        File file = new File(filePath);
                        if (!file.exists()) {
                            break rebuild;
                        }
                        ChapterList chapterList = NovelReaderManager.getInstance().getChapters();
                        if (chapterList == null) {
                            break rebuild;
                        }
                        // The manager's own chapter list is cleared and refilled in place, so it
                        // holds the parts afterwards.
                        if (chapterList.count() > 0) {
                            chapterList.clear();
                        }
                        FileInputStream fileStream = null;
                        BufferedInputStream bufferedStream = null;
                        BufferedReader reader = null;
                        try {
                            // An empty file yields one part with id 0 and zero offsets and length.
                            if (file.length() <= 0L) {
                                app.novel.reader.ChapterInfo emptyChapter = new app.novel.reader.ChapterInfo();
                                emptyChapter.chapterId = currentBook.bookId + "_0";
                                emptyChapter.id = 0;
                                emptyChapter.chapterUrl = " ";
                                emptyChapter.contentOffsetStart = 0;
                                emptyChapter.contentOffsetEnd = 0;
                                emptyChapter.length = 0;
                                chapterList.add(emptyChapter);
                            } else {
                                String charset = NovelReaderManager.getInstance().detectCharset(appContext, filePath);
                                fileStream = new FileInputStream(file);
                                bufferedStream = new BufferedInputStream(fileStream);
                                reader = new BufferedReader(new InputStreamReader(bufferedStream, charset));
                                // Example: 10000 characters read as 4096, 4096 and 1808 give part
                                // 0 from 0 to 4096, part 1 from 4096 to 8192 and part 2 from 8192
                                // with length 1808. The last end is totalRead minus one, 9999,
                                // while full parts end at the next start. A file of exactly 8192
                                // characters ends on -1 and adds only the two full parts.
                                char[] buffer = new char[4096];
                                int offset = 0;
                                int partIndex = 0;
                                int read;
                                while ((read = reader.read(buffer)) != -1) {
                                    totalRead += read;
                                    if (read < 4096) {
                                        app.novel.reader.ChapterInfo lastPart = new app.novel.reader.ChapterInfo();
                                        lastPart.chapterId = currentBook.bookId + "_" + partIndex;
                                        lastPart.id = partIndex;
                                        lastPart.chapterUrl = " ";
                                        lastPart.contentOffsetStart = offset;
                                        totalRead--;
                                        lastPart.contentOffsetEnd = totalRead;
                                        lastPart.length = read;
                                        chapterList.add(lastPart);
                                        break;
                                    }
                                    app.novel.reader.ChapterInfo part = new app.novel.reader.ChapterInfo();
                                    part.chapterId = currentBook.bookId + "_" + partIndex;
                                    part.id = partIndex;
                                    part.chapterUrl = " ";
                                    part.contentOffsetStart = offset;
                                    offset += read;
                                    part.contentOffsetEnd = offset;
                                    part.length = read;
                                    chapterList.add(part);
                                    partIndex++;
                                }
                            }
                            result = chapterList;
                        } catch (Exception e) {
                            NovelLog.logException(e);
                        } finally {
                            try {
                                if (fileStream != null) {
                                    fileStream.close();
                                }
                                if (bufferedStream != null) {
                                    bufferedStream.close();
                                }
                                if (reader != null) {
                                    reader.close();
                                }
                            } catch (Exception e) {
                                NovelLog.logException(e);
                            }
                        }
                        break rebuild;
                    }
                }
            }
            result = loadedList;
        }
        return NovelReaderManager.getInstance().buildDownloadTask(String.valueOf(bookData.bookId), result);
    }

    /**
     * Reads one chapter of the current txt book straight from its file. The chapter is located in
     * the manager's chapter list, the reader skips to its start offset, and then reads its length
     * in characters. Any exception is logged and null is returned.
     */
    public ReaderCardData readChapterFromFile(Context context, ReaderCardData chapter) {
        OnlineBookInfo bookData = NovelReaderManager.getInstance().currentBook;
        FileInputStream fileStream = null;
        if (bookData == null) {
            return null;
        }
        NovelReaderManager manager = NovelReaderManager.getInstance();
        ChapterList catalog = manager.chapters;
        app.novel.reader.ChapterInfo txtChapter;
        if (catalog != null) {
            int index;
            if (chapter != null) {
                // The chapter id is matched by suffix first, then by the card's title as a URL. A
                // chapter found by neither, or a null card, falls back to the first entry.
                index = catalog.findIndexBySuffix(chapter.chapterId);
                if (index < 0) {
                    Log.w("ReaderSdkManager",
                            "\u67e5\u627e\u7ae0\u8282id\u5931\u8d25\uff0c\u901a\u8fc7id\u67e5\u627eindex \u4fe1\u606f = "
                                    + chapter.chapterId + "  index = " + index);
                    index = manager.chapters.findIndexByUrl(chapter.chapterTitle);
                }
            } else {
                index = -1;
            }
            txtChapter = manager.chapters.get(index < 0 ? 0 : index);
        } else {
            txtChapter = null;
        }
        BufferedInputStream bufferedStream = null;
        BufferedReader reader = null;
        ReaderCardData result = null;
        try {
            File file = new File(bookData.novelSrc);
            String charset = NovelReaderManager.getInstance().detectCharset(context, bookData.novelSrc);
            fileStream = new FileInputStream(file);
            bufferedStream = new BufferedInputStream(fileStream);
            reader = new BufferedReader(new InputStreamReader(bufferedStream, charset));
            long offset = txtChapter.contentOffsetStart;
            // A short skip or read is only logged; the card is built from the buffer either way.
            if (reader.skip(offset) != offset) {
                Log.d("jdoe", "skip less than offset0");
            }
            int length = txtChapter.length;
            char[] buffer = new char[length];
            if (reader.read(buffer, 0, length) != length) {
                Log.d("jdoe", "Loading length is not equal with the length that we except");
            }
            String text = new String(buffer);
            // Empty text, as from a zero-length part, becomes a single space.
            String content = TextUtils.isEmpty(text) ? " " : text;
            result = new ReaderCardData(chapter.chapterId, chapter.chapterTitle, content, chapter.extra);
            result.actionInfo = chapter.actionInfo;
            // The card's index is the part id from the chapter list, not the index of the
            // requested card.
            result.index = txtChapter.id;
        } catch (Exception e) {
            NovelLog.logException(e);
        } finally {
            try {
                if (fileStream != null) {
                    fileStream.close();
                }
                if (bufferedStream != null) {
                    bufferedStream.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                NovelLog.logException(e);
            }
        }
        return result;
    }

    @Override
    public void onPageShow(final long token, BookInfo book) {
        String filePath = null;
        if (book != null && !TextUtils.isEmpty(book.json)) {
            try {
                final JSONObject srcObj = new JSONObject(book.json);
                if (srcObj.has("file_path")) {
                    filePath = srcObj.getString("file_path");
                }
            } catch (JSONException e) {
                if (DEBUG){
                    Log.d("DataServiceCallbackImpl", "json object", e);
                }
            }
        }
        ReaderManager readerManager = ReaderManager.getInstance(context);
        Object[] args = {filePath};
        readerManager.dispatchPreEvent(token, 0, args);
    }

    /**
     * Resolves a chapter for the reader in this order: error checks, offline files, local txt
     * file, memory cache, then a network content task. Results go to the pre-event dispatcher as event 0
     * with the card, or as event 1 on failure.
     */
    @Override
    public void onChapterLoad(final long token,
                              final BookInfo book,
                              final ReaderChapterGroup catalog,
                              final ReaderCardData pageChapterInfo,
                              boolean fromCache) {
        NovelLog.logDebug("ReaderStart", "s2-3 onLoadOrganizedChapter");
        if (pageChapterInfo != null && book != null) {
            final long gid = NovelUtils.parseBookId(book.bookId);
            // A gid below zero fails with event 1 and no arguments.
            if (gid < 0) {
                ReaderStats.logReadError("-116", "gid < 0 error",
                        gid + "", pageChapterInfo.chapterId);
                ReaderManager readerManager = ReaderManager.getInstance(context);
                Object[] args = new Object[0];
                readerManager.dispatchPreEvent(token, 1, args);
                return;
            }
            // Layout type 3, and books that NovelDownloadManager.isCurrentBook reports, get event
            // 1 with a fixed message, a button text, -1 and 3 instead of content.
            if (pageChapterInfo.layoutType == 3) {
                ReaderManager readerManager = ReaderManager.getInstance(context);
                Object[] args = {"\u56e0\u90e8\u5206\u5185\u5bb9\u4e0d\u7b26\u5408\u56fd\u5bb6\u6cd5\u5f8b\u6cd5\u89c4\u8981\u6c42\uff0c\n \u672c\u7ae0\u8282\u5185\u5bb9\u6682\u65f6\u65e0\u6cd5\u9605\u8bfb; \n \u5c0f\u7f16\u6b63\u5728\u52aa\u529b\u4fee\u590d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u3002",
                        "\u524d\u5f80\u4e0b\u7ae0", -1, 3};
                readerManager.dispatchPreEvent(token, 1, args);
                return;
            }
            if (NovelDownloadManager.isCurrentBook(book.bookId)) {
                ReaderManager readerManager = ReaderManager.getInstance(context);
                Object[] args = {"\u56e0\u90e8\u5206\u5185\u5bb9\u4e0d\u7b26\u5408\u56fd\u5bb6\u6cd5\u5f8b\u6cd5\u89c4\u8981\u6c42\uff0c\n \u672c\u7ae0\u8282\u5185\u5bb9\u6682\u65f6\u65e0\u6cd5\u9605\u8bfb; \n \u5c0f\u7f16\u6b63\u5728\u52aa\u529b\u4fee\u590d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u3002",
                        "\u524d\u5f80\u4e0b\u7ae0", -1, 3};
                readerManager.dispatchPreEvent(token, 1, args);
                return;
            }
            String catalogId = null;
            String chapterId = null;
            String actionInfoChapterUrl = "";
            String actionInfoChapterTitle = "";
            BookInfo2 actionInfo = pageChapterInfo.actionInfo;
            // From the action info, catalogId and bookTitle go into the content request, and
            // chapterTitle and chapterUrl go to the offline file readers.
            if (actionInfo != null) {
                catalogId = actionInfo.catalogId;
                chapterId = actionInfo.bookTitle;
            }
            if (actionInfo != null) {
                actionInfoChapterTitle = actionInfo.chapterTitle;
                actionInfoChapterUrl = actionInfo.chapterUrl;
            }
            // New-format offline books read the chapter file named by the part after the "|" in
            // the chapter id. The id must split into exactly two parts; otherwise the method
            // returns without sending any event.
            boolean isNewFormat = NovelUtils.matchesUrlPattern(pageChapterInfo, book.bookId);
            String logMessage;
            if (isNewFormat) {
                NovelFileUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter", "checkOfflineInNewFormat : " + "true");
                if (TextUtils.isEmpty(chapterId)) {
                    return;
                }
                String[] detailPath = chapterId.split("\\|");
                if (detailPath.length != 2) {
                    return;
                }
                String offLineText = NovelUtils.readFileText(
                        NovelDownloadManager.buildChapterPath(book.bookId, detailPath[1]),
                        actionInfoChapterTitle, book.freeFlag == 0);
                // Null means the file could not be read. A toast is then shown only when this card
                // is the reader's last page, and loading goes on.
                if (offLineText != null) {
                    if (!TextUtils.isEmpty(offLineText) && !offLineText.endsWith("\r\n")) {
                        offLineText += "\r\n";
                    }
                    ReaderCardData offlineChapter = new ReaderCardData(chapterId, pageChapterInfo.chapterTitle, offLineText, pageChapterInfo.extra);
                    offlineChapter.cardFlag = pageChapterInfo.cardFlag;
                    ReaderManager readerManager = ReaderManager.getInstance(context);
                    Object[] args = {offlineChapter};
                    readerManager.dispatchPreEvent(token, 0, args);
                    NovelFileUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter", "loadoffline chapter success : " + pageChapterInfo.chapterTitle);
                } else {
                    if ( context != null && pageChapterInfo.index == ReaderManager.getInstance(context).getPageCount() ) {
                        ToastHelper2.makeText(context, com.example.novelaarmerge.R.string.novel_load_offline_file_error)
                                .show(false);
                    }
                    logMessage = "offline file error";
                    NovelFileUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter", logMessage);
                }
            } else {
                // Otherwise offline files are tried only when isUpdateAvailable allows it, and
                // which folder is read depends on the cache format that exists for the gid.
                if (!NovelUtils.isUpdateAvailable( pageChapterInfo )) {
                    logMessage = "checkOfflineByCatalog : false";
                } else {
                    NovelFileUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter", "checkOfflineByCatalog : " + "true");
                    NovelFileUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter", "NovelSegmentSwitch : useNewFormat");
                    String text;
                    if (NovelUtils.isNewFormatCached(gid)) {
                        NovelFileUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter", "checkOfflineInNewFormat : " + "true");
                        String path = NovelFileUtils.getOfflineDir(gid);
                        // The regex escape matches the "|" character, the same separator as in the
                        // new-format branch; fewer than two parts gives no text.
                        String[] idParts = chapterId == null ? null : chapterId.split("\\u007C");
                        if (idParts == null || idParts.length < 2) {
                            text = null;
                        } else {
                            String splitChapterId = idParts[1];
                            path += File.separator + NovelFileUtils.chapterHashIndex(splitChapterId) + File.separator + splitChapterId + ".txt";
                            text = NovelUtils.readFileText(path, actionInfoChapterTitle, book.freeFlag == 0);
                        }
                    } else if (!NovelUtils.isCatalogCached(gid)) {
                        NovelFileUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter", "checkOfflineInNewFormat : " + "false");
                        String fileName;
                        // The old format finds the download folder through the last label stored
                        // for the action info's file name; an unfinished download gives no text.
                        if (actionInfo == null) {
                            fileName = null;
                        } else {
                            fileName = actionInfo.fileName;
                        }

                        String directory;
                        if (!TextUtils.isEmpty(fileName)) {
                            directory = SearchBoxDownloadDao.getInstance()
                                    .getLastLabel(fileName);
                        } else {
                            directory = "";
                        }
                        if (NovelUtils.isDownloadComplete(directory, fileName)) {
                            NovelFileUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter", "checkOfflineInOldFormat : " + "true");
                            text = NovelUtils.readChapterFileOld(directory, actionInfoChapterTitle, actionInfoChapterUrl, book.freeFlag == 0);
                        } else {
                            NovelFileUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter", "checkOfflineInOldFormat : " + "false");
                            text = null;
                        }
                    } else {
                        NovelFileUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter", "checkOfflineInNewFormat : " + "true");
                        String path = NovelFileUtils.getGidDir(gid);
                        String[] idParts = chapterId == null ? null : chapterId.split("\\u007C");
                        if (idParts == null || idParts.length < 2) {
                            text = null;
                        } else {
                            String splitChapterId = idParts[1];
                            path += File.separator + NovelFileUtils.chapterHashIndex(splitChapterId) + File.separator + splitChapterId + ".txt";
                            text = NovelUtils.readFileText(path, actionInfoChapterTitle, book.freeFlag == 0);
                        }
                    }
                    // Offline text that was found, even empty text, is sent as event 0 and ends
                    // the method.
                    if (text != null) {
                        if (!TextUtils.isEmpty(text) && !text.endsWith("\r\n")) {
                            text += "\r\n";
                        }
                        ReaderCardData offlineChapter = new ReaderCardData(chapterId, pageChapterInfo.chapterTitle, text, pageChapterInfo.extra);
                        offlineChapter.cardFlag = pageChapterInfo.cardFlag;
                        ReaderManager readerManager = ReaderManager.getInstance(context);
                        Object[] args = {offlineChapter};
                        readerManager.dispatchPreEvent(token, 0, args);
                        NovelFileUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter", "loadoffline chapter success : " + pageChapterInfo.chapterTitle);
                        return;
                    }
                    if ( context != null && pageChapterInfo.index == ReaderManager.getInstance(context).getPageCount() ) {
                        ToastHelper2.makeText(context, com.example.novelaarmerge.R.string.novel_load_offline_file_error)
                                .show(false);
                    }
                    logMessage = "offline file error";
                }
                NovelFileUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter", logMessage);
            }

            // Local txt books (type 4) are served from their file; a read failure logs an error
            // and sends event 1.
            if (book.type == 4) {
                final ReaderCardData chapter = readChapterFromFile(context, pageChapterInfo);
                if (chapter == null) {
                    ReaderStats.logReadError("-117", "txt chapter parse error",
                            book.bookId, "");
                    ReaderManager.getInstance(context).dispatchPreEvent(token, 1);
                } else {
                    ReaderManager.getInstance(context).dispatchPreEvent(token, 0, chapter);
                }
                return;
            }

            NovelFileUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter", "load online data");
            AccountHelper.getSession();

            int pageIndex = pageChapterInfo.index;
            boolean autoBuyActivated;
            if (!NovelUtils.isLoggedIn() && TextUtils.equals("1", null)) {
                boolean isFullscreenMode = ReaderManager.getInstance(context).isFullScreen();
                int pageCount = ReaderManager.getInstance(context).getPageCount();
                if (isFullscreenMode && pageIndex - pageCount > 1 || !isFullscreenMode && pageIndex != pageCount) {
                    autoBuyActivated = true;
                } else {
                    autoBuyActivated = false;
                }
            } else {
                autoBuyActivated = false;
            }

            if (autoBuyActivated) {
                if ( DEBUG ) {
                    Log.d("DataServiceCallbackImpl", "Abandon prefech task because autobuy = AUTOBUY_STATUS_ON!");
                }
                ReaderManager readerManager = ReaderManager.getInstance(context);
                Object[] args = new Object[0];
                readerManager.dispatchPreEvent(token, 7, args);
                return;
            }

            // Two memory lookups come before the network. The first is the prefetched chapter
            // under currentCid, used when it is the requested chapter. The second is a cache entry
            // under the action info's bookTitle, whose content is downloaded again from its CDN
            // URL before use. An exception in either one falls through to the network request.
            try {
                HashMap<String, ChapterInfo> cache;
                ChapterInfo cachedChapter;
                ReaderCardData bufferChapter;
                if (!TextUtils.isEmpty(currentCid)
                        && (cache = chapterCache) != null
                        && cache.get(currentCid) != null
                        && currentCid.equals(pageChapterInfo.chapterId)
                        && (cachedChapter = chapterCache.get(currentCid)) != null) {
                    bufferChapter = buildChapterFromCache(currentCid, pageChapterInfo, cachedChapter);
                } else {
                    bufferChapter = null;
                }
                if ( bufferChapter != null ) {
                    ReaderManager readerManager = ReaderManager.getInstance(context);
                    Object[] args = {bufferChapter};
                    readerManager.dispatchPreEvent(token, 0, args);
                    return;
                }

                BookInfo2 actionInfo1 = pageChapterInfo.actionInfo;
                String cid = null;
                if (actionInfo1 != null) {
                    cid = actionInfo1.bookTitle;
                }
                HashMap<String, ChapterInfo> cache1 = chapterCache;
                ChapterInfo chapterInfo = null;
                if (cache1 != null) {
                    chapterInfo = cache1.get(cid);
                }
                if (chapterInfo != null) {
                    String displayText = chapterInfo.getDisplayText();
                    chapterInfo.setContent(AdAuthHelper.downloadContent(chapterInfo.getCdnUrl(), displayText));
                    ReaderCardData cachedChapterData = buildChapterFromCache(cid, pageChapterInfo, chapterInfo);
                    // A card with an empty chapterUrl is not sent, and the network request
                    // follows.
                    if (cachedChapterData != null && !TextUtils.isEmpty(cachedChapterData.chapterUrl)) {
                        ReaderManager readerManager = ReaderManager.getInstance(context);
                        Object[] args = {cachedChapterData};
                        readerManager.dispatchPreEvent(token, 0, args);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            NovelLog.logDebug("ReaderStart", "s2-4 content task start");
            // The request carries the catalog id and cid from the action info. A readMode of 2 is
            // not passed on, and the auto-buy flag comes from the download DAO.
            ChapterContentTask task = new ChapterContentTask(gid, catalogId, chapterId, fromCache);
            final long contentTaskStart = System.currentTimeMillis();
            task.fromAction = "viewcontent";
            final int readMode = book.readMode;
            if (readMode != 2) {
                task.readMode = readMode;
            }
            task.autoBuy = SearchBoxDownloadDao.getInstance().getAutoBuyFlag(gid);
            String directoryId = getDirectoryId(book);
            String cid3 = pageChapterInfo.chapterId;
            String cid4 = null;
            if (pageChapterInfo.actionInfo != null) {
                BookInfo2 b2 = pageChapterInfo.actionInfo;
                String cacheKey = b2.chapterTitle;
                cid4 = b2.bookTitle;
            }

            boolean isLoggedIn = NovelUtils.isLoggedIn();
            // The callback receives this instance, the start time, the book, the token, the login
            // state, the page card and both chapter ids.
            task.callback = new ChapterContentCallback(this, contentTaskStart, book, cid4, gid, token, isLoggedIn, pageChapterInfo, cid3, fromCache);
            final boolean started = task.execute();
            // If the task does not start, event 1 is sent at once.
            if (!started) {
                ReaderStats.logReadError("-127", "content task start fail",
                        gid + "", chapterId);
                ReaderManager readerManager = ReaderManager.getInstance(context);
                Object[] args = new Object[0];
                readerManager.dispatchPreEvent(token, 1, args);
                // After a failed start, the pay-status toast shows at most once per second.
                // freeFlagCheck blocks it until DataCallbackRunnable runs on the main looper 1000
                // ms later. It also shows only on the last page, when cacheKey is not "1" and the
                // book is not offline.
                if (pageChapterInfo.index == ReaderManager.getInstance(context).getPageCount()
                        && !"1".equals(pageChapterInfo.cardFlag)
                        && !NovelDownloadManager.hasLocalCache(book.bookId)
                        && freeFlagCheck) {
                    ToastHelper2.makeText(context, com.example.novelaarmerge.R.string.novel_check_pay_status)
                            .show(false);
                    freeFlagCheck = false;
                    new Handler(Looper.getMainLooper())
                            .postDelayed(new DataCallbackRunnable(this), 1000L);
                }
            }
            return;
        }
        ReaderStats.logReadError("-115", "book null or chapter null error",
                "", "");
        ReaderManager readerManager = ReaderManager.getInstance(context);
        Object[] args = new Object[0];
        readerManager.dispatchPreEvent(token, 1, args);
    }

    /**
     * Builds a card from a cached ChapterInfo under the given cid. Display text, trimmed title and
     * content must all be non-empty, otherwise it returns null. The content is decoded and ends
     * with "\r\n", the extra JSON always says use_native_cache false, and the page card's cardFlag
     * is carried over.
     */
    public static ReaderCardData buildChapterFromCache(String chapterCid, ReaderCardData pageChapterInfo, ChapterInfo chapterInfo) {
        String cacheKey = pageChapterInfo.cardFlag;
        String chapterId = chapterInfo.getDisplayText();
        String chapterTitle = chapterInfo.getTitle();
        String text = chapterInfo.getContent();
        if (!TextUtils.isEmpty(chapterId) && !TextUtils.isEmpty(chapterTitle.trim()) && !TextUtils.isEmpty(text)) {
            String contentStr = NovelUtils.decodeContent(text);
            if (!contentStr.endsWith("\r\n")) {
                contentStr += "\r\n";
            }
            String contentString;
            try {
                JSONObject contentJson = new JSONObject();
                contentJson.put("use_native_cache", false);
                contentJson.put("cid", chapterCid);
                contentJson.put("status_code", String.valueOf(chapterInfo.getStatus()));
                contentString = contentJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                contentString = "";
            }
            ReaderCardData bufferChapter = new ReaderCardData(chapterCid, chapterTitle, contentStr, contentString);
            bufferChapter.cardFlag = cacheKey;
            return bufferChapter;

        }
        return null;
    }

    /**
     * Fetches the first chapter of the current group when its free flag is set and not "0", and
     * records its id in currentCid so onChapterLoad can match the prefetched content.
     * PrefetchCallback gets isPrefetch false when the DAO's online item has a non-zero needNew.
     */
    public static void prefetchNextChapter(long gid) {
        ReaderChapterGroup group = chapterGroup;
        if (group != null && group.size() != 0) {
            ChapterBase chapterBase = null;
            try {
                // If getChapter throws, the exception is printed and nothing is fetched.
                chapterBase = chapterGroup.getChapter(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (chapterBase != null && !TextUtils.isEmpty(chapterBase.free) &&
                        !chapterBase.free.equals("0")) {
                boolean isPrefetch = true;
                OnlineBookInfo itemInfo = SearchBoxDownloadDao.getInstance().getOnlineItemById(gid);
                if (itemInfo != null && itemInfo.needNew != 0) {
                    isPrefetch = false;
                }
                String cid = chapterBase.chapterId;
                currentCid = cid;
                ChapterContentTask task = new ChapterContentTask(gid, null, cid, false);
                task.fromAction = "viewcontent";
                task.callback = new PrefetchCallback(cid, isPrefetch);
                if ( isPrefetch ) {
                    task.execute();
                } else {
                    task.execute();
                }
            }
        }
    }

    /**
     * Returns the volume's chapterId trimmed, or an empty string for a null volume or an empty id.
     */
    public final String getTrimmedCid(VolumeInfo volumeInfo) {
        if (volumeInfo != null) {
            String cid = volumeInfo.chapterId;
            if (!TextUtils.isEmpty(cid)) {
                return cid.trim();
            }
        }
        return "";
    }

    /**
     * Same as getTrimmedCid, for the chapterTitle field.
     */
    public final String getTrimmedIndex(VolumeInfo volumeInfo) {
        if (volumeInfo != null) {
            String index = volumeInfo.chapterTitle;
            if (!TextUtils.isEmpty(index)) {
                return index.trim();
            }
        }
        return "";
    }

    /**
     * Requests the source list for the rendered chapter. Failures go to the post-event dispatcher, not
     * the pre-event one, as event 1.
     */
    @Override
    public void onPageRendered(final long token, final BookInfo book, ReaderChapterGroup catalog, final ReaderCardData readerCardData) {
        if ( readerCardData != null && book != null ) {
            // A gid below zero, a null card or book, or a task that does not start all post event
            // 1.
            final long gid = NovelUtils.parseBookId(book.bookId);
            if ( gid < 0 ) {
                ReaderManager readerManager = ReaderManager.getInstance(context);
                Object[] args = new Object[0];
                readerManager.dispatchPostEvent(token, 1, args);
                return;
            }

            String cid = readerCardData.chapterId;
            String index = readerCardData.chapterTitle;
            // The card's chapterTitle is sent as the index and its chapterId as the cid, and
            // ResourceListCallback also receives the task itself.
            NovelSourceListTask task = new NovelSourceListTask(gid, index, cid);
            task.callback = new ResourceListCallback(this, token, task);
            final boolean started = task.execute();
            if (!started) {
                ReaderManager readerManager = ReaderManager.getInstance(context);
                Object[] args = new Object[0];
                readerManager.dispatchPostEvent(token, 1, args);
            }
            return;
        }
        ReaderManager readerManager = ReaderManager.getInstance(context);
        Object[] args = new Object[0];
        readerManager.dispatchPostEvent(token, 1, args);
    }

    @Override
    public void onChapterPrepare(final long token, final BookInfo book, final ReaderChapterGroup catalog) {
        if (book == null) {
            ReaderStats.logReadError("-128", "book null error", "", "");
            ReaderManager readerManager = ReaderManager.getInstance(context);
            Object[] args = new Object[0];
            readerManager.dispatchPreEvent(token, 1, args);
            return;
        }
        final long gid = NovelUtils.parseBookId(book.bookId);
        // Only a locked catalog is handled; a missing or unlocked one fails with the same log code
        // as a bad gid.
        if (gid < 0 || catalog == null || !catalog.locked) {
            ReaderStats.logReadError("-129", "gid < 0 error", gid + "", "");
            ReaderManager readerManager = ReaderManager.getInstance(context);
            Object[] args = new Object[0];
            readerManager.dispatchPreEvent(token, 1, args);
            return;
        }
        NovelBookInfo novelBook = new NovelBookInfo(null, null, -1, null, null);
        novelBook.fromJson(book.json);
        final String catalogId = novelBook.mDirectoryId;
        // groupTitle may hold JSON with a cid field: {"cid":"42"} gives 42, and when no cid can be
        // read the raw groupTitle is used as the cid.
        String cid = catalog.groupTitle;
        if (!TextUtils.isEmpty(cid)) {
            cid = NovelUtils.getJsonString(cid, "cid");
            if (TextUtils.isEmpty(cid)) {
                cid = catalog.groupTitle;
            }
        }
        final String cid2 = cid;
        if (TextUtils.isEmpty(cid2)) {
            ReaderStats.logReadError("-130", "lastcid null error", gid + "", cid2);
            ReaderManager readerManager = ReaderManager.getInstance(context);
            Object[] args = new Object[0];
            readerManager.dispatchPreEvent(token, 1, args);
            return;
        }
        ChapterInfoTask task = new ChapterInfoTask(gid, catalogId);
        final long requestStart = System.currentTimeMillis();
        task.callback = new LastChapterCallback(this, requestStart, book, token, catalogId, cid2);
        if (!TextUtils.isEmpty(cid2)) {
            task.chapterId = cid2;
        }
        final boolean started = task.execute();
        if (!started) {
            ReaderStats.logReadError("-134", "start net task error in chapter", gid + "", "");
            ReaderManager readerManager = ReaderManager.getInstance(context);
            Object[] args = new Object[0];
            readerManager.dispatchPreEvent(token, 1, args);
        }
    }

    /**
     * Sets the toast gate on the given instance and returns the value that was set.
     */
    public static boolean setFreeFlagCheck(DataServiceCallbackImpl impl, boolean freeFlagCheck) {
        impl.freeFlagCheck = freeFlagCheck;
        return freeFlagCheck;
    }

    /**
     * Static access to the instance method getTrimmedIndex.
     */
    public static String accessTrimmedIndex(DataServiceCallbackImpl impl, VolumeInfo volumeInfo) {
        return impl.getTrimmedIndex(volumeInfo);
    }

    /**
     * Static access to the instance method getTrimmedCid.
     */
    public static String accessTrimmedCid(DataServiceCallbackImpl impl, VolumeInfo volumeInfo) {
        return impl.getTrimmedCid(volumeInfo);
    }

    /**
     * Returns its argument unchanged.
     */
    public static boolean returnFlag(boolean flag) {
        return flag;
    }

    public static Context getContext(DataServiceCallbackImpl impl) {
        return impl.context;
    }

    /**
     * Replaces the shared catalog and returns it, so a caller can assign and use it in one
     * expression.
     */
    public static ReaderChapterGroup setChapterGroup(ReaderChapterGroup group) {
        chapterGroup = group;
        return group;
    }

    /**
     * Replaces each run of "\r" and "\n" characters with one "\r\n" and ensures a trailing "\r\n",
     * so blank lines collapse. Example: "a\n\n\rb" becomes "a\r\nb\r\n". Null or empty input is
     * returned as it is.
     */
    public static String normalizeLineBreaks(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String normalized = text.replaceAll("[\\r\\n]+", "\r\n");
        return !normalized.endsWith("\r\n") ? normalized + "\r\n" : normalized;
    }

    /**
     * Static access to the instance method loadContent, with the same arguments and result.
     */
    public static boolean accessLoadContent(DataServiceCallbackImpl impl, BookInfo book, ChapterInfo chapterInfo,
            ReaderCardData pageChapter, long gid, boolean fromPrefetch, long token) {
        return impl.loadContent(book, chapterInfo, pageChapter, gid, fromPrefetch, token);
    }

    @Override
    public void onPageHide(final long token, BookInfo book) {
        LastPageHelper.onReadOver(token, book);
    }

    @Override
    public void onChapterEnd(long token) {
        currentBookId = token;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** The data the reader last reported changed, by its key (relative path). */
    public static final java.util.Map<String, String> changedData = new java.util.concurrent.ConcurrentHashMap<String, String>();

    /**
     * Stores data under relpath in changedData, replacing any earlier value; a null key or value
     * is skipped because ConcurrentHashMap rejects nulls.
     */
    public static void onDataChanged(Context context, String relpath, String data, int index) {
        if (relpath != null && data != null) {
            changedData.put(relpath, data);
        }
    }
}
