package sdk.novel.reader.engine;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.BookInfo;

/** Reads the numbers a launch's BookInfo carries as text. */
public abstract class BookUtils {
    /** The book id as a number; an empty or malformed id gives 0. */
    public static long parseBookId(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return 0L;
        }
        try {
            return Long.parseLong(bookId.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The id of the chapter last read ("chapterId" or "cid" of the book's extra info), else 0. */
    public static long getLastChapterId(BookInfo bookInfo) {
        if (bookInfo == null || TextUtils.isEmpty(bookInfo.extraInfo)) {
            return 0L;
        }
        try {
            JSONObject extra = new JSONObject(bookInfo.extraInfo);
            String cid = extra.optString("chapterId", extra.optString("cid", ""));
            return parseBookId(cid);
        } catch (JSONException e) {
            return 0L;
        }
    }
}
