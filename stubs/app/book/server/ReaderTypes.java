/*
 * Replacement for the novel API server (stand-in, not the real service): the types of part
 * "reader": a book's catalog (chapter) and one chapter's text (content), served from the shipped
 * book data in NovelBookData.
 */
package app.book.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReaderTypes {
    private ReaderTypes() {
    }

    public static void register(NovelApiServer server) {
        server.register("chapter", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                return catalog(request.data, request.dataJson());
            }
        });
        server.register("content", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                return content(request.data, request.dataJson());
            }
        });
    }

    /**
     * {"gid":..,"cpsrc":..,"update_time":..}: the book's chapters (ctsrc, title, cid, free,
     * update_time) as the one item's "items", as ChapterInfoTask reads it; an unknown book gives
     * no item.
     */
    static JSONObject catalog(NovelBookData data, JSONObject query) throws JSONException {
        JSONObject block = new JSONObject();
        JSONArray items = new JSONArray();
        JSONObject book = data.book(query.optString("gid"));
        if (book != null) {
            String src = query.optString("cpsrc", book.getString("gid"));
            JSONArray chapters = book.optJSONArray("chapters");
            JSONArray list = new JSONArray();
            for (int i = 0; chapters != null && i < chapters.length(); i++) {
                JSONObject chapter = chapters.getJSONObject(i);
                list.put(new JSONObject()
                        .put("ctsrc", src)
                        .put("title", chapter.optString("title"))
                        .put("cid", chapter.optString("cid"))
                        .put("free", "1")
                        .put("update_time", book.optLong("book_update_time")));
            }
            JSONObject item = new JSONObject();
            item.put("items", list);
            item.put("cpsrc", src);
            item.put("cid", list.length() > 0 ? list.getJSONObject(list.length() - 1).getString("cid") : "");
            item.put("updateTime", book.optString("book_update_time"));
            item.put("isUpdateAll", 1);
            item.put("free", "1");
            items.put(item);
        }
        block.put("items", items);
        return block;
    }

    /**
     * {"gid":..,"cid":..,"dir":"1"|"0"}: the chapter's title and text as the one item, as
     * ChapterContentTask reads it. An empty cid asks for the first chapter; an unknown book or
     * chapter gives no item.
     */
    static JSONObject content(NovelBookData data, JSONObject query) throws JSONException {
        JSONObject block = new JSONObject();
        JSONArray items = new JSONArray();
        JSONObject book = data.book(query.optString("gid"));
        JSONArray chapters = book == null ? null : book.optJSONArray("chapters");
        String cid = query.optString("cid");
        for (int i = 0; chapters != null && i < chapters.length(); i++) {
            JSONObject chapter = chapters.getJSONObject(i);
            if (cid.isEmpty() || cid.equals(chapter.optString("cid"))) {
                items.put(new JSONObject()
                        .put("cid", chapter.optString("cid"))
                        .put("title", chapter.optString("title"))
                        .put("content", chapter.optString("content"))
                        .put("ctsrc", query.optString("ctsrc", book.getString("gid")))
                        .put("encrypt", "0")
                        .put("status_code", 100));
                break;
            }
        }
        block.put("items", items);
        return block;
    }
}
