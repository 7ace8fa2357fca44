// Part of a server replacement that runs on this machine (127.0.0.1) in place of one that can't be had; see README.
package com.talbenia.kankanzhuan.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Replacement of the news-reward (com.talbenia.kankanzhuan) server, on 127.0.0.1 only. It keeps
 * registered media apps (appKey, channel, banners, the news on offer), the tokens it hands out, each
 * user's coins, the news each user opened and was paid for, and the events reported to it, and answers
 * the SDK's JSON routes and its H5 pages from that state. The news page lists the app's news; an
 * item's page, once read for its time, reports itself read (`/sdk/v1/newsRead`), which pays its coins
 * once. It starts with the program's own app (the key of kanNewsConfig in wz_content_config.json).
 * Point the SDK at it with the system property HttpClient.BASE_URL_PROPERTY. It also serves the
 * aggregate search (com.quadalio.searchlibrary, system property ServerUrls.BASE_URL_PROPERTY): the
 * hot-words page, a result page per keyword, the feedback form, search-sdk.js with its version,
 * and the statistics the search pages post.
 */
public class KanNewsServer {

    /** A media app that may use the SDK. */
    public static class App {
        public final String appKey;
        public final String name;
        public final String unit;
        public final String cid;
        public int tradeCashSwitch = 1;
        /** Banners as the getBanners route lists them: type, bannerId, onLineSum, h5Link. */
        public final List<JSONObject> banners = new ArrayList<>();
        /** Search task ids per banner id. */
        public final Map<String, List<String>> bannerTasks = new HashMap<>();
        /** The news on offer, in order. */
        public final List<News> news = Collections.synchronizedList(new ArrayList<News>());

        public App(String appKey, String name, String unit, String cid) {
            this.appKey = appKey;
            this.name = name;
            this.unit = unit;
            this.cid = cid;
        }
    }

    /** A news item: the coins it pays for being read for its seconds. */
    public static class News {
        public final String id;
        public final String title;
        public final String text;
        public final long coins;
        public final int seconds;

        public News(String id, String title, String text, long coins, int seconds) {
            this.id = id;
            this.title = title;
            this.text = text;
            this.coins = coins;
            this.seconds = seconds;
        }
    }

    /** The program's own media app, as its content config names it. */
    public static final String PROGRAM_APP_KEY = "lorreza-kan";

    private final Map<String, App> apps = new ConcurrentHashMap<>();
    /** appKey + "/" + userId + "/" + news id -> when its page was first served (ms) */
    private final Map<String, Long> opened = new ConcurrentHashMap<>();
    /** appKey + "/" + userId + "/" + news id of the news paid for */
    private final java.util.Set<String> paid = ConcurrentHashMap.newKeySet();
    /** token -> appKey + "/" + userId */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** appKey + "/" + userId -> coins */
    private final Map<String, Long> coins = new ConcurrentHashMap<>();
    private final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());
    private HttpServer server;

    public App addApp(String appKey, String name, String unit, String cid) {
        App app = new App(appKey, name, unit, cid);
        apps.put(appKey, app);
        return app;
    }

    public KanNewsServer() {
        App program = addApp(PROGRAM_APP_KEY, "浏览赚", "金币", "lorreza");
        program.news.add(new News("n1", "今日要闻", "今天的要闻一则。", 30, 15));
        program.news.add(new News("n2", "生活小贴士", "生活中的小窍门。", 20, 15));
    }

    public App app(String appKey) {
        return apps.get(appKey);
    }

    public long coins(String appKey, String userId) {
        return coins.getOrDefault(appKey + "/" + userId, 0L);
    }

    public List<JSONObject> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return baseUrl();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/frontend/") || path.startsWith("/search")) {
                search(exchange, path, parseQuery(exchange.getRequestURI().getRawQuery()));
                return;
            }
            if (path.equals("/stats/report")) {
                JSONObject event = JSON.parseObject(readBody(exchange));
                event.put("path", path);
                events.add(event);
                send(exchange, 200, "application/json", ok(null).toJSONString());
                return;
            }
            if (path.startsWith("/h5/")) {
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                page(exchange, path, query);
                return;
            }
            JSONObject body = JSON.parseObject(readBody(exchange));
            if (body == null) {
                body = new JSONObject();
            }
            send(exchange, 200, "application/json", route(path, body, exchange.getRequestHeaders().getFirst("token")).toJSONString());
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private JSONObject route(String path, JSONObject body, String token) {
        String appKey = body.getString("appKey");
        String userId = body.getString("userId");
        App app = appKey == null ? null : apps.get(appKey);
        switch (path) {
            case "/sdk/v1/checkApp": {
                // An unknown app or an empty user gets no "data": the SDK counts only an answer
                // with data as a passed check.
                if (app == null || userId == null || userId.isEmpty()) {
                    return fail("appKey无效");
                }
                String newToken = UUID.randomUUID().toString();
                tokens.put(newToken, appKey + "/" + userId);
                return ok(newToken);
            }
            case "/sdk/v1/getChannel": {
                if (app == null) {
                    return fail("渠道不存在");
                }
                JSONObject data = new JSONObject();
                data.put("unit", app.unit);
                data.put("name", app.name);
                data.put("tradeCashSwitch", app.tradeCashSwitch);
                data.put("cid", app.cid);
                data.put("newUserFlag", coins.containsKey(appKey + "/" + userId) ? 1 : 0);
                data.put("h5Link", baseUrl() + "/h5/news");
                return ok(data);
            }
            case "/sdk/v2/media":
            case "/sdk/v2/init":
            case "/sdk/v1/appTrack":
            case "/sdk/v1/appError": {
                JSONObject event = new JSONObject(body);
                event.put("path", path);
                events.add(event);
                return ok(null);
            }
            default:
                break;
        }
        // The remaining routes need a token handed out by checkApp for this account.
        String account = token == null ? null : tokens.get(token);
        if (app == null || account == null || !account.equals(appKey + "/" + userId)) {
            return fail("未登录");
        }
        switch (path) {
            case "/sdk/v1/getBanners":
                return ok(new JSONArray(new ArrayList<Object>(app.banners)));
            case "/sdk/v1/getBannerTasks": {
                List<String> pids = app.bannerTasks.get(body.getString("bannerId"));
                JSONArray list = new JSONArray();
                if (pids != null) {
                    for (String pid : pids) {
                        JSONObject task = new JSONObject();
                        task.put("pid", pid);
                        list.add(task);
                    }
                }
                JSONObject data = new JSONObject();
                data.put("taskResponseList", list);
                return ok(data);
            }
            case "/sdk/v1/userIdCoins": {
                JSONObject data = new JSONObject();
                data.put("coin", coins.getOrDefault(account, 0L));
                return ok(data);
            }
            case "/sdk/v1/remainderNum": {
                JSONObject data = new JSONObject();
                data.put("remainderNum", app.banners.size());
                return ok(data);
            }
            case "/sdk/v1/newsRead": {
                // paid once, when the item's page was served to this account its seconds ago
                News item = find(app, body.getString("newsId"));
                Long since = item == null ? null : opened.get(account + "/" + item.id);
                if (since == null) {
                    return fail("资讯不存在");
                }
                if (System.currentTimeMillis() - since < item.seconds * 1000L) {
                    return fail("阅读时间不足");
                }
                if (!paid.add(account + "/" + item.id)) {
                    return fail("已领取");
                }
                long total = coins.merge(account, item.coins, Long::sum);
                JSONObject data = new JSONObject();
                data.put("reward", item.coins);
                data.put("coin", total);
                return ok(data);
            }
            default:
                return fail("no route " + path);
        }
    }

    private void page(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        String account = query.get("token") == null ? null : tokens.get(query.get("token"));
        String userId = query.get("userId");
        if (account == null || userId == null || !account.endsWith("/" + userId)) {
            send(exchange, 401, "text/html; charset=utf-8", "<html><body><p>请先登录</p></body></html>");
            return;
        }
        App app = apps.get(account.substring(0, account.length() - userId.length() - 1));
        String title;
        switch (path) {
            case "/h5/news":
                newsPage(exchange, app, account, query);
                return;
            case "/h5/news/item": {
                News item = find(app, query.get("id"));
                if (item == null) {
                    send(exchange, 404, "text/plain", "not found");
                    return;
                }
                opened.putIfAbsent(account + "/" + item.id, System.currentTimeMillis());
                // the page reports itself read after its seconds, with the account's token
                String report = "{\"appKey\":\"" + app.appKey + "\",\"userId\":\"" + userId + "\",\"newsId\":\"" + item.id + "\"}";
                send(exchange, 200, "text/html; charset=utf-8", "<html><head><title>" + item.title + "</title></head><body><h1>"
                        + item.title + "</h1><p>" + item.text + "</p><p id=\"tip\">阅读" + item.seconds + "秒可得" + item.coins + app.unit
                        + "</p><script>setTimeout(function(){var x=new XMLHttpRequest();x.open('POST','/sdk/v1/newsRead');"
                        + "x.setRequestHeader('token','" + query.get("token") + "');x.onload=function(){var r=JSON.parse(x.responseText);"
                        + "document.getElementById('tip').innerText=r.code==1?'+'+r.data.reward:r.msg;};x.send('" + report + "');},"
                        + item.seconds * 1000 + ");</script></body></html>");
                return;
            }
            case "/h5/feedback":
                title = "问题反馈";
                break;
            case "/h5/withdraw":
                title = "提现";
                break;
            default:
                send(exchange, 404, "text/plain", "not found");
                return;
        }
        String html = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + "<p id=\"coin\">" + coins.getOrDefault(account, 0L) + "</p></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html);
    }

    private void newsPage(HttpExchange exchange, App app, String account, Map<String, String> query) throws IOException {
        StringBuilder html = new StringBuilder("<html><head><title>浏览赚</title></head><body><h1>浏览赚</h1><p id=\"coin\">")
                .append(coins.getOrDefault(account, 0L)).append("</p><ul id=\"news\">");
        synchronized (app.news) {
            for (News item : app.news) {
                html.append("<li><a href=\"/h5/news/item?id=").append(item.id).append("&userId=").append(query.get("userId"))
                        .append("&token=").append(query.get("token")).append("\">").append(item.title).append("</a> ")
                        .append(paid.contains(account + "/" + item.id) ? "已读" : "+" + item.coins + app.unit).append("</li>");
            }
        }
        send(exchange, 200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString());
    }

    private static News find(App app, String id) {
        synchronized (app.news) {
            for (News item : app.news) {
                if (item.id.equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** Keywords the hot-words page offers, in order. */
    public final List<String> hotWords = Collections.synchronizedList(new ArrayList<String>());

    /** Version of search-sdk.js on offer, and its text. */
    public int jsVersion = 1;
    public String jsText = "window.__ags_sdk = 1;";

    private void search(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        String html = "text/html; charset=utf-8";
        switch (path) {
            case "/frontend/hot-words/index.html": {
                StringBuilder sb = new StringBuilder("<html><head><title>热搜</title></head><body><ul>");
                synchronized (hotWords) {
                    for (String word : hotWords) {
                        String url = baseUrl() + "/search?keyword=" + java.net.URLEncoder.encode(word, StandardCharsets.UTF_8);
                        sb.append("<li><a href=\"javascript:aggregatesearch_api.startSearchResultActivity('")
                                .append(url).append("', '{}')\">").append(word).append("</a></li>");
                    }
                }
                send(exchange, 200, html, sb.append("</ul></body></html>").toString());
                return;
            }
            case "/search": {
                String keyword = query.get("keyword");
                if (keyword == null || keyword.isEmpty()) {
                    send(exchange, 400, html, "<html><body>缺少关键词</body></html>");
                    return;
                }
                send(exchange, 200, html, "<html><head><title>" + keyword + "</title></head><body><h1>"
                        + keyword + "</h1></body></html>");
                return;
            }
            case "/frontend/feedback/index.html":
                send(exchange, 200, html, "<html><head><title>反馈</title></head><body><p>"
                        + query.getOrDefault("keyword", "") + "</p></body></html>");
                return;
            case "/search-sdk/version": {
                JSONObject json = new JSONObject();
                json.put("version", jsVersion);
                json.put("url", baseUrl() + "/search-sdk/search-sdk.js");
                send(exchange, 200, "application/json", json.toJSONString());
                return;
            }
            case "/search-sdk/search-sdk.js":
                send(exchange, 200, "application/javascript", jsText);
                return;
            default:
                send(exchange, 404, "text/plain", "not found");
        }
    }

    private static JSONObject ok(Object data) {
        JSONObject json = new JSONObject();
        json.put("code", 1);
        json.put("msg", "ok");
        if (data != null) {
            json.put("data", data);
        }
        return json;
    }

    private static JSONObject fail(String msg) {
        JSONObject json = new JSONObject();
        json.put("code", 0);
        json.put("msg", msg);
        return json;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
