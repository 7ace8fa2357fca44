/*
 * Keeps a shelf of novels stored through SearchBoxDownloadDao and opens shelf books in the reader.
 * Reader-side BookInfo objects are turned into OnlineBookInfo rows by convertToShelfItem. Those
 * rows are then written together with a piracy label, a cleared "need new" flag and a fresh shelf
 * refresh time. openBook sends an id down one of several routes: the novel home page for an
 * unfinished download, the online-book bridge for ids ending in "-1", or a DAO lookup that picks
 * an online (type 1) or local (type 0) row. If no row exists, it opens a temporary online item.
 * Both open paths build a NovelBookInfo, store it in ReaderRepositoryHolder.repository, set up
 * reader callbacks and then hand it to ReaderManager; one shared instance comes from getInstance.
 */
package app.novel.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import novel.sdk.core.common.text.BookNameUtils;
import app.reader.BookInfo;
import app.reader.ReaderManager;
import app.animation.json.BlurUtil;
import novel.sdk.core.feature.bridge.open.params.OnlineBookParams;
import novel.sdk.core.feature.history.local.repository.BookInfoRepository;
import app.novel.toast.ToastHelper2;
import novel.sdk.core.reader.BookTypeStore;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.NovelUtils;
import app.reader.data.ReaderRepositoryHolder;
import app.novel.reader.session.HijackDataCache;
import app.novel.task.ReadProgress;
import novel.novel.sdk.ad.shelf.launch.ActivityLauncher;
import ad.response.AbstractNovelModel;
import ad.response.OfflineUrlRecord;
import ad.response.OnlineBookInfo;
import app.book.db.SearchBoxDownloadDao;
import novelreader.common.base.stat.NovelStatistics;
import app.core.scheme.dispatch.util.DebugConfig;
import novelreader.common.base.util.piracy.PiracyChecker;

import org.json.JSONException;
import org.json.JSONObject;

public final class BookShelfManager {
    /**
     * True only when DebugConfig.DEBUG is true; it decides whether openBook and
     * handleDownloadIntent print the stack traces of the errors they catch.
     */
    public static final boolean DEBUG;
    /**
     * Application context set by the constructor; it is used for toasts, intents, the package name
     * and the refresh timer, while the open methods use the context passed to them to start the
     * reader.
     */
    public Context context;

    static {
        // Runs once when the class loads, before DEBUG is assigned; the created object is not kept
        // in any field.
        new BookShelfBootstrap();
        DEBUG = DebugConfig.DEBUG & true;
    }

    /**
     * Returns false when the DAO has no row for the id.
     */
    public boolean isOnShelf(long bookId) {
        OnlineBookInfo item = SearchBoxDownloadDao.getInstance().getOnlineItemById(bookId);
        if (item == null) {
            return false;
        }
        // Types 1 and 0 count as on the shelf; any other value, including the 2 that markSuspended
        // writes, does not. getOnlineItemById reads the row's type into chapterCount.
        int type = item.chapterCount;
        if (type == 1 || type == 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when bookInfo is null, when id, name or chapterInfo is empty, when a non-hijack
     * book has no json, or when building the JSON throws. Both gid and bookId receive the parsed
     * id.
     */
    public OnlineBookInfo convertToShelfItem(BookInfo bookInfo) {
        OnlineBookInfo onlineBookInfo = null;
        if (bookInfo != null) {
            if (!(TextUtils.isEmpty(bookInfo.id) || TextUtils.isEmpty(bookInfo.name) || TextUtils.isEmpty(bookInfo.chapterInfo))) {
                OnlineBookInfo info = new OnlineBookInfo();
                try {
                    info.gid = info.bookId = NovelUtils.parseBookId(bookInfo.id);
                    info.fileName = bookInfo.name;
                    info.novelTitle = bookInfo.chapterInfo;
                    // Hijack books become type 3, and currentChapter holds a JSON object with the
                    // chapter title, JS parameter, website URL, chapter id and cached hijack id.
                    if (bookInfo.hijack) {
                        info.bookType = 3;
                        info.author = bookInfo.hijackAuthor;
                        info.coverUrl = bookInfo.hijackCover;
                        info.hijack = true;
                        JSONObject hijackObj = new JSONObject();
                        hijackObj.put("hijack_current_chapter_title", bookInfo.hijackChapterTitle);
                        hijackObj.put("hijack_jsparam", bookInfo.hijackJsParam);
                        hijackObj.put("hijack_website_url", bookInfo.hijackWebsiteUrl);
                        hijackObj.put("hijack_chapter_id", bookInfo.hijackChapterId);
                        HijackDataCache cacheManager = HijackDataCache.getInstance();
                        // The cache is keyed by the decimal string of the parsed id, so id 123
                        // looks up "123"; when there is no entry, org.json's put with a null value
                        // leaves the key out.
                        hijackObj.put("hijackid", (String) cacheManager.hijackIds.get(String.valueOf(info.bookId)));
                        info.currentChapter = hijackObj.toString();
                        info.fileName = bookInfo.name;
                        info.novelSrc = bookInfo.hijackSource;
                        info.hijackChapterId = bookInfo.hijackChapterId;
                        JSONObject extObj = new JSONObject();
                        extObj.put("public_status", "1");
                        // imageUrl carries a small JSON object with public_status "1" rather than
                        // an image address.
                        info.imageUrl = extObj.toString();
                    } else if (TextUtils.isEmpty(bookInfo.json)) {
                        return null;
                    } else {
                        // Other books become type 2, and source, cover and author come from the
                        // json's cpsrc, image and author keys; optString yields an empty string
                        // for any key that is absent.
                        info.bookType = 2;
                        if (!TextUtils.isEmpty(bookInfo.json)) {
                            JSONObject urlInfoJson = new JSONObject(bookInfo.json);
                            info.novelSrc = urlInfoJson.optString("cpsrc");
                            info.coverUrl = urlInfoJson.optString("image");
                            info.author = urlInfoJson.optString("author");
                        }
                    }
                    onlineBookInfo = info;
                } catch (JSONException e) {
                    NovelLog.logError("NovelBookShelfManager");
                }
            }
        }
        return onlineBookInfo;
    }

    /**
     * Returns false when conversion fails; otherwise it stores the book as type 2 through the
     * shared instance, with isSave true.
     */
    public boolean markSuspended(BookInfo bookInfo) {
        OnlineBookInfo info = convertToShelfItem(bookInfo);
        if (info == null) {
            return false;
        }
        info.type = 2;
        getInstance(context).openSavedBook(info, true);
        return true;
    }

    /**
     * Uses saveOnlineItemIfAbsent, so an existing row for the id is left as it is; the flag and
     * refresh-time steps match openSavedBook. Returns false when conversion fails.
     */
    public boolean removeBook(BookInfo bookInfo) {
        OnlineBookInfo info = convertToShelfItem(bookInfo);
        if (info == null) {
            return false;
        }
        long bookId = info.bookId;
        // The label is stored under the id's decimal string, for example 42 becomes "42", and is
        // "pirated" or "legal" according to PiracyChecker.
        BookTypeStore.saveBookType(bookId + "", PiracyChecker.isPirated(bookId) ? "pirated" : "legal");
        SearchBoxDownloadDao.getInstance().saveOnlineItemIfAbsent(info);
        SearchBoxDownloadDao.getInstance().updateBookNeedNew(bookId, 0);
        BookshelfRefreshTimer.getInstance(context).saveRefreshTime();
        return true;
    }

    /**
     * Does nothing for a null item. The reader receives download type 1 when isOnShelf reports the
     * id and 2 otherwise.
     */
    public final void openOnlineBook(Context context, OnlineBookInfo downloadBook, String from, boolean keepCurrentTop) {
        if (downloadBook != null) {
            String bookId = String.valueOf(downloadBook.bookId);
            String fileName = BookNameUtils.getDisplayName(downloadBook.fileName);
            // The raw file name is used when getDisplayName returns an empty string.
            if (TextUtils.isEmpty(fileName)) {
                fileName = downloadBook.fileName;
            }
            int downloadType = isOnShelf(downloadBook.bookId) ? 1 : 2;
            String title = downloadBook.lastChapter;
            // from is passed on only when the item has no last chapter; with a last chapter the
            // reader gets the title and a null origin.
            NovelBookInfo info = new NovelBookInfo(bookId, fileName, downloadType, title, TextUtils.isEmpty(title) ? from : null, downloadBook.novelSrc, null, null, downloadBook.author, downloadBook.coverUrl, downloadBook.newChapter, downloadBook.updateTime);
            info.mDownloadInfo = downloadBook.downloadInfo;
            info.chapterInfo = downloadBook.cacheKey;
            // toJson runs only after mDownloadInfo and chapterInfo are set, so the serialised form
            // is built from the finished object.
            info.json = info.toJson();
            // The repository must hold the book and the callbacks must be set up before
            // openBookInFbReader is called.
            ReaderRepositoryHolder.repository.bookInfo = info;
            NovelUtils.initReaderCallbacks();
            ReaderManager.getInstance(context).openBookInFbReader(context, info, keepCurrentTop);
        }
    }

    /**
     * Persists the item through saveBook with the given isSave flag, clears its new-chapter flag
     * and records the shelf refresh time; a null item is ignored.
     */
    public void openSavedBook(OnlineBookInfo bookItem, boolean isSave) {
        if (bookItem != null) {
            long bookId = bookItem.bookId;
            BookTypeStore.saveBookType(bookId + "", PiracyChecker.isPirated(bookId) ? "pirated" : "legal");
            SearchBoxDownloadDao.getInstance().saveBook(bookItem, isSave, true);
            SearchBoxDownloadDao.getInstance().updateBookNeedNew(bookId, 0);
            BookshelfRefreshTimer.getInstance(context).saveRefreshTime();
        }
    }

    /**
     * Does nothing for a null model or a null file path. Storage state and file checks show a
     * toast on the application context instead of opening the book.
     */
    public final void openLocalBook(Context context, AbstractNovelModel download, String from, boolean keepCurrentTop) {
        if (download != null) {
            String filePath = download.filePath;
            if (filePath != null) {
                File txtFile = new File(filePath);
                // Compares against "mounted", the value Environment uses for usable external
                // storage.
                if (!Environment.getExternalStorageState().equals("mounted")) {
                    ToastHelper2.makeText(this.context.getApplicationContext(), R.string.novel_common_no_sdcard).setDuration(2).show(false);
                } else if (!txtFile.exists() || !txtFile.isFile() || !txtFile.canRead()) {
                    ToastHelper2.makeText(this.context.getApplicationContext(), R.string.novel_init_fail).setDuration(2).show(false);
                } else {
                    String bookId = String.valueOf(download.bookId);
                    String fileName = BookNameUtils.getDisplayName(download.fileName);
                    int downloadType = download.type;
                    String title = download.lastChapter;
                    // The local path is sent as the path of a file URI, together with the download
                    // id and expiry time from the model.
                    NovelBookInfo info = new NovelBookInfo(bookId, fileName, downloadType, title, TextUtils.isEmpty(title) ? from : null, Uri.fromFile(txtFile).getPath(), download.downloadId, download.expireTime);
                    info.mDownloadInfo = download.downloadInfo;
                    info.chapterInfo = download.cacheKey;
                    info.json = info.toJson();
                    ReaderRepositoryHolder.repository.bookInfo = info;
                    NovelUtils.initReaderCallbacks();
                    ReaderManager.getInstance(context).openBookInFbReader(context, info, keepCurrentTop);
                }
            }
        }
    }

    /**
     * The observer is created with this before context is assigned. Only the application context
     * is kept, so the singleton never holds an Activity.
     */
    public BookShelfManager(Context context) {
        new BookShelfObserver(this);
        this.context = context.getApplicationContext();
    }

    public static volatile BookShelfManager instance;

    /**
     * Double-checked locking on the volatile field creates one instance; the context is only used
     * on the first call, and later arguments are ignored.
     */
    public static BookShelfManager getInstance(Context context) {
        if (BookShelfManager.instance == null) {
            synchronized (BookShelfManager.class) {
                if (BookShelfManager.instance == null) {
                    BookShelfManager.instance = new BookShelfManager(context);
                }
            }
        }
        return BookShelfManager.instance;
    }

    /**
     * Returns a raw List of ReadProgress, one entry per visible DAO book in the same order, or an
     * empty list when there are none.
     */
    public static List getShelfList() {
        List<OnlineBookInfo> downlist = SearchBoxDownloadDao.getInstance().getVisibleBooks();
        List<ReadProgress> result = new ArrayList();
        for (OnlineBookInfo item : downlist) {
            ReadProgress pro = new ReadProgress();
            pro.bookId = String.valueOf(item.gid);
            // The chapter id field is filled from the row's updateTime turned into a string.
            pro.lastReadChapterId = String.valueOf(item.updateTime);
            pro.lastReadChapterName = item.lastChapter;
            result.add(pro);
        }
        return result;
    }

    /** The books on the shelf (types 0 and 1 and the others the DAO keeps visible), newest first as the DAO lists them. */
    public List<ShelfBook> loadBookShelf(Context context) {
        List<ShelfBook> books = new ArrayList<>();
        for (OnlineBookInfo item : SearchBoxDownloadDao.getInstance().getVisibleBooks()) {
            ShelfBook book = new ShelfBook();
            // Falls back to bookId when gid is 0.
            book.gid = item.gid != 0L ? item.gid : item.bookId;
            book.type = item.type;
            book.extraTag = item.tag;
            book.offlineId = item.downloadId;
            book.progress = item.progress;
            book.title = item.title;
            book.coverUrl = item.coverUrl;
            book.author = item.author;
            book.recentAccessTime = item.accessTime;
            book.lastReadTime = item.readTime;
            book.operateTime = item.operateTime;
            // Stores the string "true" when needNew is 1 and "false" otherwise.
            book.showNewIcon = String.valueOf(item.needNew == 1);
            books.add(book);
        }
        return books;
    }

    /** The book's shelf row is read again: its read time becomes now, so the shelf shows it first. */
    public void refreshBook(Context context, long bookId) {
        SearchBoxDownloadDao.getInstance().updateReadTime(bookId);
    }

    public void openBook(Context context, String bookId, String sourcePage, int sourceIndex, String from, String bookName,
            String author, String coverUrl, boolean keepCurrentTop, String updateTime) {
        // The open is logged before the empty-id check, so empty ids are counted too.
        NovelStatistics.logOpenBook(sourcePage, sourceIndex, bookId);
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        // A book that is still in the download list and not finished (status 200) sends the user to the novel home page.
        ArrayList<OfflineUrlRecord> downloads = SearchBoxDownloadDao.getInstance().getVisibleDownloads();
        if (downloads.size() > 0) {
            for (OfflineUrlRecord record : downloads) {
                // Only the first download record with a matching parsed id decides. Status 200
                // leaves the loop and continues with the normal open path.
                if (NovelUtils.parseBookId(bookId) == record.bookId) {
                    int status = record.status;
                    if (status != 200) {
                        Intent intent = new Intent(this.context, NovelHomeActivity.class);
                        intent.putExtra("invoke_fragment", "DiscoveryNovelHomeFragment");
                        intent.putExtra("key_novel_from_params", "0_0");
                        intent.setPackage(this.context.getPackageName());
                        ActivityLauncher.startActivity(this.context, intent);
                        return;
                    }
                    break;
                }
            }
        }
        // Ids ending with "-1" are opened through the online book bridge instead of the shelf.
        if (bookId != null && bookId.endsWith("-1")) {
            BookInfo bookInfo = BookInfoRepository.getInstance().getBookInfo(bookId);
            OnlineBookParams params = new OnlineBookParams();
            params.bookId = bookId;
            params.from = from;
            String name;
            String authorName;
            String cover;
            // Non-empty arguments win; empty ones are filled from a stored NovelBookInfo when the
            // repository has one.
            if (bookInfo instanceof NovelBookInfo) {
                authorName = TextUtils.isEmpty(author) ? ((NovelBookInfo) bookInfo).author : author;
                cover = TextUtils.isEmpty(coverUrl) ? ((NovelBookInfo) bookInfo).coverUrl : coverUrl;
                name = TextUtils.isEmpty(bookName) ? bookInfo.name : bookName;
            } else {
                name = bookName;
                authorName = author;
                cover = coverUrl;
            }
            params.bookName = name;
            params.author = authorName;
            params.coverUrl = cover;
            params.updateTime = updateTime;
            BlurUtil.openBook(params, "shelf");
            return;
        }
        // Any Throwable from the lookup or the open is swallowed and printed only in debug builds.
        try {
            ArrayList<OnlineBookInfo> books = SearchBoxDownloadDao.getInstance().queryBooksByGid(NovelUtils.parseBookId(bookId));
            // The new-chapter flag is cleared before a row is chosen, even when no row will be
            // opened.
            SearchBoxDownloadDao.getInstance().updateBookNeedNew(NovelUtils.parseBookId(bookId), 0);
            if (books.size() == 1) {
                OnlineBookInfo book = books.get(0);
                int type = book.type;
                TextUtils.isEmpty(sourcePage);
                // With exactly one row, type 1 opens online and every other type goes through the
                // local-file path.
                if (type == 1) {
                    openOnlineBook(context, book, from, keepCurrentTop);
                } else {
                    openLocalBook(context, book, from, keepCurrentTop);
                }
                return;
            }
            // With several rows, the first type 1 row wins and the first type 0 row comes next; if
            // neither exists, nothing opens.
            if (books.size() > 1) {
                for (int i = 0; i < books.size(); i++) {
                    if (books.get(i).type == 1) {
                        TextUtils.isEmpty(sourcePage);
                        openOnlineBook(context, books.get(i), from, keepCurrentTop);
                        return;
                    }
                }
                for (int i = 0; i < books.size(); i++) {
                    if (books.get(i).type == 0) {
                        TextUtils.isEmpty(sourcePage);
                        openLocalBook(context, books.get(i), from, keepCurrentTop);
                        return;
                    }
                }
            } else {
                "personal_card_recommend".equals(sourcePage);
                TextUtils.isEmpty(sourcePage);
                // With no row, a temporary item is built from the arguments and opened online
                // without being saved to the DAO.
                OnlineBookInfo book = new OnlineBookInfo();
                book.novelTitle = "0";
                book.bookId = NovelUtils.parseBookId(bookId);
                book.fileName = bookName;
                book.author = author;
                book.coverUrl = coverUrl;
                // The updateTime string is turned into a number with the same parser used for ids.
                book.updateTime = NovelUtils.parseBookId(updateTime);
                openOnlineBook(context, book, from, keepCurrentTop);
            }
        } catch (Throwable e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects JSON whose "data" field holds an intent URI string; empty input, a missing field or
     * an unparsable URI leaves intent null, and nothing is saved.
     */
    public void handleDownloadIntent(String originJson) {
        if (!TextUtils.isEmpty(originJson)) {
            Intent intent = null;
            try {
                // getString throws JSONException when "data" is missing, and the catch below
                // handles that case.
                String data = new JSONObject(originJson).getString("data");
                if (!TextUtils.isEmpty(data)) {
                    intent = Intent.parseUri(data, 0);
                }
            } catch (URISyntaxException e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            } catch (JSONException e2) {
                if (DEBUG) {
                    e2.printStackTrace();
                }
            }
            if (intent != null) {
                String downloadUrl = intent.getStringExtra("download_url");
                String bookId = intent.getStringExtra("gid");
                String bookName = intent.getStringExtra("filename");
                String cover = intent.getStringExtra("cover_url");
                String source = intent.getStringExtra("cpsrc");
                String updateInfo = intent.getStringExtra("newchapter");
                String cardid = intent.getStringExtra("card");
                String chapterName = intent.getStringExtra("position");
                String rating = intent.getStringExtra("progress");
                // Only a parsed id above zero leads to a saved shelf entry.
                long newBookId = NovelUtils.parseBookId(bookId);
                Float ratingValue = null;
                if (!TextUtils.isEmpty(rating)) {
                    // An empty progress extra leaves the rating null.
                    ratingValue = Float.parseFloat(rating);
                }
                if (newBookId > 0) {
                    // The rebuilt download intent is pinned to this app's package and carries only
                    // card, URL and gid; its URI form becomes the row's downloadInfo.
                    Intent downloadIntent = new Intent("com.baidu.searchbox.action.DOWNLOADSTORY");
                    downloadIntent.setPackage(this.context.getPackageName());
                    downloadIntent.putExtra("card", cardid);
                    downloadIntent.putExtra("download_url", downloadUrl);
                    downloadIntent.putExtra("gid", bookId);
                    OnlineBookInfo onlineBookInfo = new OnlineBookInfo();
                    onlineBookInfo.bookId = newBookId;
                    onlineBookInfo.fileName = bookName;
                    onlineBookInfo.newChapter = updateInfo;
                    onlineBookInfo.novelSrc = source;
                    onlineBookInfo.coverUrl = cover;
                    onlineBookInfo.downloadInfo = downloadIntent.toURI();
                    // Stores an expiry time of -1 for these download-driven entries.
                    onlineBookInfo.expireTime = -1L;
                    onlineBookInfo.lastChapter = chapterName;
                    onlineBookInfo.rating = ratingValue;
                    // Saved through the shared instance with isSave true, which also stores the
                    // piracy label, clears the new flag and records the refresh time.
                    getInstance(this.context).openSavedBook(onlineBookInfo, true);
                }
            }
        }
    }
}
