/*
 * Replacement for the novel API server (stand-in, not the real service): the types of part
 * "novel entry and shelf": recommend lists (unionsdkrecommend), the shelf (shelfget), shelf
 * sync (syncshelf) and a signed-in user's shelf upload (shelfcloudsync), served from NovelBookData.
 */
package app.book.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShelfTypes {
    private ShelfTypes() {
    }

    public static void register(NovelApiServer server) {
        server.register("unionsdkrecommend", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                return recommend(request);
            }
        });
        server.register("shelfget", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                return shelf(request, request.dataJson());
            }
        });
        server.register("shelfcloudsync", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                return cloudSync(request);
            }
        });
        server.register("syncshelf", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                return syncShelf(request);
            }
        });
    }

    /**
     * {"limit":n} (10 when absent): the n most read books that are not on the user's shelf, most
     * read first, as novel.data.
     */
    static JSONObject recommend(NovelApiRequest request) throws JSONException {
        int limit = request.dataJson().optInt("limit", 10);
        JSONObject shelf = request.data.shelf(request.user);
        List<JSONObject> books = new ArrayList<>();
        for (JSONObject book : request.data.books()) {
            if (!shelf.has(book.getString("gid"))) {
                books.add(book);
            }
        }
        Collections.sort(books, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.optLong("read_count"), a.optLong("read_count"));
            }
        });
        JSONArray list = new JSONArray();
        for (int i = 0; i < books.size() && i < limit; i++) {
            list.put(request.data.card(books.get(i).getString("gid")));
        }
        return new JSONObject().put("data", list);
    }

    /**
     * The user's shelf as items, its count and a new synctime; with need_preset the preset books
     * come along as "preset" (see bookInfoCard) while the shelf is empty.
     */
    static JSONObject shelf(NovelApiRequest request, JSONObject query) throws JSONException {
        List<JSONObject> items = request.data.shelfItems(request.user);
        JSONObject block = new JSONObject();
        block.put("items", new JSONArray(items));
        block.put("totalCount", String.valueOf(items.size()));
        block.put("synctime", String.valueOf(System.currentTimeMillis() / 1000));
        block.put("delete_gids", new JSONArray());
        if (query.optBoolean("need_preset") && items.isEmpty()) {
            JSONArray preset = new JSONArray();
            for (JSONObject book : request.data.books()) {
                if (book.optBoolean("preset")) {
                    preset.put(bookInfoCard(request.data.card(book.getString("gid"))));
                }
            }
            block.put("preset", preset);
        }
        block.put("isVip", 0);
        JSONObject popUp = payPopUp(request, items);
        if (popUp != null) {
            block.put("payPopUp", popUp);
        }
        return block;
    }

    /**
     * No user is a member here, so a shelf holding books with chapters past their free ones gets the
     * membership tip: those books (count, and the covers of the first three as "books"); none, no tip.
     */
    static JSONObject payPopUp(NovelApiRequest request, List<JSONObject> items) throws JSONException {
        JSONArray books = new JSONArray();
        for (JSONObject item : items) {
            JSONObject book = request.data.book(item.optString("gid"));
            if (book != null && item.optInt("chapter_count") > DetailTypes.freeChapters(book)) {
                books.put(new JSONObject().put("gid", item.optString("gid")).put("cover_url", item.optString("cover_url")));
            }
        }
        if (books.length() == 0) {
            return null;
        }
        return new JSONObject()
                .put("title", "开通会员，书架好书免费读")
                .put("content", "书架上有" + books.length() + "本书的章节需付费，会员可免费阅读")
                .put("btnText", "开通会员")
                .put("count", books.length())
                .put("books", books);
    }

    /**
     * A signed-in user's shelf upload: each of "infos" ({gid, last_read_chapter_id,
     * last_read_chapter_index, last_read_time, operate_status}) is put on the shelf, or taken off
     * with operate_status "del"; the rest of the shelf stays. Unknown gids are dropped.
     */
    static JSONObject cloudSync(NovelApiRequest request) throws JSONException {
        JSONArray infos = request.dataJson().optJSONArray("infos");
        for (int i = 0; infos != null && i < infos.length(); i++) {
            JSONObject info = infos.getJSONObject(i);
            String gid = info.optString("gid");
            if ("del".equals(info.optString("operate_status"))) {
                request.data.removeFromShelf(request.user, gid);
            } else {
                long time = info.optLong("last_read_time");
                request.data.putOnShelf(request.user, gid, info.optString("last_read_chapter_id", null),
                        info.optString("last_read_chapter_index", null), time > 0 ? time * 1000 : System.currentTimeMillis());
            }
        }
        try {
            request.data.save();
        } catch (java.io.IOException e) {
            throw new JSONException("shelf not saved: " + e);
        }
        return new JSONObject();
    }

    /**
     * A book in the fields the app's book parser (AdViewFactory.parseBookInfo, for preset books
     * and the syncshelf items) reads: name, coverImage, lastchaptitle and lastupdate (a shelfget
     * item carries them as bookname, cover_url, book_new_chapter_name and book_update_time).
     */
    static JSONObject bookInfoCard(JSONObject card) throws JSONException {
        card.put("name", card.opt("bookname"));
        card.put("coverImage", card.opt("cover_url"));
        card.put("lastchaptitle", card.opt("book_new_chapter_name"));
        card.put("lastupdate", card.optLong("book_update_time"));
        return card;
    }

    /**
     * The uploaded shelf replaces the user's: "gids" joined by '_' with "progress"
     * {gid:[chapter id, chapter number]}, or "delall":1 for an empty shelf. Unknown gids are
     * dropped. The reply is the shelf as shelfget gives it, its items also in bookInfoCard's fields.
     */
    static JSONObject syncShelf(NovelApiRequest request) throws JSONException {
        JSONObject query = request.dataJson();
        String user = request.user;
        if (query.optInt("delall") == 1) {
            request.data.clearShelf(user);
        } else if (query.has("gids")) {
            List<String> gids = new ArrayList<>();
            for (String gid : query.optString("gids").split("_")) {
                if (!gid.isEmpty() && !gids.contains(gid)) {
                    gids.add(gid);
                }
            }
            JSONObject progress = query.optJSONObject("progress");
            List<String> old = new ArrayList<>();
            for (Iterator<String> it = request.data.shelf(user).keys(); it.hasNext(); ) {
                old.add(it.next());
            }
            for (String gid : old) {
                if (!gids.contains(gid)) {
                    request.data.removeFromShelf(user, gid);
                }
            }
            long now = System.currentTimeMillis();
            for (String gid : gids) {
                JSONArray p = progress == null ? null : progress.optJSONArray(gid);
                request.data.putOnShelf(user, gid, p == null ? null : p.optString(0),
                        p == null ? null : p.optString(1), now);
            }
        }
        try {
            request.data.save();
        } catch (java.io.IOException e) {
            throw new JSONException("shelf not saved: " + e);
        }
        JSONObject block = shelf(request, query);
        JSONArray items = block.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            bookInfoCard(items.getJSONObject(i));
        }
        return block;
    }
}
