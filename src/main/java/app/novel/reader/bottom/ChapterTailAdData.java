/*
 * Builds and sends two reader analytics events through AdViewFactory.logEvent: a per-chapter page
 * view ("856") from reportPv and a show event ("933") from reportShow. It also has static helpers
 * that turn chapter info into ReaderCardData. A shared instance from getInstance holds the last
 * reported chapter id and a chapter-id-to-permission map, both read by reportPv; resetMap empties
 * the map. Both report methods read the current book from ReaderRepositoryHolder and the
 * membership fields from NovelPrefsHolder.DEFAULT. When the book is hijacked, they replace the
 * page and source values with fixed strings.
 */
package app.novel.reader.bottom;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;
import app.novel.reader.NovelPrefsHolder;
import app.novel.reader.NovelUtils;
import app.reader.data.ReaderRepositoryHolder;
import app.book.db.SearchBoxDownloadDao;
import app.novel.detail.NovelLog;
import novel.pay.preview.NovelEventReporter;
import app.reader.BookInfo;
import app.reader.ReaderManager;

public class ChapterTailAdData {

    /**
     * Chapter id of the last accepted reportPv call; starts empty. A logged-in user's repeated
     * report for the same cid is dropped, so a content of ":1:1" (empty cid) is dropped from the
     * start.
     */
    public String lastCid = "";
    /**
     * Permission string per chapter id, consulted before the download DAO; a ConcurrentHashMap, so
     * this lookup and the clear in resetMap can run on different threads.
     */
    public ConcurrentHashMap<String, String> permissionByCid = new ConcurrentHashMap<>();

    /* cid:freeType:readModel*/
    public void reportPv(String content) {
        // Content must split into at least three fields. For example, "123:1:0" gives cid 123, a
        // free chapter and online mode; "123:1:" splits to only two fields because String.split
        // drops trailing empty strings, so it is ignored.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (content.split(":").length < 3) {
            return;
        }

        String[] split = content.split(":");
        long currentCatalogId = NovelUtils.getCatalogUpdateTime();
        String currentCid = split[0];
        // Duplicate suppression applies only to logged-in users; logged-out calls report every
        // time, even for the same cid.
        if (NovelUtils.isLoggedIn()) {
            if (TextUtils.equals(lastCid, currentCid)) {
                NovelLog.logDebug("NovelReaderPvUtils", "return ! duplicate cid pv in vertical mode cid = " + currentCid + ", mLastReaderPvCid = " + lastCid);
                return;
            }
        }

        // Recorded before the event is built, so the next call with this cid is treated as a
        // duplicate.
        lastCid = currentCid;

        // Only the exact value "1" means free or offline; any other value, such as "0" or "2",
        // gives a paid chapter and online mode.
        String freeType = TextUtils.equals(split[1], "1") ? "free_chapter" : "paid_chapter";
        String readMode = TextUtils.equals(split[2], "1") ? "offline" : "online";

        BookInfo bookInfo = ReaderRepositoryHolder.repository.bookInfo;
        HashMap<String, String> exts = new HashMap<>();
        String bookId;
        // A hijacked book with no source URL gets an id built from its name and author; every
        // other case uses the catalog value from NovelUtils as a decimal string.
        if (bookInfo != null && bookInfo.hijacked && TextUtils.isEmpty(bookInfo.sourceUrl)) {
            NovelCoreReaderManagerCallbackImpl impl = new NovelCoreReaderManagerCallbackImpl(UbcUtils.getAppContext());
            bookId = impl.buildParam(bookInfo.bookName, bookInfo.author);
        } else {
            bookId = String.valueOf(currentCatalogId);
        }
        exts.put("bookid", bookId);
        exts.put("source", NovelEventReporter.getFrom());
        // The slog is derived from the bookid stored just above, so the two always match.
        exts.put("slog", NovelEventReporter.buildSlog(exts.get("bookid")));
        exts.put("membership", NovelPrefsHolder.DEFAULT.path);
        String permissionString = null;
        if (permissionByCid != null && !TextUtils.isEmpty(currentCid) && permissionByCid.get(currentCid) != null) {
            NovelLog.logDebug("NovelReaderPvUtils", "getPermSourceByCid cid = " + currentCid + ", permission = " + permissionByCid.get(currentCid));
            permissionString = permissionByCid.get(currentCid);
        }
        if (TextUtils.isEmpty(permissionString)) {
            SearchBoxDownloadDao downloadDao = SearchBoxDownloadDao.getInstance();
            permissionString = downloadDao.getAccountStatusById(currentCatalogId);
        }

        // For a hijacked book, from and page are fixed strings; otherwise from is the permission
        // string, which can still be null or empty here.
        String from = bookInfo != null && bookInfo.hijacked ? "aladdin_zhuanma" : permissionString;
        String page = bookInfo != null && bookInfo.hijacked ? "novel_hijack" : "novel";

        // trace_log is added only when the cache key is non-empty.
        if (!TextUtils.isEmpty(NovelUtils.buildCacheKey())) {
            exts.put("trace_log", NovelUtils.buildCacheKey());
        }

        String cid = currentCid;
        if (!TextUtils.isEmpty(cid)) exts.put("cid", cid);

        if (bookInfo != null) {
            if (!TextUtils.isEmpty(bookInfo.bookName)) {
                exts.put("bookname", bookInfo.bookName);
            }
            // For a hijacked book the author comes from bookInfo.author; otherwise it comes from
            // the "author" field of extraJson. Invalid JSON leaves the author empty, and an empty
            // author is not sent.
            String author = "";
            if (bookInfo.hijacked) {
                if (!TextUtils.isEmpty(bookInfo.author)) {
                    author = bookInfo.author;
                }
            } else {
                String extraJson = bookInfo.extraJson;
                if (!TextUtils.isEmpty(extraJson)) {
                    try {
                        JSONObject jsonObject = new JSONObject(extraJson);
                        author = jsonObject.optString("author", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!TextUtils.isEmpty(author)) {
                exts.put("author", author);
            }
            // is_vip is always sent when a book is loaded; vip_type is added only when is_vip
            // equals 1.
            int isVip = NovelPrefsHolder.DEFAULT.isVip;
            exts.put("is_vip", String.valueOf(isVip));
            if (isVip == 1) {
                int status = NovelPrefsHolder.DEFAULT.status;
                exts.put("vip_type", String.valueOf(status));
            }
        }
        NovelEventReporter.getFrom();
        String pageModule = NovelEventReporter.pageModule;
        // Sends the page-view event "856" with mode, chapter type, source, page and page module,
        // plus the collected extras.
        AdViewFactory.logEvent("856", readMode, freeType, from, page, pageModule, exts);
    }

    /**
     * Empty source or page module defaults to "novel". A hijacked book overrides page, from and
     * page_module, and replaces the given bookId only when the book has no source URL.
     */
    public void reportShow(String bookId) {
        HashMap<String, String> extMap = new HashMap<>();
        String from = NovelEventReporter.getFrom();
        String page_module = NovelEventReporter.pageModule;
        if (TextUtils.isEmpty(from)) {
            from = "novel";
        }
        if (TextUtils.isEmpty(page_module)) {
            page_module = "novel";
        }

        String page = "reader";
        BookInfo bookInfo = ReaderRepositoryHolder.repository.bookInfo;
        if (bookInfo != null && bookInfo.hijacked) {
            page = "encodereader";
            from = "novel_hijack";
            page_module = "aladdin_zhuanma";

            if (TextUtils.isEmpty(bookInfo.sourceUrl)) {
                NovelCoreReaderManagerCallbackImpl impl = new NovelCoreReaderManagerCallbackImpl(UbcUtils.getAppContext());
                bookId = impl.buildParam(bookInfo.bookName, bookInfo.author);
            }
        }
        extMap.put("bookid", bookId);
        extMap.put("membership", NovelPrefsHolder.DEFAULT.path);

        int isVip = NovelPrefsHolder.DEFAULT.isVip;
        extMap.put("is_vip", String.valueOf(isVip));
        if (isVip == 1) {
            int status = NovelPrefsHolder.DEFAULT.status;
            extMap.put("vip_type", String.valueOf(status));
        }

        // Sends the show event "933" with a fixed "show" action and an empty string in the fourth
        // slot.
        AdViewFactory.logEvent("933", "show", page, "", from, page_module, extMap);
    }


    /** A chapter's card made from the card that waits for it: its id and extra, the chapter's title and text. */
    public static app.reader.ReaderCardData buildCard(app.reader.ReaderCardData pending, ad.response.ChapterInfo chapterInfo) {
        // Besides the id and extra, the pending card's index, card flag and action info carry over
        // unchanged.
        app.reader.ReaderCardData card = new app.reader.ReaderCardData(pending.chapterId, chapterInfo.getTitle(),
                chapterInfo.getContent(), pending.extra, pending.index, pending.cardFlag);
        card.actionInfo = pending.actionInfo;
        return card;
    }

    /** A chapter's card of its own, of the given card type ("1": a chapter with its text). */
    public static app.reader.ReaderCardData buildCardWithType(String type, ad.response.ChapterInfo chapterInfo) {
        // Built with a null extra; the card flag is set after construction.
        app.reader.ReaderCardData card = new app.reader.ReaderCardData(chapterInfo.getChapterId(), chapterInfo.getTitle(),
                chapterInfo.getContent(), null);
        card.cardFlag = type;
        return card;
    }
    /**
     * Volatile so that a thread reading a non-null value in getInstance's unlocked check sees a
     * fully built object.
     */
    public static volatile ChapterTailAdData instance;


    public static ChapterTailAdData getInstance() {
        if (instance == null) {
            synchronized (ChapterTailAdData.class) {
                // The second null check inside the lock keeps two threads that both passed the
                // first check from each creating an instance.
                if (instance == null) {
                    instance = new ChapterTailAdData();
                }
            }
        }
        return instance;
    }

    /**
     * Clears only the permission map; lastCid is kept, so duplicate suppression still applies
     * afterwards.
     */
    public void resetMap() {
        NovelLog.logDebug("NovelReaderPvUtils", "resetMap");
        if (permissionByCid != null) permissionByCid.clear();
    }
}
