/*
 * Replacement for the novel web pages (stand-in, not the real service) of the novel.fe.host
 * setting, served by the novel API server replacement: the store tabs' pages (/boxnovel/recommend:
 * all the books, most read first; /boxnovel/boy and /boxnovel/girl: the books of that gender) and
 * a book's detail page (/boxnovel/detail, posted data={"gid":..}). They are built from the books
 * the server serves; their links call the novel JS bridge (Bdbox_android_novel): a store book opens
 * its detail page (openSubPage, pagetype "1"), the detail page starts reading (openReader), puts the
 * book on the shelf (follow) and opens its catalog (openCatalog).
 */
package app.book.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StorePages {
    private StorePages() {
    }

    public static void register(final NovelApiServer server) {
        server.registerPage("/boxnovel/recommend", new NovelApiServer.PageHandler() {
            @Override
            public String page(NovelApiRequest request) throws JSONException {
                return store(server, "推荐", null);
            }
        });
        server.registerPage("/boxnovel/boy", new NovelApiServer.PageHandler() {
            @Override
            public String page(NovelApiRequest request) throws JSONException {
                return store(server, "男生", "male");
            }
        });
        server.registerPage("/boxnovel/girl", new NovelApiServer.PageHandler() {
            @Override
            public String page(NovelApiRequest request) throws JSONException {
                return store(server, "女生", "female");
            }
        });
        server.registerPage("/boxnovel/detail", new NovelApiServer.PageHandler() {
            @Override
            public String page(NovelApiRequest request) throws JSONException {
                return detail(request.data.book(request.dataJson().optString("gid")));
            }
        });
    }

    /** A store page: the books of the gender (all when null), most read first, each linking to its detail page. */
    static String store(NovelApiServer server, String title, String gender) throws JSONException {
        List<JSONObject> books = new ArrayList<>();
        for (JSONObject book : server.data.books()) {
            if (gender == null || gender.equals(book.optString("gender"))) {
                books.add(book);
            }
        }
        Collections.sort(books, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.optLong("read_count"), a.optLong("read_count"));
            }
        });
        StringBuilder html = head(title);
        for (JSONObject book : books) {
            JSONObject open = new JSONObject().put("url", server.base() + "/boxnovel/detail?action=novel&type=detail")
                    .put("method", "post").put("args", "data=" + new JSONObject().put("gid", book.getString("gid")))
                    .put("title", book.optString("bookname")).put("needParams", "0").put("pagetype", "1");
            html.append("<div><a href=\"javascript:void(0)\" ").append(onclick("openSubPage", open)).append("><b>")
                    .append(esc(book.optString("bookname"))).append("</b></a><p>").append(esc(book.optString("author")))
                    .append(" · ").append(esc(book.optString("category"))).append(" · ").append(book.optLong("read_count"))
                    .append("人在读</p><p>").append(esc(book.optString("desc"))).append("</p></div><hr>");
        }
        return html.append("</body></html>").toString();
    }

    /** A book's detail page: its head, description and chapters, with start reading, add to shelf and catalog. */
    static String detail(JSONObject book) throws JSONException {
        if (book == null) {
            return head("书籍详情").append("<p>没有这本书</p></body></html>").toString();
        }
        JSONArray chapters = book.optJSONArray("chapters");
        int count = chapters == null ? 0 : chapters.length();
        String newChapter = count == 0 ? "" : chapters.getJSONObject(count - 1).optString("title");
        JSONObject info = new JSONObject().put("gid", book.getString("gid")).put("name", book.optString("bookname"))
                .put("author", book.optString("author")).put("image", book.optString("cover_url"))
                .put("newchapter", newChapter).put("cpsrc", "");
        StringBuilder html = head(book.optString("bookname")).append("<h3>").append(esc(book.optString("bookname")))
                .append("</h3><p>作者：").append(esc(book.optString("author"))).append("</p><p>分类：")
                .append(esc(book.optString("category"))).append("</p><p>").append(book.optLong("read_count"))
                .append("人在读</p><p>").append(esc(book.optString("desc"))).append("</p><p>共").append(count)
                .append("章，前").append(Math.min(count, DetailTypes.freeChapters(book))).append("章免费；最新章节：")
                .append(esc(newChapter)).append("</p>");
        html.append("<button ").append(onclick("openReader", new JSONObject(info.toString()).put("from", "novel_detail")))
                .append(">开始阅读</button> <button ").append(onclick("follow", new JSONObject(info.toString()).put("follow", "1")))
                .append(">加入书架</button> <button ").append(onclick("openCatalog", info)).append(">目录</button><ol>");
        for (int i = 0; i < count; i++) {
            html.append("<li>").append(esc(chapters.getJSONObject(i).optString("title"))).append("</li>");
        }
        return html.append("</ol></body></html>").toString();
    }

    private static StringBuilder head(String title) {
        return new StringBuilder("<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(esc(title)).append("</title></head><body>");
    }

    /** The onclick attribute that calls the bridge's method with the JSON text, as the bridge takes it. */
    private static String onclick(String method, JSONObject arg) {
        return "onclick='Bdbox_android_novel." + method + "("
                + JSONObject.quote(arg.toString()).replace("&", "&amp;").replace("'", "&#39;") + ")'";
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
