/*
 * Replacement for the novel API server (stand-in, not the real service): the types of part
 * "reader": a book's catalog (chapter) and one chapter's text (content), served from the shipped
 * book data in NovelBookData; and the book's offline data (offlinedata, a file type served by byte
 * ranges) that the catalog's offlineurl and chapter offsets point into; a chapter's sites (changesrc).
 */
package app.book.server;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReaderTypes {
    private ReaderTypes() {
    }

    public static void register(final NovelApiServer server) {
        server.register("chapter", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                JSONObject block = catalog(request.data, request.dataJson(), request.user, DetailTypes.of(server));
                JSONArray items = block.getJSONArray("items");
                if (items.length() > 0) {
                    // the whole book's offline data, which the offline download asks for by byte ranges
                    items.getJSONObject(0).put("offlineurl", server.base() + "/searchbox?action=novel&type=offlinedata&gid="
                            + request.dataJson().optString("gid"));
                }
                return block;
            }
        });
        server.registerFile("offlinedata", new NovelApiServer.FileHandler() {
            @Override
            public byte[] file(NovelApiRequest request) throws JSONException {
                return offlineData(request.data, request.params.get("gid"));
            }
        });
        server.register("changesrc", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                return sources(request.data, request.dataJson());
            }
        });
        server.register("content", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                return content(request.data, request.dataJson(), request.user, DetailTypes.of(server), server.base());
            }
        });
    }

    /**
     * {"gid":..,"cpsrc":..,"update_time":..}: the book's chapters (ctsrc, title, cid, free,
     * update_time) as the one item's "items", as ChapterInfoTask reads it, each chapter id in the
     * "gid|cid" form the reader splits (offline files, the danmu preload's gid); an unknown book gives
     * no item. A chapter is free ("1") when the user may read it (DetailTypes: the book's free
     * chapters and those bought), else "0".
     */
    static JSONObject catalog(NovelBookData data, JSONObject query, String user, DetailTypes pay) throws JSONException {
        JSONObject block = new JSONObject();
        JSONArray items = new JSONArray();
        JSONObject book = data.book(query.optString("gid"));
        if (book != null) {
            String src = query.optString("cpsrc", book.getString("gid"));
            JSONArray chapters = book.optJSONArray("chapters");
            JSONArray list = new JSONArray();
            int offset = 0;
            for (int i = 0; chapters != null && i < chapters.length(); i++) {
                JSONObject chapter = chapters.getJSONObject(i);
                // the chapter's first and last byte in the book's offline data (offlineData)
                int length = chapter.optString("content").getBytes(StandardCharsets.UTF_8).length;
                list.put(new JSONObject()
                        .put("contentOffsetStart", offset)
                        .put("contentOffsetEnd", offset + length - 1)
                        .put("ctsrc", src)
                        .put("title", chapter.optString("title"))
                        .put("cid", book.getString("gid") + "|" + chapter.optString("cid"))
                        .put("free", pay == null || pay.isReadable(user, book, chapter.optString("cid")) ? "1" : "0")
                        .put("update_time", book.optLong("book_update_time")));
                offset += length;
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
     * {"gid":..,"title":..,"ctsrc":..}: the sites that have the chapter of that title, as
     * NovelSourceListTask reads them (one item's "sourceslist": gid, title, ctsrc, bookname). The
     * shipped data holds each book at one site (its catalog's ctsrc, the gid), so that is the one
     * site; an unknown book or title gives an empty list.
     */
    static JSONObject sources(NovelBookData data, JSONObject query) throws JSONException {
        JSONArray list = new JSONArray();
        JSONObject book = data.book(query.optString("gid"));
        JSONArray chapters = book == null ? null : book.optJSONArray("chapters");
        for (int i = 0; chapters != null && i < chapters.length(); i++) {
            if (chapters.getJSONObject(i).optString("title").equals(query.optString("title"))) {
                list.put(new JSONObject()
                        .put("gid", book.getLong("gid"))
                        .put("title", chapters.getJSONObject(i).optString("title"))
                        .put("ctsrc", book.getString("gid"))
                        .put("bookname", book.optString("bookname")));
            }
        }
        return new JSONObject().put("items", new JSONArray().put(new JSONObject()
                .put("complexlink", "").put("sourceslist", list)));
    }

    /**
     * A book's offline data: its chapters' texts one after another (UTF-8), each at the offsets the
     * catalog gives it; null for an unknown book.
     */
    static byte[] offlineData(NovelBookData data, String gid) throws JSONException {
        JSONObject book = data.book(gid);
        if (book == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        JSONArray chapters = book.optJSONArray("chapters");
        for (int i = 0; chapters != null && i < chapters.length(); i++) {
            text.append(chapters.getJSONObject(i).optString("content"));
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * {"gid":..,"cid":..,"dir":"1"|"0"}: the chapter's title and text as the one item, as
     * ChapterContentTask reads it. An empty cid asks for the first chapter; an unknown book or
     * chapter gives no item. A chapter the user may not read (DetailTypes) is status 102 (not paid):
     * its first paragraph as a preview (at most 240 characters), its preview url and buy info.
     * With "dir":"1" the reply also carries the book's catalog.
     */
    static JSONObject content(NovelBookData data, JSONObject query, String user, DetailTypes pay, String base)
            throws JSONException {
        JSONObject block = new JSONObject();
        JSONArray items = new JSONArray();
        JSONObject book = data.book(query.optString("gid"));
        JSONArray chapters = book == null ? null : book.optJSONArray("chapters");
        String cid = query.optString("cid");
        for (int i = 0; chapters != null && i < chapters.length(); i++) {
            JSONObject chapter = chapters.getJSONObject(i);
            if (cid.isEmpty() || cid.equals(chapter.optString("cid"))) {
                JSONObject item = new JSONObject()
                        .put("cid", chapter.optString("cid"))
                        .put("title", chapter.optString("title"))
                        .put("content", chapter.optString("content"))
                        .put("ctsrc", query.optString("ctsrc", book.getString("gid")))
                        .put("encrypt", "0")
                        .put("status_code", 100);
                if (pay != null && !pay.isReadable(user, book, chapter.optString("cid"))) {
                    String preview = chapter.optString("content").split("\n", 2)[0];
                    item.put("content", preview.length() > 240 ? preview.substring(0, 240) : preview)
                            .put("status_code", 102)
                            .put("preview_content_url", base + "/searchbox?action=novel&type=content&gid=" + book.getString("gid")
                                    + "&cid=" + chapter.optString("cid"))
                            .put("buy_info", pay.chapterBuyInfo(user, book).toString());
                }
                items.put(item);
                break;
            }
        }
        block.put("items", items);
        if ("1".equals(query.optString("dir")) && book != null) {
            // a forward request also gets the book's catalog (novel.chapter), as ChapterContentTask reads it
            block.put("novel", new JSONObject().put("chapter", catalog(data, query, user, pay)));
        }
        return block;
    }
}
