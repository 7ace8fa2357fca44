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
 * registered media apps (appKey, channel, banners), the tokens it hands out, each user's coins and
 * the events reported to it, and answers the SDK's JSON routes and its H5 pages from that state.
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

        public App(String appKey, String name, String unit, String cid) {
            this.appKey = appKey;
            this.name = name;
            this.unit = unit;
            this.cid = cid;
        }
    }

    private final Map<String, App> apps = new ConcurrentHashMap<>();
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

    public void addCoins(String appKey, String userId, long amount) {
        coins.merge(appKey + "/" + userId, amount, Long::sum);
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
        String title;
        switch (path) {
            case "/h5/news":
                title = "浏览赚";
                break;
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
