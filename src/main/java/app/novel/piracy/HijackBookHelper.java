/*
 * Opens shelf books in hijack mode and reads chapter fields from book JSON.
 * startHijackBookFromShelf clears bridge state when a different book was current. It then parses
 * the JSON parameter into a BookInfo and one cached CatalogItem and saves both in the shared
 * reader repository. Finally it sets the shared source suffix through setSourceType and opens the
 * reader.
 */
package app.novel.piracy;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.detail.js.NovelJsInterface;
import app.ad.inner.union.stats.UbcUtils;
import app.reader.BookInfo;
import app.reader.ReaderManager;
import app.novel.detail.NovelLog;
import novel.pay.preview.NovelEventReporter;
import app.novel.reader.NovelReaderManager;
import app.novel.reader.NovelUtils;
import app.reader.data.ReaderDataRepository;
import app.reader.data.ReaderRepositoryHolder;
import ad.response.CatalogItem;
import ad.response.OnlineBookInfo;

/**
 * Hijack or piracy book reading help.
 *
 */
public abstract class HijackBookHelper {
    /**
     * Used as the entire log message when JSON parsing fails.
     */
    public static String TAG = "NovelPiratedUtility";
    /**
     * Shared query suffix that stays null until setSourceType receives 0 or 1.
     */
    public static String sSourceParam;


    /**
     * open novel in hijack/piracy mode from book-shelf
     */
    public static void startHijackBookFromShelf(long bookId, String title, String status, String jsParam, String bookCover) {
        // An empty status or jsParam logs a warning and returns before any shared state changes.
        if (TextUtils.isEmpty(status) || TextUtils.isEmpty(jsParam)) {
            NovelLog.logWarning("startHijackBookFromShelf execute error");
            return;
        }
        //check if the latest book id is equal with current book id,if false,reset the bridge status
        ReaderDataRepository dataRepository = ReaderRepositoryHolder.repository;
        // Resets only when the repository holds a non-empty id that differs. For bookId 42, a
        // current id "7" clears the bridge state, the source url and the "finish_bdreader"
        // property, while "42" or no book keeps them.
        if (dataRepository.bookInfo != null && !TextUtils.isEmpty(dataRepository.bookInfo.bookId) &&
                !dataRepository.bookInfo.bookId.equals(bookId + "")) {
            PiratedNovelBridge.getInstance().resetState();
            PiratedNovelBridge.getInstance().setSourceUrl(null);
            ReaderManager.getInstance(UbcUtils.getAppContext()).setReaderProperty("finish_bdreader",
                    null);
        }
        NovelJsInterface.downloadInfo = 0L;
        String patchContent = "";
        String currentChapterId = "";
        try {
            // A malformed jsParam throws here and jumps to the catch, so nothing is saved or
            // opened.
            JSONObject jsonObj = new JSONObject(jsParam);
            currentChapterId = jsonObj.optString("hijack_chapter_id", "");
            patchContent = jsonObj.optString("hijack_current_chapter_title", "");
            NovelEventReporter.setSourcePage("shelf");
            JSONObject foreExt = new JSONObject();
            JSONObject slog = new JSONObject();
            slog.put("page", NovelEventReporter.getSLogJSONObject());
            foreExt.put("slog", slog);

            BookInfo bookInfo = new BookInfo(bookId + "", title,
                    2, "1", currentChapterId,
                    -1,
                    null, bookCover, status,
                    "", jsonObj.optString("hijack_website_url", ""), "",
                    jsonObj.optString("hijack_jsparam", ""), foreExt.toString());
            //cache chapterinfo
            CatalogItem chapItem = new CatalogItem();
            // The JSON chapter id serves as the url, source and cid of a single free chapter, with
            // the chapter title as its title.
            chapItem.setFree("1");
            chapItem.setUrl(currentChapterId);
            chapItem.setTitle(patchContent);
            chapItem.setSource(currentChapterId);
            chapItem.setCid(currentChapterId);
            chapItem.setExtra("");
            chapItem.setImageUrl("");
            chapItem.setRemark("");
            chapItem.setCacheDir("");

            String key = bookInfo.bookId;
            dataRepository.saveBook(key, bookInfo, chapItem);
            setSourceType(0);
            dataRepository.bookInfo = bookInfo;
            // bookKey is set on the same object just stored as the repository's current book, so
            // that book carries it too.
            bookInfo.bookKey = app.core.novel.feature.task.base.NovelUtils.getBookIdFromKey(bookId);
            NovelReaderManager.getInstance().openBookInfo(UbcUtils.getAppContext(), bookInfo, false);


        } catch (JSONException e) {
            NovelLog.logError(TAG);
        }
    }

    public static String getJsonString(OnlineBookInfo bookInfo, String key) {
        String input = "";
        try {
            // Returns "" for a null book, an empty key, an empty currentChapter, a missing key or
            // malformed JSON. For currentChapter {"a":"b"} and key "a", it returns "b".
            if (bookInfo == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(bookInfo.currentChapter)) {
                return input;
            }
            JSONObject jsonObj = new JSONObject(bookInfo.currentChapter);
            input = jsonObj.optString(key, "");
        } catch (JSONException e) {
            NovelLog.logError(TAG);
        }
        return input;
    }

    /**
     * set open book source type
     * @param sourceType 0 for the shelf, 1 for hijack; other values are ignored
     */
    public static void setSourceType(int sourceType) {
        switch (sourceType) {
            case 0:
                sSourceParam = "&source=shelf";
                break;
            case 1:
                sSourceParam = "&source=hijack";
                break;
            // Any other value leaves sSourceParam unchanged.
            default:
        }
    }
}
