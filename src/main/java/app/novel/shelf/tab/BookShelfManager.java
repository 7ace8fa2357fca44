/*
 * Keeps the novel bookshelf's in-memory state in one lazily created shared instance. It builds the
 * shelf list by merging three sources into one entry per book id: download records, local book
 * entries and visible offline downloads. It also tracks per-book recommendation flags, update-time
 * snapshots, download speed samples, tags and the current multi-selection. sortShelfBooks calls
 * fetchShelfItems, which reuses the cached bookList until the download DAO's dirty flag is set,
 * then rebuilds it through toBookShelfItem, buildLocalBookItems and loadOfflineBooks, with
 * mergeBooksById settling books that share an id. Recommendation state sits in the recommend_state
 * preferences behind recommendStateCache, and temporary free-reading times sit in temp_free_books.
 * Tip methods show nothing unless isReaderEnabled passes.
 */
package app.novel.shelf.tab;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.book.BookItem;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import app.reader.ReaderManager;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.browser.kernel.ReaderUtils;
import app.download.provider.DownloadContract;
import app.download.provider.UrlCodec;
import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.detail.NovelLog;
import app.novel.detail.ReaderItemBase;
import app.novel.reader.bottom.VipToastView;
import app.book.db.NewTipAlertStore;
import app.book.db.SearchBoxDownloadDao;
import app.novel.shelfgroup.ui.ShelfItem;
import app.novel.reader.NovelAdHelper;
import app.novel.reader.NovelFileUtils;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtils;
import ad.response.AbstractNovelModel;
import ad.response.OfflineUrlRecord;
import ad.response.OnlineBookInfo;
import ad.response.WelfareData;
import app.novel.task.BookShelfSync;
import app.core.novel.feature.task.base.NovelBaseTask;
import shelf.adapter.ShelfGridAdapter;
import app.novel.toast.ToastHelper;
import app.novel.toast.ToastHelper2;
import app.novel.toast.ToastUtils2;
import app.anim.layer.AdViewFactory;
import app.novel.launch.NovelLauncher;
import app.novel.launch.NovelOpenListener;
import app.ad.inner.components.size.SizeFormatter;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.core.ad.hypertext.shelf.data.tts.prefs.SharedPrefsWrapper;
import app.provider.util.StringUtils2;

/**
 * Instance state belongs to the object from getInstance, but speed samples, tags, the selection
 * and the ready-made comparators are static, so they are shared and outlive resetInstance.
 */
public class BookShelfManager {

    /**
     * Returned by getSourceTag and used as the log tag when loadFreeBookInfo fails.
     */
    public static final String SOURCE_TAG = "q";

    /**
     * Cache rebuilt by fetchShelfItems and filtered by removeBooks; null until the first fetch,
     * and an empty list is treated as a cache miss.
     */
    public List<NovelBookShelfItemInfo> bookList;
    /**
     * Only removeBooks pushes items into this adapter here; nothing in this class assigns it, so
     * it stays null unless set from outside.
     */
    public ShelfGridAdapter adapter;
    public static ReaderItemBase bookStore;

    /**
     * The visible download records read by the latest loadOfflineBooks call, replaced on every
     * call even when empty; getBookTitleById searches it.
     */
    public ArrayList<OfflineUrlRecord> offlineBooks;


    /**
     * Last non-zero speed text per book id, so formatDownloadSpeed can keep showing a speed while
     * a sample comes out as zero or the state is 193.
     */
    public static LongSparseArray<String> speedTexts = null;

    /**
     * The recommended part of the last sortShelfBooks result, in the order those books had in
     * bookList.
     */
    public List<NovelBookShelfItemInfo> recommendedBooks;
    /**
     * Set to true by loadOfflineBooks for every record except a finished one whose segment is not
     * recently active; nothing here sets it back to false.
     */
    public boolean hasDownloadJobs = false;
    
    /**
     * Book id mapped to its update time as a decimal string. loadOfflineBooks, toBookShelfItem and
     * isSegmentNameChanged fill it, and markTipShown consumes and removes entries.
     */
    public HashMap<Long, String> updateTimeSnapshots;
    
    /**
     * Filled by setPendingRecord, whose timestamp field receives a book id and whose title
     * receives the book name.
     */
    public ShelfItemInfo pendingRecord;
    

    /**
     * Cached result of loadBookConfig; while the device is online it is returned without being
     * reloaded once it is non-null.
     */
    public WelfareData config;

    /**
     * Keys are book ids as decimal strings. It is created lazily by whichever recommendation
     * method runs first, and it is a concurrent map so lookups and writes from different threads
     * do not corrupt it.
     */
    public ConcurrentHashMap<String, Boolean> recommendStateCache = null;

    /**
     * Orders the non-recommended books in sortShelfBooks; it is typed on ShelfItem, which is why
     * that method sorts a raw list.
     */
    public Comparator<ShelfItem> comparator = new MaxTimeComparator(this);
    
    public static BookShelfManager instance;
    /**
     * The instance is created on the first call under the class lock. The inner null check stops a
     * second thread that waited on the lock from creating another instance.
     */
    public static BookShelfManager getInstance(){
        if (instance == null) {
            synchronized (BookShelfManager.class) {
                if (instance == null) {
                    instance = new BookShelfManager();
                }
            }
        }
        return instance;
    }
    
    public static String getSourceTag(){
        return SOURCE_TAG;
    }

    /**
     * Clears only the static reference, so the next getInstance call builds a fresh manager with
     * an empty cache. The static maps and the selection are kept.
     */
    public void resetInstance() {
        instance = null;
    }

    /**
     * Splits the fetched list into recommended and other books, sorts only the others with
     * comparator, then appends the recommended ones unsorted. For example, [A(rec), B, C] comes
     * back as sort(B, C) followed by A.
     */
    public List<NovelBookShelfItemInfo> sortShelfBooks(Context context) {
        fetchShelfItems(context);
        List<NovelBookShelfItemInfo> recommendBooks = new ArrayList<NovelBookShelfItemInfo>();
        List fbookList = new ArrayList();
        for (NovelBookShelfItemInfo shelfItem : bookList) {
            if (isBookRecommended(shelfItem.mGid)) {
                recommendBooks.add(shelfItem);
            } else {
                fbookList.add(shelfItem);
            }
        }
        Collections.sort(fbookList, comparator);
        // Recommended books always end up after the sorted part, whatever the comparator would say
        // about them.
        fbookList.addAll(recommendBooks);

        // Replaced on every call, so it mirrors the tail of the list just returned.
        recommendedBooks = recommendBooks;
        return fbookList;
    }

    public List<NovelBookShelfItemInfo> fetchShelfItems(Context context) {
        // The cached list is reused only when the DAO is not dirty and the list is non-empty; an
        // empty shelf is therefore re-read from the database on every call.
        if (!SearchBoxDownloadDao.getInstance().dirty && bookList != null
                && bookList.size() > 0) {
            return bookList;
        }
        ArrayList<NovelBookShelfItemInfo> fbookList = new ArrayList<NovelBookShelfItemInfo>();
        try {
            // All three sources are read before merging. The merge order used below is normal,
            // then local, then offline, so on equal priority an entry that is already in the map
            // stays unless the sign rule in mergeBooksById swaps it.
            ArrayList<NovelBookShelfItemInfo> offlines = loadOfflineBooks(context);
            ArrayList<NovelBookShelfItemInfo> localBooks = buildLocalBookItems(context);
            ArrayList<NovelBookShelfItemInfo> normalBooks = null;

            List<AbstractNovelModel> models = SearchBoxDownloadDao.getInstance().listAllItems();
            
            if (!models.isEmpty()) {
                normalBooks = new ArrayList<NovelBookShelfItemInfo>();
                for (AbstractNovelModel book : models) {
                    // Conversion happens before the "del" filter, so excluded models still leave
                    // an update-time snapshot behind.
                    NovelBookShelfItemInfo bookItem = toBookShelfItem(book);
                    if (!TextUtils.equals(book.chapterUrl, "del")) {
                        normalBooks.add(bookItem);
                    }
                }
            }

            // Each merge adds to the same map and may queue a cleanup task for ids that lost a
            // tie.
            HashMap<Long, NovelBookShelfItemInfo> map = new HashMap<>(); // merge
            if (normalBooks != null && normalBooks.size() > 0) {
                map = mergeBooksById(map, normalBooks);
            }
            if (localBooks.size() > 0) {
                map = mergeBooksById(map, localBooks);
            }
            if (offlines.size() > 0) {
                map = mergeBooksById(map, offlines);
            }
            for (Map.Entry<Long, NovelBookShelfItemInfo> entry : map.entrySet()) {
                NovelBookShelfItemInfo bookInfo = entry.getValue();
                // Drops entries whose title fails isImageUrlInvalid. The HashMap iteration order
                // carries no meaning, so ordering is left to sortShelfBooks.
                if (bookInfo != null && !isImageUrlInvalid(bookInfo)) {
                    fbookList.add(entry.getValue());
                }
            }
        } catch (Throwable throwable) {
            // Any failure is swallowed. Because items are only copied at the very end, an early
            // failure leaves the shelf empty, and the empty list forces a re-read on the next
            // call.
            throwable.printStackTrace();
        }
        bookList = fbookList;
        // The dirty flag is cleared even after a failure, so the next rebuild depends on the
        // non-empty check above or on another write marking the DAO dirty.
        SearchBoxDownloadDao.getInstance().dirty = false;

        return bookList;
    }

    /**
     * Adds shelfItems to map in place and returns the same map, keeping one entry per book id. For
     * a duplicate, the higher priority wins, and if either priority is -1 the existing entry
     * stays. On equal priority the new item replaces the old only when the old download id is
     * negative and the new one positive. For example, existing priority 0 with download id 5
     * against a new item with priority 1 and id 9: the new item wins and 5 is recorded for
     * deletion.
     */
    public final HashMap<Long, NovelBookShelfItemInfo> mergeBooksById(
            HashMap<Long, NovelBookShelfItemInfo> map,
            ArrayList<NovelBookShelfItemInfo> shelfItems) {
        HashMap<Long, Long> delGids = null;
        for (NovelBookShelfItemInfo item : shelfItems) {
            final long bookId = item.mGid;
            if (!map.containsKey(bookId)) {
                map.put(bookId, item);
            } else {
                if (delGids == null) {
                    delGids = new HashMap<Long, Long>();
                }
                // Defaults to the incoming item's download id, which is what gets deleted whenever
                // the existing entry is kept.
                long delId = item.mDownloadId;
                int i = 0;
                // Compares the existing entry's priority with the incoming one. loadOfflineBooks
                // passes 0 to 3 depending on the download state, and the other builders pass 0.
                int priority = map.get(bookId).priority;
                int priority1 = item.priority;
                if (priority == -1 || priority1 == -1) {
                    i = -2;
                } else if (priority > priority1) {
                    i = 1;
                } else if (priority < priority1) {
                    i = -1;
                }

                // -1: 新条目替换已有条目；0: 优先级相同，按下载id正负决定；其余保留已有条目
                switch (i) {
                    case -1:
                        delId = map.get(bookId).mDownloadId;
                        map.remove(bookId);
                        map.put(bookId, item);
                        break;

                    case 0:
                        long gid1 = map.get(bookId).mDownloadId;
                        long gid2 = item.mDownloadId;

                        int flag = 0;

                        // Only a sign difference decides. Two positive or two negative download
                        // ids leave flag at 0, and the existing entry is kept.
                        if (gid1 > 0 && gid2 < 0) {
                            flag = 1;
                        } else if (gid1 < 0 && gid2 > 0) {
                            flag = -1;
                        }

                        if (flag == -1) {
                            delId = map.get(bookId).mDownloadId;
                            map.remove(bookId);
                            map.put(bookId, item);
                        }
                        break;

                    default:
                        break;
                }
                // Keyed by book id, so if three items share an id only the last dropped download
                // id is remembered for cleanup.
                delGids.put(bookId, delId);
            }
        }

        if (delGids != null && !delGids.isEmpty() && delGids.keySet().iterator().hasNext()) {
            // Cleanup of the losing download rows runs as a submitted task named
            // "delSameGidNovelItems", not inline, so the merge result is returned before those
            // rows are removed.
            CursorCloser.submitTask(new DownloadCleanupTask(this, delGids), "delSameGidNovelItems", 1);
        }
        return map;
    }

    

    

    /**
     * load books from offline db
     */
    public final ArrayList<NovelBookShelfItemInfo> loadOfflineBooks(Context context) {
        NovelFileUtils.logDiff(
                "NovelBookShelfTab", "getOfflineDatasFromDb",
                "input offlineBookInfo into NovelBookShelfItemInfo");
        // The record list is also stored in offlineBooks, so getBookTitleById sees exactly what
        // this call read.
        ArrayList<OfflineUrlRecord> bookInfos = SearchBoxDownloadDao.getInstance()
                .getVisibleDownloads();
        offlineBooks = bookInfos;
        ArrayList<NovelBookShelfItemInfo> datas = new ArrayList<NovelBookShelfItemInfo>();

        if (bookInfos.size() == 0) {
            return datas;
        }
        for (Iterator<OfflineUrlRecord> iterator = bookInfos.iterator(); iterator.hasNext();) {
            OfflineUrlRecord downloadInfo = iterator.next();
            String mName = downloadInfo.bookName;
            // The url is encoded before it goes into the item, matching the encoding used by the
            // other two item builders.
            String url = UrlCodec.encode(downloadInfo.url);
            long downloadId = downloadInfo.bookId;
            long expireTime = downloadInfo.expireTime;
            long fetchTime = downloadInfo.fetchTime;
            int isOnline = downloadInfo.status;
            int count = downloadInfo.chapterCount;
            long updateTime = downloadInfo.updateTime;
            String percent = AdViewFactory.formatPercent(0.0D);
            long syncTime = downloadInfo.syncTime;
            long totalSize = downloadInfo.totalSize;
            // A zero total size skips the division and keeps the zero-percent text. Otherwise, for
            // example, 50 of 200 bytes passes 0.25 to formatPercent.
            if (totalSize != 0L) {
                percent = AdViewFactory
                        .formatPercent((double) downloadInfo.downloadedSize / totalSize);
            }

            int i;
            try {
                // Whatever text formatPercent produced is parsed as the integer progress; text
                // that is not a plain integer falls back to 0.
                i = Integer.parseInt(percent);
            } catch (NumberFormatException e) {
                if (UbcUtils.DEBUG) {
                    e.printStackTrace();
                }
                i = 0;
            }

            // Snapshots are taken only for non-zero update times, so markTipShown and
            // isSegmentNameChanged ignore books without one.
            if (downloadInfo.updateTime != 0L) {
                if (updateTimeSnapshots == null) {
                    updateTimeSnapshots = new HashMap<Long, String>();
                }
                updateTimeSnapshots.put(downloadId,
                        StringUtils2.appendLong(new StringBuilder(), downloadInfo.updateTime, ""));
            }
            
            NovelFileUtils.logDiff(
                    "NovelBookShelfTab", "getOfflineDatasFromDb",
                    StringUtils2.newBuilder("book ").append(downloadInfo.url).append(" status ")
                            .append(downloadInfo.downloadState)
                            .append("seg status ").append(downloadInfo.segmentStatus)
                            .append(" mHasDownloadJobs ").append(hasDownloadJobs).toString());
            NovelBookShelfItemInfo info;
            // Each download state chooses the item's status text, speed text, progress and the
            // priority argument (1, 0, 2 or 3) that mergeBooksById later compares against other
            // sources.
            switch (downloadInfo.downloadState) {
                case 190: {
                    hasDownloadJobs = true;
                    String s3 = app.anim.layer.util.AdTarget.formatUpdateTime(context, updateTime);
                    // State 190 asks for speed with status 192, so a zero sample shows as zero
                    // instead of reusing the last remembered speed.
                    String s4 = formatDownloadSpeed(downloadInfo.bookId,
                            downloadInfo.downloadedSize, 192);
                    info = new NovelBookShelfItemInfo(mName, url, null, s3,
                            s4, false, downloadId, expireTime, fetchTime,
                            1, false, i, count, syncTime);
                    info.mDowning = true;
                    break;
                }
                case 200: {
                    int segmentStatus = downloadInfo.segmentStatus;
                    boolean segmentInterrupt = false;
                    // Segment states 1 to 3 count as still being processed only within 15000 ms of
                    // segmentTime. Past that window the record is shown as finished and the
                    // segment is marked interrupted below.
                    if (segmentStatus == 3 || segmentStatus == 1 || segmentStatus == 2) {
                        if (System.currentTimeMillis()
                                - downloadInfo.segmentTime < 15000L) {
                            hasDownloadJobs = true;
                            String s1 = context.getResources().getString(
                                    R.string.novel_processing);
                            info = new NovelBookShelfItemInfo(
                                    mName,
                                    url,
                                    null,
                                    s1,
                                    null,
                                    false,
                                    downloadId,
                                    expireTime,
                                    fetchTime,
                                    0,
                                    false, i, count, syncTime);
                            info.mDowning = false;
                            break;
                        }
                        NovelFileUtils.logDiff(
                                "NovelBookShelfTab", "",
                                "segmentInterrupt " + true);
                        segmentInterrupt = true;
                    }
                    String ad = downloadInfo.description;
                    // A null description is replaced by the "no data" string from the application
                    // context.
                    if (ad == null) {
                        ad = UbcUtils.getAppContext().getString(R.string.novel_have_no_data);
                    }
                    String s3 = app.anim.layer.util.AdTarget.formatUpdateTime(context, updateTime * 1000L);
                    // A finished item carries the online flag when status is 1, an expiry flag
                    // when expireTime is zero or more, and progress -1.
                    info = new NovelBookShelfItemInfo(
                            mName,
                            url,
                            ad,
                            s3,
                            null,
                            isOnline == 1,
                            downloadId,
                            expireTime,
                            fetchTime,
                            0,
                            expireTime >= 0L, -1, count, syncTime);
                    // Marking the DAO dirty makes the next fetchShelfItems rebuild the list. The
                    // update then sets the row's extra_info column to a JSON holding only
                    // segment_status 4 and the current time, so anything else in that column is
                    // overwritten.
                    if (segmentInterrupt) {
                        // 分段下载被中断，将分段状态标记为失败
                        SearchBoxDownloadDao dao = SearchBoxDownloadDao.getInstance();
                        long segmentDownloadId = info.mDownloadId;
                        dao.dirty = true;
                        NovelFileUtils.logDiff("SearchboxDownloadManager", "setSegmentStatus",
                                StringUtils2.newBuilder("setSegmentStatus time ")
                                        .append(System.currentTimeMillis()).append(" thread ")
                                        .append(Thread.currentThread().getId()).append(" , downloadid ")
                                        .append(segmentDownloadId).append(" status ").append(4).toString());
                        ContentValues values = new ContentValues();
                        JSONObject extra = new JSONObject();
                        try {
                            extra.put("segment_status", 4);
                            extra.put("status_timestamp", System.currentTimeMillis());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        values.put("extra_info", extra.toString());
                        UbcUtils.getAppContext().getContentResolver().update(DownloadContract.CONTENT_URI,
                                values, "_id = ?", new String[]{String.valueOf(segmentDownloadId)});
                    }
                    break;
                }
                case 192: {
                    hasDownloadJobs = true;
                    // The progress text is the parsed integer followed by the percent string, for
                    // example 25 followed by novel_percent.
                    String s3 = i + context.getResources().getString(R.string.novel_percent);
                    String speed = formatDownloadSpeed(downloadInfo.bookId,
                            downloadInfo.downloadedSize, 192);
                    info = new NovelBookShelfItemInfo(mName, url, null, s3,
                            speed, false, downloadId, expireTime, fetchTime,
                            1, false, i, count, syncTime);
                    info.mDowning = true;
                    break;
                }
                case 193: {
                    hasDownloadJobs = true;
                    String s3 = app.anim.layer.util.AdTarget.formatUpdateTime(context, updateTime * 1000L);
                    // Passing 193 makes formatDownloadSpeed keep showing the last non-zero speed
                    // instead of a fresh sample; states 194 to 196 and the default branch do the
                    // same.
                    String s4 = formatDownloadSpeed(downloadInfo.bookId,
                            downloadInfo.downloadedSize, 193);
                    info = new NovelBookShelfItemInfo(mName, url, null, s3,
                            s4, false, downloadId, expireTime, fetchTime,
                            2, false, i, count, syncTime);
                    info.mDowning = true;
                    break;
                }
                case 194:
                case 195:
                case 196: {
                    hasDownloadJobs = true;
                    String s3 = app.anim.layer.util.AdTarget.formatUpdateTime(context, updateTime * 1000L);
                    String s4 = formatDownloadSpeed(downloadInfo.bookId,
                            downloadInfo.downloadedSize, 193);
                    info = new NovelBookShelfItemInfo(mName, url, null, s3,
                            s4, false, downloadId, expireTime, fetchTime,
                            2, false, i, count, syncTime);
                    info.mDowning = true;
                    break;
                }
                // Any other state is shown as downloading with priority 3, the highest used here,
                // so it wins every priority comparison in mergeBooksById.
                default: {
                    hasDownloadJobs = true;
                    String s1 = app.anim.layer.util.AdTarget.formatUpdateTime(context, updateTime);
                    String s4_2 = formatDownloadSpeed(downloadInfo.bookId,
                            downloadInfo.downloadedSize, 193);
                    info = new NovelBookShelfItemInfo(mName, url, null, s1,
                            s4_2, false, downloadId, expireTime, fetchTime,
                            3, false, -1, count, syncTime);
                    info.mDowning = true;
                    break;
                }
            }
            info.extraIds = downloadInfo.extraIds;
            // Records whose item id is zero or negative are left off the shelf.
            if (info.mGid > 0L) {
                datas.add(info);
            }
        }

        return datas;
    }

    public NovelBookShelfItemInfo toBookShelfItem(
            AbstractNovelModel bookInfo) {
        // Records the update time snapshot exactly as loadOfflineBooks does, so markTipShown works
        // for online books too.
        if (bookInfo.updateTime != 0L) {
            if (updateTimeSnapshots == null) {
                updateTimeSnapshots = new HashMap<Long, String>();
            }
            updateTimeSnapshots.put(bookInfo.bookId,
                    StringUtils2.appendLong(new StringBuilder(), bookInfo.updateTime, ""));
        }
        // Online books get ".txt" appended to the encoded url, priority 0, progress -1, and an
        // expiry flag only for an expireTime strictly above zero.
        NovelBookShelfItemInfo bookItem = new NovelBookShelfItemInfo(
                bookInfo.bookName, UrlCodec.encode(bookInfo.url) + ".txt",
                bookInfo.description, null, null,
                bookInfo.status == 1, bookInfo.bookId,
                bookInfo.expireTime,
                bookInfo.fetchTime,
                0, bookInfo.expireTime > 0L,
                -1, bookInfo.chapterCount, bookInfo.syncTime);
        bookItem.updateNote = bookInfo.updateNote;
        // The cast requires the model to be an OnlineBookInfo; any other subtype throws here, and
        // fetchShelfItems catches it.
        String novelSrc = ((OnlineBookInfo) bookInfo).novelSrc;
        bookItem.extraIds = bookInfo.extraIds;
        return bookItem;
    }

    /**
     * whether the book's imageUrl (its extra1 JSON, which the item keeps in title) is empty or the
     * text "null"
     */
    public final boolean isImageUrlInvalid(NovelBookShelfItemInfo bookInfo) {
        // TextUtils.isEmpty is checked first, so a null title returns true before equals could be
        // called on it.
        return TextUtils.isEmpty(bookInfo.title) || bookInfo.title.equals("null");
    }

    public WelfareData loadBookConfig(Context context) {
        WelfareData config = null;
        // Offline, the stored string is parsed again and replaces this.config, even with null, so
        // a stale object is not kept when the stored data is gone or unreadable.
        if (!CursorCloser.isNetworkConnected(UbcUtils.getAppContext())) {
            WelfareData cachedConfig;
            try {
                String configStr = NovelUtils.getSignInLink();
                if (!TextUtils.isEmpty(configStr)) {
                    cachedConfig = WelfareData.fromJson(new JSONObject(configStr));
                } else {
                    cachedConfig = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                cachedConfig = null;
            }
            this.config = cachedConfig;
        }

        // When nothing usable is cached, the same stored string is parsed once more. Parse errors
        // are printed and leave the field null, so later calls retry.
        if (this.config == null) {
            try {
                String configStr = NovelUtils.getSignInLink();
                if (!TextUtils.isEmpty(configStr)) {
                    config = WelfareData.fromJson(new JSONObject(configStr));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.config = config;
        }
        return this.config;
    }

    public void markTipShown(Context context, long bookId) {
        
        // Turns the book's recorded update time into a hashed key and adds it to the tip store.
        // The snapshot is then removed, so repeat calls do nothing until a new snapshot is
        // recorded.
        if (updateTimeSnapshots != null && updateTimeSnapshots.size() > 0) {
            if (updateTimeSnapshots.containsKey(bookId)) {
                String key = NovelPrefs.buildHashedPrefKey(StringUtils2.concatLong(bookId,""),
                        updateTimeSnapshots.get(bookId));
                NewTipAlertStore.getInstance().addTipKey(key);
                updateTimeSnapshots.remove(bookId);
            }
        }
    }

    public boolean isSegmentNameChanged(AbstractNovelModel item) {
        // Returns true only when an earlier snapshot exists and differs from the current update
        // time. The first sighting just records it; for example, a stored "100" against 120 stores
        // "120" and returns true, and the next call with 120 returns false.
        if (item == null) {
            return false;
        }
        if (item.updateTime == 0) {
            return false;
        }
        if (updateTimeSnapshots == null) {
            updateTimeSnapshots = new HashMap<Long, String>();
        }
        String type = updateTimeSnapshots.get(item.bookId);
        String time = StringUtils2.appendLong(new StringBuilder(), item.updateTime, "");
        if (TextUtils.isEmpty(type)) {
            updateTimeSnapshots.put(item.bookId, time);
            return false;
        } else if (type.equals(time)) {
            return false;
        }
        updateTimeSnapshots.put(item.bookId, time);
        return true;
    }

    /**************************************shelf ui**************************************************/
    public NovelBookShelfItemInfo buildShelfItem(OnlineBookInfo info, Map<String, String> bookTypes) {
        // Returns null for null input. The isSegmentNameChanged call is made for its side effect
        // of refreshing the snapshot; its result is not used.
        Context context = UbcUtils.getAppContext();
        String s2 = null;
        if(info == null) {
            return null;
        }
        int bookType = info.bookType;
        float mGrade = info.rating;
        long updateNote = info.updateTime;
        isSegmentNameChanged(info);
        // Only book type 1 gets the relative update text, computed as now minus updateTime scaled
        // by 1000.
        if(1 == bookType) {
            s2 = app.anim.layer.util.AdTarget.formatUpdateTime(context, System.currentTimeMillis() - info.updateTime * 1000L);
        }

        boolean empty = TextUtils.isEmpty(s2);
        String s3 = "";
        // Takes the type from the supplied map when one is given, so buildLocalBookItems reads the
        // stored map once rather than once per book.
        String type = bookTypes == null
                ? NovelPrefs.getBookType("" + info.gid)
                : bookTypes.get(String.valueOf(info.gid));
        // Books typed "pirated" also get the update text, unless their book type is 3.
        if(empty && "pirated".equals(type) && 3 != bookType) {
            s2 = app.anim.layer.util.AdTarget.formatUpdateTime(context, System.currentTimeMillis() - info.updateTime * 1000L);
        }

        String s6 = "";
        String s7;
        try {
            String extraInfo = info.imageUrl;
            // The imageUrl string is read as JSON for the status, chapter_count and
            // last_chapter_index values. A string that does not parse leaves all three empty, and
            // missing keys give empty strings through optString.
            if (!TextUtils.isEmpty(extraInfo)) {
                JSONObject e = new JSONObject(extraInfo);
                s3 = e.optString("status");
                s6 = e.optString("chapter_count");
                s7 = e.optString("last_chapter_index");
            } else {
                s7 = "";
                s6 = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            s7 = "";
        }
        long expireTime = info.expireTime;
        NovelBookShelfItemInfo item = new NovelBookShelfItemInfo(info.novelName,
                UrlCodec.encode(info.url),
                info.description,
                s2, null,
                1 == info.status,
                info.gid,
                expireTime,
                info.fetchTime,
                0,
                expireTime > 0L,
                -1,
                info.chapterCount,
                info.syncTime,
                info.currentChapter,
                info.imageUrl, info.extraInfo,
                info.accessTime,
                bookType,
                mGrade,
                updateNote,
                info.sourceId,
                info.novelSrc, s3, s6, s7,info.extraIds);
        return item;
    }

    public boolean shouldShowReaderGuide(long sTime) {
        // True when sTime is below 23 hours (82,800,000 ms) and no guide time has been stored,
        // which the -1 default stands for.
        return sTime < 23 * 60 * 60 * 1000 && UbcUtils.getAppContext()
                .getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE)
                .getLong("reader_login_guide_time", -1) == -1;
    }

    /** The shelf version kept for the account under its shelf key (0 when none). */
    public int getShelfVersion() {
        return NovelUtils.parseIntOrDefault(SharedPrefsWrapper.get("NOVEL_SP_BOOK_SHELF")
                .getString(CursorCloser.getBookShelfSpKey(), ""));
    }

    public boolean isShelfEmpty() {
        // Also true when the DAO is dirty, so callers treat a stale list the same as no list and
        // trigger a rebuild.
        return SearchBoxDownloadDao.getInstance().dirty || bookList == null || bookList.size() <= 0;
    }

    public int getBookCount() {
        // Counts the cached list as it stands, even if the DAO has since been marked dirty.
        return bookList == null ? 0 : bookList.size();
    }

    public void setAdTags(String tag, String adCode) {
        // These are static fields, so the tag and position code apply to every later reader of
        // NovelAdHelper, not just this manager.
        NovelAdHelper.adSourceTag = tag;
        NovelAdHelper.adPositionCode = adCode;
    }

    public int countNewBooks() {
        // Counts the distinct book ids across visible downloads and pending ids, then subtracts
        // each positive id that is recommended.
        ArrayList<OfflineUrlRecord> down = SearchBoxDownloadDao.getInstance()
                .getVisibleDownloads();
        Set<Long> ids = SearchBoxDownloadDao.getInstance().getPendingBookIds();
        Set<Long> bids = new HashSet<Long>();
        OfflineUrlRecord record;
        for (Iterator<OfflineUrlRecord> iterator = down.iterator(); iterator.hasNext(); ) {
            record = iterator.next();
            if (record != null) {
                bids.add(record.bookId);
            }
        }
        bids.addAll(ids);
        // The count starts from every id, including zero or negative ones, which the loop skips
        // without subtracting. For example, ids {3, 5, -1} with 5 recommended give 3 - 1 = 2.
        int count = bids.size();
        // All stored recommendation values are read once up front, so ids missing from the cache
        // need no separate preference reads.
        Map<String, ?> recKeys = ReaderUtils.getPrefs(UbcUtils.getAppContext(),
                "recommend_state").getAll();
        for (Long bid : bids) {
            if (bid <= 0) {
                continue;
            }

            if (recommendStateCache == null) {
                recommendStateCache = new ConcurrentHashMap<String, Boolean>();
            }

            Boolean isRec = recommendStateCache.get("" + bid);
            if (isRec != null) {
                if (!isRec) {
                    continue;
                }
                count--;
                
            } else {
                boolean rec = false;
                Object object = recKeys.get(String.valueOf(bid));
                if (object != null) {
                    try {
                        // The stored value is turned into text and parsed, so only a value reading
                        // "true" in any case counts as recommended.
                        rec = Boolean.parseBoolean(String.valueOf(object));
                    } catch (Exception e) {
                        NovelLog.logException(e);
                    }
                }
                // Misses are cached as false too, so isBookRecommended later answers from memory.
                recommendStateCache.put("" + bid, rec);
                if (rec) {
                    count--;
                }
            }

            
        }

        return count;
    }

    public boolean isBookRecommended(long bookId) {
        // Ids of zero or below are never recommended and are not cached.
        if (bookId <= 0) {
            return false;
        }

        if (recommendStateCache == null) {
            recommendStateCache = new ConcurrentHashMap<String, Boolean>();
        }

        Boolean isRec = recommendStateCache.get("" + bookId);
        if (isRec != null) {
            return isRec;
        }

        // On a cache miss the preference is read with a default of false, and the answer is
        // cached.
        isRec = ReaderUtils.getPrefs(UbcUtils.getAppContext(),
                "recommend_state").getBoolean("" + bookId, false);
        recommendStateCache.put(StringUtils2.concatLong(bookId,""), isRec);
        return isRec;
    }

    public void setRecommended(long bookId, boolean b) {
        // Ids of zero or below are ignored. Otherwise the cache is updated at once and the
        // preference is written asynchronously by apply.
        if (bookId <= 0) {
            return;
        }
        SharedPreferences sp = ReaderUtils.getPrefs(UbcUtils.getAppContext(),
                "recommend_state");
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("" + bookId, b);
        if (recommendStateCache == null) {
            recommendStateCache = new ConcurrentHashMap<String, Boolean>();
        }
        recommendStateCache.put(StringUtils2.concatLong(bookId,""), b);
        editor.apply();
    }

    /**
     * Time of the previous speed sample per book id, in milliseconds.
     */
    public static LongSparseArray<Long> lastReadTimes = null;
    /**
     * Downloaded size at the previous speed sample per book id.
     */
    public static LongSparseArray<Long> lastBytes = null;

    /**
     * get download speed of one book
     */
    public String formatDownloadSpeed(long bookId, long currentSize, int status) {
        // Computes bytes per second from the change since the previous call for the same book,
        // then records the current time and size as the new baseline. The first call for a book,
        // or a second call in the same millisecond, yields "0.00B/S".
        if (lastReadTimes == null) {
            lastReadTimes = new LongSparseArray<Long>();
        }
        Long lastTime = lastReadTimes.get(bookId);
        long timePeriod = 0;
        if (lastTime != null) {
            long nowTime = System.currentTimeMillis();
            timePeriod = nowTime - lastTime;
            lastReadTimes.put(bookId, nowTime);
        } else {
            lastReadTimes.put(bookId, System.currentTimeMillis());
        }
        if (lastBytes == null) {
            lastBytes = new LongSparseArray<Long>();
        }
        Long lastSize = lastBytes.get(bookId);
        long sizePeriod = -1;
        if (lastSize != null) {
            sizePeriod = currentSize - lastSize;
            lastBytes.put(bookId, currentSize);
        } else {
            lastBytes.put(bookId, currentSize);
        }

        String downloadSpeedText = "0.00B/S";
        if (timePeriod != 0) {
            // For example, 2,048,000 more bytes over 2000 ms gives 1,024,000 bytes per second,
            // which SizeFormatter turns into text.
            long oneSecondSize = sizePeriod * 1000 / timePeriod;
            SizeFormatter downloadSpeed = new SizeFormatter(oneSecondSize);
            String speedStr = downloadSpeed.formatted;
            if (speedStr == null) {
                return "0.00B/S";
            }

            if (speedTexts == null) {
                speedTexts = new LongSparseArray<String>();
            }

            // A zero reading or state 193 shows the last remembered non-zero speed, falling back
            // to "0.00B/S" when none is remembered. Any other reading is returned with "/S" and
            // remembered.
            if (speedStr.contains("0.00") || status == 193) {
                String lastText = speedTexts.get(bookId);
                if (lastText != null && !lastText.contains("0.00")) {
                    downloadSpeedText = speedTexts.get(bookId);
                }
            } else {
                downloadSpeedText = StringUtils2.concatStrings(speedStr,"/S");
                speedTexts.put(bookId, speedStr + "/S");
            }

        }

        return downloadSpeedText;

    }


    public static void setPendingRecord(BookShelfManager mCurrentInstance, long book_id, String book_name) {
        // The same record object is reused and overwritten; its timestamp field stores the book
        // id.
        if (mCurrentInstance.pendingRecord == null) {
            mCurrentInstance.pendingRecord = new ShelfItemInfo();
        }
        ShelfItemInfo record = mCurrentInstance.pendingRecord;
        record.timestamp = book_id;
        record.title = book_name;
    }


    public static void showShelfTipStatic(BookShelfManager mCurrentInstance, Context context,
                                          String tip, boolean isVip) {
        // Static entry point that forwards to the given instance.
        mCurrentInstance.showShelfTip(context, tip, isVip);
    }

    public static void showTempFreeTipStatic(BookShelfManager mCurrentInstance, Context context,
            long limitTime, boolean isVip) {

        // Static entry point that forwards to the given instance.
        mCurrentInstance.showTempFreeTip(context, limitTime, isVip);
    }

    public static void showToastTipStatic(BookShelfManager mCurrentInstance, Context context,
            String tip, boolean isVip) {
        // Shows nothing unless the reader is enabled and the tip is non-empty; the toast created
        // here does not hide by itself.
        if (mCurrentInstance.isReaderEnabled(isVip) && !TextUtils.isEmpty(tip)) {
            ToastHelper2.create(context, tip).setAutoHide(false);
        }
    }

    /**
     * Hands the book's free-reading state to the reader as a reader property (type, value), e.g.
     * "membership" with "text:endTime"; an empty type hands nothing.
     */
    public void recordEvent(String type, String value) {
        if (!TextUtils.isEmpty(type)) {
            ReaderManager.getInstance(UbcUtils.getContext()).setReaderProperty(type, value);
        }
    }

    public String getBookNameByKey(String key) {
        // The key is parsed to a book id, and the book is looked up with false as the second
        // argument; null comes back when no book is found.
        long book_id = NovelUtils.parseBookId(key);
        OnlineBookInfo down = SearchBoxDownloadDao.getInstance().getBook(book_id, false);
        if (down == null) {
            return null;
        } else {
            return down.bookName;
        }
    }

    
    /**
     * Book id mapped to its tag. Empty tags are never stored, so an untagged book simply has no
     * entry.
     */
    public static HashMap<Long, String> bookTagMap;

    /**
     * get all book in db by book type
     * @param context
     * @param marker
     * @param type
     */
    public static void loadBookShelf(final Context context, final ShelfMarker marker,
                                     final int type) {
        // If the database has recent books for this type, they are sorted with bookTimeComparator
        // and handed over at once. Otherwise a shelf sync starts with a load callback and a tab
        // refresher built from the same marker and type.
        ArrayList<OnlineBookInfo> bookList = SearchBoxDownloadDao.getInstance().getRecentBooks(type);
        if (bookList.size() > 0) {
            Collections.sort(bookList, bookTimeComparator);
            toBookListItems(bookList, marker, type);
        } else {
            ShelfLoadCallback net = new ShelfLoadCallback(context, marker, type);
            ShelfTabRefresher tab = new ShelfTabRefresher(context, marker, type);
            BookShelfSync.syncShelf(context, net, tab,
                    true, false, "");
        }
    }

    /**
     * type is both the list's starting capacity and the maximum number of entries taken, so it
     * must not be negative.
     */
    public static void toBookListItems(List bookinfos, ShelfMarker marker, int type) {
        ArrayList<BookItem> bookList;
        if (bookinfos != null && bookinfos.size() > 0) {
            bookList = new ArrayList<BookItem>(type);
            int size = Math.min(bookinfos.size(), type);
            // A null entry is skipped but still uses one of the slots, so the result can be
            // shorter than min(size, type).
            for (int i = 0; i < size; i++) {
                OnlineBookInfo bookinfo = (OnlineBookInfo) bookinfos.get(i);
                BookItem item = new BookItem();
                if (bookinfo == null) {
                    continue;
                }
                item.setUrl(bookinfo.url);
                item.setTitle(bookinfo.novelName);
                item.setExtraInfo(bookinfo.extraInfo);
                item.setRating(bookinfo.rating);
                item.setSourceId(bookinfo.sourceId);
                item.setCurrentChapter(bookinfo.currentChapter);
                item.setBookId(bookinfo.gid);
                bookList.add(item);
            }
        } else {
            // With no input, null is still passed on to openBookList.
            bookList = null;
        }

        if (marker != null) {
            // The marker must also be a NovelOpenListener; its callback receives the list.
            NovelLauncher.openBookList(bookList, ((NovelOpenListener) marker).callback);
        }

    }

    /**
     * Shared comparator used by loadBookShelf to sort database books before they are handed over.
     */
    public static Comparator<OnlineBookInfo> bookTimeComparator = new TabTimestampComparator();

    public void requestBookInfo(long bookId, FreeTimeCallback callback) {
        // The book id goes to the request as text. FreeEndTimeCallback, holding this manager, the
        // caller's callback and the id, receives the task's result.
        NovelBaseTask task = new BookFreeRequest(StringUtils2.concatLong(bookId,""));
        task.callback = new FreeEndTimeCallback(this, callback, bookId);
        task.execute();
    }


    
    public final void showTempFreeTip(Context context, long limitTime,
            boolean isVip) {
        // The remaining-time text is built from the temp-free prefix and limitTime, and a toast is
        // shown only when that text is non-empty.
        if (!isReaderEnabled(isVip)) {
            return;
        }
        
        String title = UbcUtils.getAppContext().getResources().getString(R.string.novel_temp_free_prefix);
        String destStr = NovelUtils.formatRemainingTime(title, limitTime);
        
        if (!TextUtils.isEmpty(destStr)) {
            ToastHelper2.create(context, destStr).setAutoHide(false);
        }
        
        
    }
    
    // 加载免费书单然后检查
    public void loadFreeBookInfo(final Context context, final long bookId, final boolean isVip) {
        // Exceptions thrown while starting the request are logged under SOURCE_TAG instead of
        // being passed to the caller; FreeBookCallback receives the result.
        try {
            requestBookInfo(bookId, new FreeBookCallback(this, bookId, context, isVip));
        } catch (Exception e) {
            NovelLog.logError(SOURCE_TAG, e.getMessage());
        }
    }
    
    /** After a reading sync: the shelf tip tells of a catalog update (its time; none before any). */
    public final void showShelfTipForUpdate(Context context, long catalogUpdateTime, boolean isVip) {
        // A null context or a non-positive update time shows nothing.
        if (context == null || catalogUpdateTime <= 0) {
            return;
        }
        showShelfTip(context, context.getString(R.string.novel_update_catalog), isVip);
    }

    public final void showShelfTip(Context context, String mShelfTips, boolean isVip){
        // Needs the shared tip view. If the context is not an Activity, the top activity from the
        // stack is used; without any activity the text is set but nothing is shown.
        if (!isReaderEnabled(isVip)) {
            return;
        }
        
        View mShelfTipContainer = VipToastView.getInstance().rootView;
        if (mShelfTipContainer != null) {
            TextView tv = VipToastView.getInstance().toastText;
            if (tv != null) {
                tv.setText(mShelfTips);
            }
            android.app.Activity activity = context instanceof android.app.Activity
                    ? (android.app.Activity) context : base.app.activity.util.ActivityStack.getTopActivity();
            int offsetY = context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_135dp);
            if (activity != null) {
                // Other toasts are cancelled first so the tip view is not shown on top of a
                // visible toast.
                ToastUtils2.cancelAllToasts();
                ToastHelper.postRootRefresh();
                ToastUtils2.showViewToast(activity, mShelfTipContainer, offsetY);
            }
        }
    }
    
    public final boolean isReaderEnabled(boolean isVip) {
        // Non-VIP readers are refused without checking whether the reader is playing.
        if (!isVip) {
            return false;
        }
        // Only a VIP reader with the reader open gets the tips.
        return NovelCoreReaderManagerCallbackImpl.isPlaying;
    }
    
    /**
     * Book ids currently selected on the shelf. It is created lazily by any accessor and shared
     * across instances.
     */
    public static Set<Long> selectedBookIds;
    
    public static void clearSelectedBooks() {
        // Creates the set if needed and empties it.
        if (selectedBookIds == null) {
            selectedBookIds = new HashSet<Long>();
        }
        selectedBookIds.clear();
    }

    public static Set<Long> getSelectedBookIds() {
        // Returns the live set, so callers' changes affect the shared selection.
        if (selectedBookIds == null) {
            selectedBookIds = new HashSet<Long>();
        }
        return selectedBookIds;
    }

    public static void addSelectedBook(long bookId) {
        if (selectedBookIds == null) {
            selectedBookIds = new HashSet<Long>();
        }
        selectedBookIds.add(bookId);
    }
    
    /**
     *
     * @param bookIds
     * @return true if bookIds has bad book
     */
    public static boolean hasInvalidBookIds(Set<Long> bookIds) {
        // Null or empty input returns false. A negative id counts as invalid at once; a tagged id
        // is never invalid; an untagged id is invalid when its stored type is "pirated" or
        // "hijack".
        if (bookIds != null && bookIds.size() > 0) {
            for (Long bid : bookIds) {
                if (bid < 0) {
                    return true;
                }
                String tags = getBookTag(bid);
                if (TextUtils.isEmpty(tags)) {
                    String type = NovelPrefs.getBookType("" + bid);
                    if ("pirated".equals(type)||"hijack".equals(type)) {
                        return true;
                    }
                }

            }
        }
        return false;
    }
    
    public static void putBookTag(long bookId, String tag) {
        // Empty tags are dropped, and a new tag replaces any earlier one for the same id.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (bookTagMap == null) {
            bookTagMap = new HashMap<Long, String>();
        }
        bookTagMap.put(bookId, tag);
    }

    public static String getBookTag(Long bid) {
        // Creates the map on first use, so a lookup before any tag was stored returns null instead
        // of failing.
        if (bookTagMap == null) {
            bookTagMap = new HashMap<Long, String>();
        }
        return bookTagMap.get(bid);
    }

    
    public void saveTempFreeBooks(LongSparseArray<Long> tempFreeBooks) {
        // Writes every pair under the book id as a decimal string in one editor, applied once; a
        // null or empty array writes nothing.
        if (tempFreeBooks != null && tempFreeBooks.size() > 0) {
            SharedPreferences sp = ReaderUtils.getPrefs(UbcUtils.getAppContext(),
                    "temp_free_books");
            SharedPreferences.Editor editor = sp.edit();
            
            for(int i = 0; i < tempFreeBooks.size(); i++) {
                long key = tempFreeBooks.keyAt(i);
                Long value = tempFreeBooks.get(key);
                editor.putLong(String.valueOf(key), value);
            }
            
            editor.apply();
        }
    }
    
    
    public void saveFreeBookTime(long bookId, long freeTime) {
        // Ids of zero or below are ignored; otherwise the time is saved asynchronously.
        if (bookId <= 0) {
            return;
        }
        SharedPreferences sp = ReaderUtils.getPrefs(UbcUtils.getAppContext(),
                "temp_free_books");
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(StringUtils2.concatLong(bookId,""), freeTime);
        editor.apply();
    }
    
    // 读取本地保存的限免时间
    public long getTempFreeBookTime(long bookId) {
        // Returns -1 for an id of zero or below and 0 when nothing was saved, so callers can tell
        // a bad id from a missing entry.
        if (bookId <= 0) {
            return -1;
        }
        SharedPreferences sp = ReaderUtils.getPrefs(UbcUtils.getAppContext(),
                "temp_free_books");
        return sp.getLong(StringUtils2.concatLong(bookId,""), 0);
    }
    
    

    
    /**
     * remove items from adapter
     * @param bookIds
     */
    public void removeBooks(Set<Long> bookIds) {
        // Does nothing when the list is null or empty. Otherwise it keeps the books whose id is
        // not in bookIds, which must then be non-null, replaces bookList, hands the same list to
        // the adapter and leaves the adapter in editable mode.
        List<NovelBookShelfItemInfo> notDelIds = new ArrayList<NovelBookShelfItemInfo>();
        if (bookList == null || bookList.size() == 0) {
            return;
        }
        for (NovelBookShelfItemInfo bookInfo : bookList) {
            if (!bookIds.contains(bookInfo.mGid)) {
                notDelIds.add(bookInfo);
            }
        }
        bookList = notDelIds;
        if (adapter != null) {
            adapter.setItems(notDelIds);
            adapter.setEditable(true);
        }
        
    }
    
    // selected book ids that have no tag
    public static Set<Long> getUnnamedBookIds() {
        // Returns a new set, which is empty when nothing is selected.
        HashSet<Long> unnamedBooks = new HashSet<Long>();
        if (selectedBookIds != null && selectedBookIds.size() > 0) {
            for (Long bid : selectedBookIds) {
                String tags = getBookTag(bid);
                if (TextUtils.isEmpty(tags)) {
                    unnamedBooks.add(bid);
                }
            }
        }
        return unnamedBooks;
    }
    
    public String getBookTitleById(long id) {
        // Searches the records from the last loadOfflineBooks call; null before the first call or
        // when no record has this id.
        if (offlineBooks == null) {
            return null;
        }
        for (OfflineUrlRecord info : offlineBooks) {
            if (info.bookId == id) {
                return info.title;
            }
        }
        return null;
    }
    // 已选书籍中是否至少有两本可用的书
    public static boolean hasAtLeastTwoValidBooks() {
        // False when the stored type map is missing or empty, even with selections. Only untagged,
        // positive ids that are not "pirated" or "hijack" count, and it returns as soon as two are
        // found.
        int count = 0;
        Map<String, String> bookTypes = NovelPrefs
                .loadStringMap("novel_book_type_map");
        if (bookTypes == null || bookTypes.isEmpty()) {
            return false;
        }
        if (selectedBookIds != null && selectedBookIds.size() > 0) {
            for (Long bid : selectedBookIds) {
                String tags = getBookTag(bid);
                if (TextUtils.isEmpty(tags)) {
                    String type = bookTypes.get(String.valueOf(bid));
                    if ("pirated".equals(type) || "hijack".equals(type)) {
                        continue;
                    }
                    if (bid > 0) {
                        count++;
                    }
                    if (count >= 2) {
                        return true;
                    }

                }

            }
        }
        return false;
    }
    
    /**
     *
     * @return true if current selections has bad book
     */
    public static boolean hasInvalidSelectedBook() {
        // Same rule as hasInvalidBookIds, applied to the current selection.
        if (selectedBookIds != null && selectedBookIds.size() > 0) {
            for (Long bid : selectedBookIds) {
                if (bid < 0) {
                    return true;
                }
                String tags = getBookTag(bid);
                if (TextUtils.isEmpty(tags)) {
                    String type = NovelPrefs.getBookType("" + bid);
                    if ("pirated".equals(type) || "hijack".equals(type)) {
                        return true;
                    }
                }

            }
        }
        return false;
    }
    
    public static Set<Long> getValidBookIds() {
        // Unlike hasAtLeastTwoValidBooks, zero and negative ids are kept as long as they are
        // untagged and not typed "pirated" or "hijack". An empty type map yields an empty set.
        Set<Long> valids = new HashSet<Long>();
        Map<String, String> bookTypes = NovelPrefs
                .loadStringMap("novel_book_type_map");
        if (bookTypes == null || bookTypes.isEmpty()) {
            return valids;
        }
        if (selectedBookIds != null && selectedBookIds.size() > 0) {
            for (Long bid : selectedBookIds) {
                String tags = getBookTag(bid);
                if (TextUtils.isEmpty(tags)) {
                    String type = bookTypes.get(String.valueOf(bid));
                    if ("pirated".equals(type) || "hijack".equals(type)) {
                        continue;
                    }
                    valids.add(bid);
                }

            }
        }
        return valids;
    }

    /**
     * build shelf items from local books, skipping the ones in the hidden list
     */
    public final ArrayList<NovelBookShelfItemInfo> buildLocalBookItems(Context context) {
        // Drops any book whose id has an entry in the array from queryAvailableBooks. When that
        // array is empty, every book is converted without lookups. Null results from
        // buildShelfItem are skipped.
        ArrayList<OnlineBookInfo> books = SearchBoxDownloadDao.getInstance().listBookEntries();
        LongSparseArray<OnlineBookInfo> hiddenBooks = SearchBoxDownloadDao.getInstance().queryAvailableBooks();
        ArrayList<NovelBookShelfItemInfo> items = new ArrayList<NovelBookShelfItemInfo>();
        // The type map is read once and passed to buildShelfItem, so each book needs no separate
        // preference read.
        Map<String, String> bookTypes = NovelPrefs.loadStringMap("novel_book_type_map");
        int size = hiddenBooks.size();
        Iterator<OnlineBookInfo> iterator = books.iterator();
        if (size <= 0) {
            while (iterator.hasNext()) {
                NovelBookShelfItemInfo item = buildShelfItem(iterator.next(), bookTypes);
                if (item != null) {
                    items.add(item);
                }
            }
        } else {
            while (iterator.hasNext()) {
                OnlineBookInfo book = iterator.next();
                if (hiddenBooks.get(book.gid) == null) {
                    NovelBookShelfItemInfo item = buildShelfItem(book, bookTypes);
                    if (item != null) {
                        items.add(item);
                    }
                }
            }
        }
        return items;
    }
    
    public void onDownloadUpdate(Context context, TabItemData data, long enqueueTime) {
    }
}
