package app.novel.core.reader.api.playlist;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.RequestParam;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.novel.download.ChapterItem;
import app.novel.task.JsonParser;

/**
 * The listening player's "guess you like" books beside the book listened to, one page (from 1) of
 * PAGE_SIZE at a time: the novel API's recommend list (books not on the shelf, most read first)
 * without the book itself, of which the page's books are kept. A page past the list's end is empty.
 */
public class AdHolder extends NovelBaseTask<List<ChapterItem>> implements ResponseParser<List<ChapterItem>> {
    public static final int PAGE_SIZE = 4;
    public final String bookId;
    public final int page;

    public AdHolder(String bookId, int page) {
        super("unionsdkrecommend", 0);
        this.bookId = bookId;
        this.page = page;
        this.useNovelFormat = false;
        this.parser = new PageParser();
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<>(1);
        String data = null;
        try {
            // one more than the pages so far, in case the book itself is among them
            data = new JSONObject().put("limit", page * PAGE_SIZE + 1).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add(new RequestParam("data", data));
        return params;
    }

    @Override
    public ResponseParser<List<ChapterItem>> createParser() {
        return this;
    }

    @Override
    public List<ChapterItem> parse(ApiResponse response, ResponseData data) {
        return null;
    }

    /** The page's books of the reply's novel.data list (gid, name and cover of each). */
    public final class PageParser implements JsonParser<List<ChapterItem>> {
        @Override
        public List<ChapterItem> parse(JSONObject json) {
            JSONObject novel = json != null ? json.optJSONObject("novel") : null;
            JSONArray array = novel != null ? novel.optJSONArray("data") : null;
            if (array == null) {
                return null;
            }
            List<ChapterItem> books = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject book = array.optJSONObject(i);
                if (book == null || TextUtils.equals(bookId, book.optString("gid"))) {
                    continue;
                }
                ChapterItem item = new ChapterItem();
                item.gid = book.optString("gid");
                item.bookName = book.optString("bookname");
                item.title = item.bookName;
                item.coverUrl = book.optString("cover_url");
                books.add(item);
            }
            int from = (page - 1) * PAGE_SIZE;
            return from < books.size() ? books.subList(from, Math.min(books.size(), from + PAGE_SIZE)) : new ArrayList<ChapterItem>();
        }
    }
}
