/*
 * Replacement for the novel API server (stand-in, not the real service): the types of part
 * "novel entry and shelf": recommend lists (unionsdkrecommend), the shelf (shelfget) and shelf
 * sync (syncshelf), served from NovelBookData.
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
        return block;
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
