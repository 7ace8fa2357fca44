/*
 * Converts between stored book records and the reader's BookInfo objects, and writes books to the
 * shelf and the download store. Lookups parse the string id to a long, query SearchBoxDownloadDao,
 * and turn the first usable row into a NovelBookInfo. The row's type, read into chapterCount,
 * picks the online conversion or the local-file one. The class keeps no book state of its own:
 * every read and write goes through the DAO or BookShelfManager, and the single instance only
 * routes those calls.
 */
package app.novel.offline.store;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import java.io.File;
import java.util.ArrayList;

import app.ad.inner.union.stats.UbcUtils;
import app.animation.json.BlurUtil;
import app.book.db.SearchBoxDownloadDao;
import app.download.provider.UrlCodec;
import app.novel.detail.BookShelfManager;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.NovelUtils;
import app.novel.toast.ToastHelper2;
import app.reader.BookInfo;
import app.reader.ReaderViewBridge;
import ad.response.AbstractNovelModel;
import ad.response.OnlineBookInfo;

public class NovelCacheManager {

    /**
     * Set by getInstance on first use; the class has no other fields.
     */
    public static NovelCacheManager novelStore;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static NovelCacheManager getInstance() {
        if (null == novelStore) {
            synchronized (NovelCacheManager.class) {
                if (null == novelStore) {
                    novelStore = new NovelCacheManager();
                }
            }
        }
        return novelStore;
    }

    /**
     * Builds a NovelBookInfo from a model. The chapterCount slot is 1 when the stored row for this
     * id is of type 0 or 1, and 2 otherwise. The title is URL-encoded before it is stored.
     */
    public BookInfo toBookInfo(AbstractNovelModel abstractModel) {
        String bookId = String.valueOf(abstractModel.bookId);
        String title = UrlCodec.encode(abstractModel.title);
        int chapterCount = getInstance().isLocalBook(abstractModel.bookId) ? 1 : 2;
        String directoryId = abstractModel.directoryId;
        // The source id is used only when there is no directory id: directoryId "" gives sourceId
        // here, while "d1" gives null.
        String directorySrconline = TextUtils.isEmpty(directoryId) ? abstractModel.sourceId : null;
        String author = abstractModel.author;
        String coverimageurl = abstractModel.coverImage;
        String lastChapter = abstractModel.lastChapter;
        long updateTime = abstractModel.updateTime;
        NovelBookInfo onlineBookInfo = new NovelBookInfo(bookId, title, chapterCount, directoryId, directorySrconline, abstractModel.filePath, null, null, author, coverimageurl, lastChapter, updateTime);
        onlineBookInfo.mDownloadInfo = abstractModel.downloadInfo;
        onlineBookInfo.timestamp = abstractModel.updateTime;
        // toJson runs after the download info and timestamp are set, so the saved text includes
        // both.
        onlineBookInfo.jsonText = onlineBookInfo.toJson();
        return onlineBookInfo;
    }

    /**
     * A missing record gives false; otherwise the result is true only for type 0 or 1 (getOnlineItemById
     * reads the row's type into chapterCount).
     */
    public boolean isLocalBook(long bookId) {
        OnlineBookInfo onlineBookInfo = SearchBoxDownloadDao.getInstance().getOnlineItemById(bookId);
        return (null != onlineBookInfo) && (onlineBookInfo.chapterCount == 1 || onlineBookInfo.chapterCount == 0);
    }

    /** Whether the book is on the shelf: its row, under the book's id (the key saveBook gives it), is of type 0 or 1. */
    public boolean isOnShelf(BookInfo book) {
        if (book == null) {
            return false;
        }
        return isLocalBook(NovelUtils.parseBookId(book.id));
    }

    /**
     * Null books and type 4 books are skipped. Any other book is written to the shelf as a type 1
     * record with chapterCount 2 and expireTime -1. Author and cover are copied only when the book
     * is a NovelBookInfo.
     */
    public void saveBook(BookInfo book) {
        if (book != null) {
            // Books that are not type 4 (a local txt) are keyed by their id, the shelf's gid. Type 4
            // gets -1 but is never saved here.
            long bookId = book.type != 4 ? NovelUtils.parseBookId(book.id) : -1L;
            if (book.type != 4) {
                OnlineBookInfo info = new OnlineBookInfo();
                // gid and bookId both get the parsed id, so isOnShelf later finds the row under
                // the same key.
                info.gid = info.bookId = bookId;
                info.novelName = book.name;
                info.expireTime = -1;
                info.chapterCount = 2;
                info.updateTime = book.timestamp;
                info.type = 1;
                if (book instanceof NovelBookInfo) {
                    NovelBookInfo onlineBookInfo = (NovelBookInfo) book;
                    info.author = onlineBookInfo.author;
                    info.coverImage = onlineBookInfo.mCoverImageUrl;
                }
                BookShelfManager.getInstance(UbcUtils.getContext()).openSavedBook(info, true);
            }
        }
    }

    /**
     * The book must not be null. For any type other than 4, the id is the negated hash of txtId,
     * and the lookup uses its absolute value: a hash of 123 stores bookId -123 and looks up 123. A
     * found row only has its bookId replaced. Otherwise a new record is built from the book's
     * JSON. Either way the record goes to saveOnlineItemIfAbsent.
     */
    public void upsertBook(BookInfo book) {
        long bookId = -1;
        if (book.type != 4) bookId = -NovelUtils.hashId(book.txtId);
        OnlineBookInfo info = SearchBoxDownloadDao.getInstance().getOnlineItemById(Math.abs(bookId));
        if (info != null) {
            info.bookId = bookId;
        } else {
            // The constructor seeds the id, title, a chapter count of 1 and the cover. fromJson
            // then fills the fields that are copied below from the stored text.
            NovelBookInfo onlineBookInfo = new NovelBookInfo(book.txtId, book.title, 1, null, book.coverUrl);
            onlineBookInfo.fromJson(book.jsonText);
            info = new OnlineBookInfo();
            info.bookId = bookId;
            info.title = book.title;
            info.novelSrc = onlineBookInfo.mDirectoryId;
            info.lastChapter = onlineBookInfo.mLastChapter;
            info.coverImage = onlineBookInfo.mCoverImageUrl;
            info.downloadInfo = onlineBookInfo.mDownloadInfo;
            info.author = onlineBookInfo.author;
            info.chapterCount = 2;
        }
        SearchBoxDownloadDao.getInstance().saveOnlineItemIfAbsent(info);
    }

    /**
     * Rows are tried in list order. A type 1 row goes through the online conversion, and every
     * other row goes through buildLocalBook. The result is null for an empty list, when no row
     * converts, or on any exception.
     */
    public BookInfo findBook(String id) {
        BookInfo book = null;
        long bookId = NovelUtils.parseBookId(id);
        ArrayList<OnlineBookInfo> onlineBookInfoList = SearchBoxDownloadDao.getInstance().queryListByBookId(bookId);
        try {
            if (onlineBookInfoList.size() > 0) {
                for (int i = 0; i < onlineBookInfoList.size(); i++) {
                    OnlineBookInfo onlineBookInfo = onlineBookInfoList.get(i);
                    if (onlineBookInfo.chapterCount == 1) {//在线阅读
                        book = toBookInfo(onlineBookInfo);
                    } else {//本地阅读
                        book = buildLocalBook(onlineBookInfo);
                    }
                    // buildLocalBook returns null when the file can't be used, so the loop moves
                    // on to the next row. toBookInfo always returns a book, so a type 1 row ends
                    // the search.
                    if (book != null) {
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception thrown while converting rows drops a partial result, and the caller
            // gets null instead.
            book = null;
        }
        return book;
    }

    /**
     * Needs mounted external storage and a readable regular file at filePath. If either is
     * missing, a toast is shown and null is returned.
     */
    public final BookInfo buildLocalBook(OnlineBookInfo onlineBookInfo) {
        Context context = UbcUtils.getContext();
        File file = new File(onlineBookInfo.filePath);
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            ToastHelper2.makeText(context.getApplicationContext(),
                    R.string.novel_common_no_sdcard)
                    .setDuration(2).show(false);
        } else if (!file.exists() || !file.isFile() || !file.canRead()) {
            ToastHelper2.makeText(context.getApplicationContext(),
                    R.string.novel_init_fail)
                    .setDuration(2).show(false);
        } else {
            String bookId = String.valueOf(onlineBookInfo.bookId);
            String title = UrlCodec.encode(onlineBookInfo.title);
            int chapterCount = onlineBookInfo.chapterCount;
            String directoryId = onlineBookInfo.directoryId;
            String sourceId = onlineBookInfo.sourceId;
            String filePath = Uri.fromFile(file).getPath();
            long downloadId = onlineBookInfo.downloadId;
            long expireTime = onlineBookInfo.expireTime;
            String downloadInfo = onlineBookInfo.downloadInfo;

            // Unlike toBookInfo, this keeps the row's own chapterCount, download id and expiry
            // time.
            NovelBookInfo book = new NovelBookInfo(bookId, title, chapterCount, directoryId, sourceId, filePath, downloadId, expireTime);
            book.mDownloadInfo = downloadInfo;
            book.timestamp = onlineBookInfo.updateTime;
            book.jsonText = book.toJson();
            return book;
        }
        return null;
    }

    /**
     * Needs a non-null book with a non-empty txtId. The result is whatever the shelf manager's
     * markSuspended returns, and false otherwise.
     */
    public boolean suspendBook(BookInfo book) {
        if (book != null && !TextUtils.isEmpty(book.txtId)) {
            return BookShelfManager.getInstance(UbcUtils.getContext()).markSuspended(book);
        }
        return false;
    }

    /**
     * 在线书籍转换为BookInfo
     */
    public BookInfo toBookInfo(OnlineBookInfo onlineBookInfo) {
        // The chapterCount slot comes from a fresh store lookup by this id, not from the row
        // passed in: 1 for type 0 or 1, else 2.
        String bookId = String.valueOf(onlineBookInfo.bookId);
        String title = UrlCodec.encode(onlineBookInfo.title);
        int chapterCount = isLocalBook(onlineBookInfo.bookId) ? 1 : 2;
        String directoryId = onlineBookInfo.directoryId;
        String directorySrconline = onlineBookInfo.novelSrc;
        String author = onlineBookInfo.author;
        String coverimageurl = onlineBookInfo.coverImage;
        String lastChapter = onlineBookInfo.lastChapter;
        long updateTime = onlineBookInfo.updateTime;
        NovelBookInfo book = new NovelBookInfo(bookId, title, chapterCount, directoryId, onlineBookInfo.sourceId, directorySrconline, null, null, author, coverimageurl, lastChapter, updateTime);
        book.mDownloadInfo = onlineBookInfo.downloadInfo;
        book.timestamp = onlineBookInfo.updateTime;
        book.jsonText = book.toJson();
        // progress and rating are set after jsonText has been built from the other fields.
        book.progress = onlineBookInfo.progress;
        book.rating = onlineBookInfo.rating;
        return book;
    }

    /**
     * When ReaderHelper supplies a ReaderViewBridge, its fillReadPosition result replaces the
     * input book, which may be a different object. Otherwise the same book is returned unchanged.
     */
    public BookInfo applySettings(BookInfo bookInfo) {
        ReaderViewBridge readerViewBridge = app.reader.menu.ReaderHelper.getDanmuManager();
        if (readerViewBridge != null) {
            bookInfo = readerViewBridge.fillReadPosition(bookInfo);
        }
        return bookInfo;
    }


    /**
     * 返回第一个可用缓存
     */
    public OnlineBookInfo findFirstCache(String id) {
        // Returns the first non-null row for the parsed id. An empty list, or one holding only
        // nulls, gives null.
        OnlineBookInfo onlineBookInfo = null;
        long bookId = NovelUtils.parseBookId(id);
        ArrayList<OnlineBookInfo> onlineBookInfoList = SearchBoxDownloadDao.getInstance().queryListByBookId(bookId);
        if (onlineBookInfoList.size() > 0) {
            for (int i = 0; i < onlineBookInfoList.size(); i++) {
                onlineBookInfo = onlineBookInfoList.get(i);
                if (onlineBookInfo != null) {
                    break;
                }
            }
        }
        return onlineBookInfo;
    }
}
