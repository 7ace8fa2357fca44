/*
 * Finds the most recently read online book and describes it as a small JSON record. queryReadBooks
 * turns rows of the valid-downloads cursor into OnlineBookInfo objects. getReadBooks keeps only
 * qualifying books. buildLastReadJson sorts them with READ_TIME_ORDER and writes out the first
 * one. needsRefresh and cachedResult are static state shared with CacheSaveTask, which stores each
 * built record and clears the flag.
 */
package app.task.cache;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import ad.response.OnlineBookInfo;
import app.ad.inner.content.book.BaseBookInfo;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.animation.json.BlurUtil;
import app.book.db.SearchBoxDownloadDao;
import app.download.provider.DownloadColumn;
import app.novel.shelf.tab.BookShelfManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON describing the most recently read online book.
 */
public abstract class ReadHistoryCache {
    /**
     * Sorts newest first by the later of fetchTime and syncTime.
     */
    public static Comparator<OnlineBookInfo> READ_TIME_ORDER = new ReadTimeComparator();
    /**
     * Starts true and is set false by CacheSaveTask after each rebuild.
     */
    public static boolean needsRefresh = true;
    /**
     * The last record stored by CacheSaveTask; it stays null before the first rebuild and after a
     * rebuild that returned null.
     */
    public static JSONObject cachedResult;

    public static List<OnlineBookInfo> getReadBooks(Context context) {
        List<OnlineBookInfo> books = queryReadBooks();
        List<OnlineBookInfo> results = new ArrayList<OnlineBookInfo>();
        // An empty query gives null, while rows that are all filtered out give an empty list;
        // buildLastReadJson writes errorCode "1" for both.
        if (books.size() == 0) {
            return null;
        } else {
            Iterator iterator = books.iterator();

            // The nested do-whiles skip a book unless chapterCount is 1, its gid is not out of
            // range, and the shelf does not mark it recommended; each book that passes is added,
            // and the method returns once the iterator runs out.
            while (true) {
                OnlineBookInfo book;
                do {
                    do {
                        do {
                            if (!iterator.hasNext()) {
                                return results;
                            }

                            book = (OnlineBookInfo) iterator.next();
                        } while (book.chapterCount != 1);
                    } while (BaseBookInfo.isOutOfRange(book.gid));
                } while (BookShelfManager.getInstance().isBookRecommended(book.gid));

                results.add(book);
            }
        }
    }

    public static List queryReadBooks() {
        ArrayList results = new ArrayList();
        Cursor cursor = null;

        // Any Throwable is printed and the books read so far are returned; the finally block
        // closes the cursor on every path, including the early return.
        try {
            cursor = SearchBoxDownloadDao.getInstance().queryValidDownloads();
            if (cursor == null || cursor.getCount() <= 0) {
                return results;
            }

            int idIndex = cursor.getColumnIndex(DownloadColumn.gid.name());
            int txtIdIndex = cursor.getColumnIndex(DownloadColumn.txtid.name());
            int nameIndex = cursor.getColumnIndex(DownloadColumn.bookname.name());
            int coverIndex = cursor.getColumnIndex(DownloadColumn.bookcoverurl.name());
            int authorIndex = cursor.getColumnIndex(DownloadColumn.bookauthor.name());
            int typeIndex = cursor.getColumnIndex(DownloadColumn.contenttype.name());
            int accessTimeIndex = cursor.getColumnIndex(DownloadColumn.bookaccesstime.name());
            int readTimeIndex = cursor.getColumnIndex(DownloadColumn.bookreadtime.name());
            int bookTypeIndex = cursor.getColumnIndex(DownloadColumn.booktype.name());
            int operateTimeIndex = cursor.getColumnIndex(DownloadColumn.operatetime.name());
            int viewProgressIndex = cursor.getColumnIndex(DownloadColumn.viewprogress.name());
            int bookUpdateTimeIndex = cursor.getColumnIndex(DownloadColumn.bookupdatetime.name());
            int expireTimeIndex = cursor.getColumnIndex(DownloadColumn.download_id.name());
            // The count is above zero here, so the do-while starts on a real row.
            cursor.moveToFirst();

            do {
                String txtId = cursor.getString(txtIdIndex);
                int bookType = cursor.getInt(bookTypeIndex);
                // Only rows with an empty txtid and booktype 1 are kept; continue inside a
                // do-while still runs moveToNext, so skipped rows do not stop the scan.
                if (!TextUtils.isEmpty(txtId) || bookType != 1) {
                    continue;
                }

                OnlineBookInfo book = new OnlineBookInfo();
                book.gid = cursor.getLong(idIndex);
                book.updateNote = txtId;
                book.bookName = cursor.getString(nameIndex);
                book.coverUrl = cursor.getString(coverIndex);
                book.author = cursor.getString(authorIndex);
                book.contentType = cursor.getInt(typeIndex);
                book.accessTime = cursor.getLong(accessTimeIndex);
                // Read time goes to fetchTime and operate time to syncTime; ReadTimeComparator
                // ranks each book by the larger of the two.
                book.fetchTime = cursor.getLong(readTimeIndex);
                book.chapterCount = cursor.getInt(bookTypeIndex);
                book.syncTime = cursor.getLong(operateTimeIndex);
                // View progress is kept in rating; buildLastReadJson writes negative values as 0.
                book.rating = cursor.getFloat(viewProgressIndex);
                book.updateTime = cursor.getLong(bookUpdateTimeIndex);
                book.expireTime = cursor.getLong(expireTimeIndex);
                results.add(book);
            } while (cursor.moveToNext());
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            CursorCloser.closeSafely(cursor);
        }
        return results;
    }


    /**
     * Returns errorCode "0" with the newest book's fields, errorCode "1" when no book qualifies,
     * and null when the newest book has contentType 3 or a put throws.
     */
    public static JSONObject buildLastReadJson(Context context) {
        JSONObject result = new JSONObject();

        try {
            List<OnlineBookInfo> books = getReadBooks(context);
            OnlineBookInfo book;
            if (books != null && books.size() != 0) {
                // After sorting, index 0 holds the book with the largest max(fetchTime, syncTime).
                Collections.sort(books, READ_TIME_ORDER);
                book = books.get(0);
                // Content type 3 gives null rather than an error record, so CacheSaveTask stores
                // null and sends nothing.
                if (book != null && book.contentType == 3) {
                    return null;
                }
                if (book != null) {
                    result.put("errorCode", "0");
                    result.put("gid", BlurUtil.formatBookId(book.gid));
                    result.put("bookReadTime", book.fetchTime);
                    // A negative progress such as -1.0 is written as 0.0; a NaN passes this check
                    // and makes put throw, so the method returns null.
                    result.put("viewProgress", book.rating < 0.0F ? 0.0F : book.rating);
                    result.put("bookUpdateTime", book.updateTime);
                    result.put("contentType", book.contentType);
                    result.put("title", book.bookName);
                } else {
                    // Reached only when the list holds a null entry.
                    result.put("errorCode", "1");
                }
            } else {
                result.put("errorCode", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
