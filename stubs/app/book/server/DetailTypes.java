/*
 * Replacement for the novel API server (stand-in, not the real service): the types of part
 * "novel detail, pay, download, web": the chapter purchase panel and the purchase itself (buy),
 * the order status (buyresult), a short purchase's bean offer (beanproduct) and the offline
 * download size (offline), a book's comments (bookcomment: newest first, with their count) and a
 * comment sent on a book (addcomment: refused, with no items, when its text is empty), and a book's
 * last page (lastpage: its head, the other books as recommendations, and its comments).
 * Beans are only ever spent here: every user starts with a balance of 0, and only a test's own
 * call (credit) adds to it, so nothing is bought without beans.
 */
package app.book.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DetailTypes {
    /** Chapters at the start of a book that are free when the book names no "free_chapters". */
    static final int DEFAULT_FREE_CHAPTERS = 1;
    /** Beans a paid chapter costs when the book names no "chapter_price". */
    static final int DEFAULT_CHAPTER_PRICE = 10;
    /** The purchase panel's fixed tiers; the last tier is always the rest of the book. */
    static final int[] TIERS = {10, 50, 100};

    private final NovelBookData data;
    private final Map<String, Integer> balances = new HashMap<>();
    /** user -> gid -> bought chapter ids */
    private final Map<String, Map<String, Set<String>>> bought = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    /** gid -> the comments sent on the book, oldest first */
    private final Map<String, List<JSONObject>> comments = new HashMap<>();
    private int nextOrder = 1;

    private static final Map<NovelApiServer, DetailTypes> INSTANCES = new HashMap<>();

    private DetailTypes(NovelBookData data) {
        this.data = data;
    }

    public static void register(NovelApiServer server) {
        final DetailTypes types = new DetailTypes(server.data);
        synchronized (INSTANCES) {
            INSTANCES.put(server, types);
        }
        server.register("buy", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                JSONObject query = request.dataJson();
                String type = query.optString("type");
                // a typed count's price query (only_need_discount) answers that count's tier and buys nothing
                if (query.optInt("only_need_discount") == 1) {
                    return new JSONObject().put("data", types.price(request.user, query));
                }
                // a price check ("checkprice", the download list's buy info) names its chapters and buys nothing
                boolean purchase = "chapter".equals(type) || "all".equals(type) || (query.has("cids") && !"checkprice".equals(type));
                return new JSONObject().put("data", purchase ? types.buy(request.user, query) : types.panel(request.user, query));
            }
        });
        server.register("buyresult", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                // the client reads a status in the reply as the order's error code: a completed order answers with none
                JSONObject order = types.order(request.user, request.dataJson().optString("orderid"));
                return "1".equals(order.getString("status")) ? new JSONObject() : new JSONObject().put("data", order);
            }
        });
        server.register("beanproduct", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                return new JSONObject().put("data", types.beanOffer(request.user, request.dataJson()));
            }
        });
        // the bean recharge page (novel.fe.host + "/beanproduct", opened by the detail page's purchaseNovel)
        server.registerPage("/beanproduct", new NovelApiServer.PageHandler() {
            @Override
            public String page(NovelApiRequest request) throws JSONException {
                return types.beanPage(request.user, request.dataJson(), request.params.get("caller"));
            }
        });
        server.register("bookcomment", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                return types.comments(request.dataJson().optString("gid"));
            }
        });
        server.register("addcomment", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                return types.addComment(request.user, request.dataJson());
            }
        });
        server.register("lastpage", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                return types.lastPage(request.dataJson().optString("gid"));
            }
        });
        server.register("offline", new NovelApiHandler() {
            @Override
            public JSONObject handle(NovelApiRequest request) throws JSONException {
                return new JSONObject().put("items", new JSONArray().put(types.offlineSize(request.user, request.dataJson())));
            }
        });
    }

    /** The recharge products offered: price in yuan, 100 beans a yuan. */
    static final int[] RECHARGE_PRICES = {6, 30, 98};

    /**
     * The bean offer of a purchase short of beans ({"need_pay_beans"}): the balance, how many beans
     * are missing, and the recharge products (paying one goes to the billing stand-in, which
     * refuses; beans are only added by a test's own credit).
     */
    synchronized JSONObject beanOffer(String user, JSONObject query) throws JSONException {
        int balance = balance(user);
        int shortBeans = Math.max(0, query.optInt("need_pay_beans") - balance);
        JSONArray products = new JSONArray();
        for (int price : RECHARGE_PRICES) {
            products.put(new JSONObject().put("id", "recharge_" + price).put("desc", (price * 100) + "豆")
                    .put("price", String.valueOf(price)));
        }
        return new JSONObject().put("recharge_beans", String.valueOf(balance))
                .put("short_beans", String.valueOf(shortBeans)).put("short_beans_text", "还差" + shortBeans + "豆").put("coupons", "0")
                .put("products", products);
    }

    /**
     * The bean recharge page: the balance, the beans missing and the recharge products; a product
     * goes to the wallet through the page's bridge (novelSubIAP), closing the page reports back
     * (closeBeanRechargePage).
     */
    synchronized String beanPage(String user, JSONObject query, String caller) throws JSONException {
        JSONObject offer = beanOffer(user, query);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>书豆充值</title></head><body>")
                .append("<h3>书豆充值</h3><p>书豆余额：").append(offer.getString("recharge_beans"))
                .append("</p><p>还差书豆：").append(offer.getString("short_beans")).append("</p>");
        JSONArray products = offer.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject p = products.getJSONObject(i);
            JSONObject pay = new JSONObject().put("from", "beanproduct").put("product_id", p.getString("id"))
                    .put("desc", p.getString("desc")).put("price", p.getString("price")).put("callback", "onPaid");
            html.append("<button onclick='Bdbox_android_novel.novelSubIAP(").append(JSONObject.quote(pay.toString()))
                    .append(")'>").append(p.getString("price")).append("元 ").append(p.getString("price")).append("00书豆</button><br>");
        }
        JSONObject close = new JSONObject().put("from", "beanproduct").put("result", "0").put("caller", caller == null ? "" : caller);
        return html.append("<button onclick='Bdbox_android_novel.closeBeanRechargePage(").append(JSONObject.quote(close.toString()))
                .append(")'>关闭</button><script>function onPaid(r) { location.reload(); }</script></body></html>").toString();
    }

    /** The types of this server; a test's own call uses it to add beans. */
    public static DetailTypes of(NovelApiServer server) {
        synchronized (INSTANCES) {
            return INSTANCES.get(server);
        }
    }

    /** A book's comments, newest first, and their count. */
    synchronized JSONObject comments(String gid) throws JSONException {
        List<JSONObject> sent = comments.containsKey(gid) ? comments.get(gid) : new ArrayList<JSONObject>();
        JSONArray items = new JSONArray();
        for (int i = sent.size() - 1; i >= 0; i--) {
            items.put(sent.get(i));
        }
        return new JSONObject().put("count", sent.size()).put("items", items);
    }

    /**
     * A book's last page: the head (status, name, chapter count), the other books as the
     * recommendations, and the comment card of the app's own comments (type "0") with its count.
     */
    synchronized JSONObject lastPage(String gid) throws JSONException {
        JSONObject book = data.book(gid);
        JSONArray chapters = book == null ? null : book.optJSONArray("chapters");
        JSONObject head = new JSONObject().put("statue", "1").put("title", book == null ? "" : book.optString("bookname"))
                .put("num", String.valueOf(chapters == null ? 0 : chapters.length()));
        JSONArray recommended = new JSONArray();
        for (JSONObject other : data.books()) {
            if (!other.optString("gid").equals(gid)) {
                recommended.put(new JSONObject().put("gid", other.optString("gid")).put("bookname", other.optString("bookname"))
                        .put("url", "").put("authorname", other.optString("author")).put("category", other.optString("category")));
            }
        }
        JSONObject sent = comments(gid);
        JSONObject comment = new JSONObject().put("name", "").put("type", "0")
                .put("totalnum", String.valueOf(sent.optInt("count"))).put("list", sent.optJSONArray("items"));
        return new JSONObject().put("head", head).put("rec", new JSONObject().put("name", "").put("list", recommended))
                .put("comment", comment);
    }

    /** Keeps a comment on a book and answers it as the one item; empty text is refused (no items). */
    synchronized JSONObject addComment(String user, JSONObject query) throws JSONException {
        String content = query.optString("content").trim();
        if (content.isEmpty()) {
            return new JSONObject().put("count", 0).put("items", new JSONArray());
        }
        List<JSONObject> sent = comments.computeIfAbsent(query.optString("gid"), gid -> new ArrayList<JSONObject>());
        JSONObject comment = new JSONObject().put("id", String.valueOf(sent.size() + 1)).put("uname", user)
                .put("content", content).put("createtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()))
                .put("upnum", "0").put("replynum", "0");
        sent.add(comment);
        return new JSONObject().put("count", 1).put("items", new JSONArray().put(comment));
    }

    /** Adds beans to a user's balance (only a test's own call does). */
    public synchronized void credit(String user, int beans) {
        balances.put(user, balance(user) + beans);
    }

    public synchronized int balance(String user) {
        Integer b = balances.get(user);
        return b == null ? 0 : b;
    }

    synchronized boolean isBought(String user, String gid, String cid) {
        Map<String, Set<String>> books = bought.get(user);
        Set<String> cids = books == null ? null : books.get(gid);
        return cids != null && cids.contains(cid);
    }

    static int freeChapters(JSONObject book) {
        return book.optInt("free_chapters", DEFAULT_FREE_CHAPTERS);
    }

    static int chapterPrice(JSONObject book) {
        return book.optInt("chapter_price", DEFAULT_CHAPTER_PRICE);
    }

    /** The chapter ids from cid on (from the first chapter when cid is empty or unknown) that the user still has to pay for. */
    synchronized List<String> unpaidFrom(String user, JSONObject book, String cid) throws JSONException {
        JSONArray chapters = book.optJSONArray("chapters");
        List<String> unpaid = new ArrayList<>();
        if (chapters == null) {
            return unpaid;
        }
        int start = 0;
        for (int i = 0; i < chapters.length(); i++) {
            if (chapters.getJSONObject(i).optString("cid").equals(cid)) {
                start = i;
                break;
            }
        }
        String gid = book.optString("gid");
        for (int i = Math.max(start, freeChapters(book)); i < chapters.length(); i++) {
            String id = chapters.getJSONObject(i).optString("cid");
            if (!isBought(user, gid, id)) {
                unpaid.add(id);
            }
        }
        return unpaid;
    }

    /** Whether the user may read the chapter: one of the book's free ones, or bought (the reader's catalog and content ask here). */
    public synchronized boolean isReadable(String user, JSONObject book, String cid) throws JSONException {
        return !unpaidFrom(user, book, "").contains(cid);
    }

    /** One unpaid chapter's buy info, as the content reply carries it ("buy_info"). */
    public synchronized JSONObject chapterBuyInfo(String user, JSONObject book) throws JSONException {
        int price = chapterPrice(book);
        int balance = balance(user);
        return new JSONObject().put("buy_type", "chapter").put("cost_beans", price).put("need_pay_beans", price)
                .put("affordable", balance >= price ? 1 : 0).put("short_of_beans", Math.max(0, price - balance))
                .put("need_pay_text", "价格：");
    }

    /**
     * The purchase panel for {gid, cid}: one tier per fixed count (10, 50, 100) below the number of
     * unpaid chapters from cid on, then the rest of the book; each with its price (count x chapter
     * price), whether the balance covers it and the beans short.
     */
    synchronized JSONObject panel(String user, JSONObject query) throws JSONException {
        JSONObject book = data.book(query.optString("gid"));
        JSONObject reply = new JSONObject();
        int balance = balance(user);
        reply.put("bean_balance", balance);
        reply.put("charge_beans", balance);
        if (book == null) {
            reply.put("remain_chapter_count", 0);
            return reply;
        }
        List<String> unpaid = unpaidFrom(user, book, query.optString("cid"));
        int price = chapterPrice(book);
        JSONArray detail = new JSONArray();
        for (int count : TIERS) {
            if (count < unpaid.size()) {
                detail.put(tier(count, price, balance, count + "章"));
            }
        }
        if (!unpaid.isEmpty()) {
            detail.put(tier(unpaid.size(), price, balance, "剩余全部章节"));
        }
        reply.put("chapter_detail", new JSONObject().put("detail", detail).toString());
        if ("checkprice".equals(query.optString("type"))) {
            // the download list's price check: one "detail" for its checked chapters, "all_detail" for the whole book
            List<String> checked = new ArrayList<>();
            for (String cid : query.optString("cids").split(",")) {
                // the catalog's "gid|cid" form names the shipped chapter after the '|'
                if (unpaid.contains(cid.substring(cid.lastIndexOf('|') + 1).trim())) {
                    checked.add(cid);
                }
            }
            reply.put("chapter_detail", new JSONObject().put("detail", tier(checked.size(), price, balance, checked.size() + "章")).toString());
            reply.put("all_detail", tier(unpaid.size(), price, balance, "剩余全部章节").toString());
        }
        reply.put("remain_chapter_count", unpaid.size());
        reply.put("max_pay_chapter_count", unpaid.size());
        reply.put("need_pay_text", unpaid.isEmpty() ? "" : "合计：");
        return reply;
    }

    /** The tier of chapter_info unpaid chapters from cid on (at most the unpaid ones). */
    synchronized JSONObject price(String user, JSONObject query) throws JSONException {
        JSONObject book = data.book(query.optString("gid"));
        int unpaid = book == null ? 0 : unpaidFrom(user, book, query.optString("cid")).size();
        int count = Math.min(query.optInt("chapter_info"), unpaid);
        return tier(count, book == null ? 0 : chapterPrice(book), balance(user), count + "章");
    }

    private static JSONObject tier(int count, int price, int balance, String title) throws JSONException {
        int need = count * price;
        JSONObject t = new JSONObject();
        t.put("chapter", title);
        t.put("chapter_info", count);
        t.put("need_pay_charge_beans", need);
        t.put("bean_count", need);
        t.put("affordable", balance >= need ? 1 : 0);
        t.put("short_of_beans", Math.max(0, need - balance));
        t.put("buy_btn_text", balance >= need ? "购买所选章节" : "充值并购买");
        return t;
    }

    /**
     * Buys, from cid on, chapter_info unpaid chapters ("all": the rest of the book), or the listed
     * "cids" (joined by ','). The whole order is refused (status "0") when the balance does not
     * cover it; else the beans are taken and the order is "1".
     */
    synchronized JSONObject buy(String user, JSONObject query) throws JSONException {
        String gid = query.optString("gid");
        JSONObject book = data.book(gid);
        JSONObject order = new JSONObject();
        order.put("gid", gid);
        order.put("cid", query.optString("cid"));
        order.put("source", query.optString("source"));
        order.put("na_orderid", String.valueOf(nextOrder++));
        List<String> toBuy = new ArrayList<>();
        if (book != null) {
            List<String> unpaid = unpaidFrom(user, book, "");
            if (query.has("cids")) {
                for (String cid : query.optString("cids").split(",")) {
                    if (unpaid.contains(cid.trim()) && !toBuy.contains(cid.trim())) {
                        toBuy.add(cid.trim());
                    }
                }
            } else {
                List<String> from = unpaidFrom(user, book, query.optString("cid"));
                int count = "all".equals(query.optString("type")) ? from.size() : query.optInt("chapter_info", 1);
                toBuy.addAll(from.subList(0, Math.max(0, Math.min(count, from.size()))));
            }
        }
        int need = book == null ? 0 : toBuy.size() * chapterPrice(book);
        int balance = balance(user);
        if (toBuy.isEmpty() || need > balance) {
            order.put("status", "0");
            order.put("short_of_beans", Math.max(0, need - balance));
        } else {
            balances.put(user, balance - need);
            Map<String, Set<String>> books = bought.get(user);
            if (books == null) {
                books = new HashMap<>();
                bought.put(user, books);
            }
            Set<String> cids = books.get(gid);
            if (cids == null) {
                cids = new LinkedHashSet<>();
                books.put(gid, cids);
            }
            cids.addAll(toBuy);
            order.put("status", "1");
        }
        order.put("bought", new JSONArray(toBuy));
        order.put("bean_balance", balance(user));
        orders.put(user + "/" + order.getString("na_orderid"), order);
        return order;
    }

    synchronized JSONObject order(String user, String orderId) throws JSONException {
        JSONObject order = orders.get(user + "/" + orderId);
        JSONObject reply = new JSONObject();
        reply.put("status", order == null ? "-1" : order.getString("status"));
        reply.put("source", order == null ? "" : order.optString("source"));
        reply.put("bean_balance", balance(user));
        return reply;
    }

    /**
     * Offline size of {gid, cid}: the bytes of the book's chapters (totalsize) and of those the
     * user may download (size: free or bought); "free" is "1" when nothing is left to pay. The status
     * is 100 (the download may go on), or 101 (to pay first) while the book has unpaid chapters, as
     * PayDownloadCoreStoryActivity reads it. The reply carries it as its one item.
     */
    synchronized JSONObject offlineSize(String user, JSONObject query) throws JSONException {
        JSONObject book = data.book(query.optString("gid"));
        JSONObject reply = new JSONObject();
        if (book == null) {
            return reply.put("status_code", 404);
        }
        List<String> unpaid = unpaidFrom(user, book, "");
        JSONArray chapters = book.optJSONArray("chapters");
        long total = 0;
        long size = 0;
        for (int i = 0; chapters != null && i < chapters.length(); i++) {
            JSONObject c = chapters.getJSONObject(i);
            long len = c.optString("content").getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
            total += len;
            if (!unpaid.contains(c.optString("cid"))) {
                size += len;
            }
        }
        reply.put("status_code", unpaid.isEmpty() ? 100 : 101);
        reply.put("totalsize", total);
        reply.put("size", size);
        reply.put("free", unpaid.isEmpty() ? "1" : "0");
        return reply;
    }
}
