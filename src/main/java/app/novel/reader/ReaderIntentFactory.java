package app.novel.reader;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

import app.reader.BookInfo;

/**
 * Turns the "openreader" scheme's parameters into what the reader opens: the book of its "param"
 * JSON (id, name, author, cover and the report log), handed to the reader as "book_info".
 */
public final class ReaderIntentFactory {

    private ReaderIntentFactory() {
    }

    /** The book of the scheme's "param" JSON; null when the JSON is missing, malformed or names no book. */
    public static BookInfo parseBook(String param) {
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(param);
            String gid = json.optString("gid");
            if (TextUtils.isEmpty(gid)) {
                return null;
            }
            BookInfo book = new BookInfo(gid, json.optString("bookname"), 1, "1",
                    json.optString("last_read_chapter_id"), -1, null, json.optString("logo"),
                    json.optString("author"), json.optString("category"), null, null, null,
                    json.optString("slog"));
            return book;
        } catch (Exception e) {
            return null;
        }
    }

    /** The reader's extras for the scheme's parameters; empty when they name no book. */
    public static Bundle buildExtras(Map<String, String> params) {
        Bundle extras = new Bundle();
        BookInfo book = params != null ? parseBook(params.get("param")) : null;
        if (book != null) {
            extras.putSerializable("book_info", book);
        }
        return extras;
    }
}
