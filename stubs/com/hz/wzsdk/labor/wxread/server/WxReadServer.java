// Part of a server replacement that runs on this machine (127.0.0.1) in place of one that can't be had; see README.
package com.hz.wzsdk.labor.wxread.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Replacement of the WeChat reading service of the labor router (LaborQuickProcessor.fetchWxReadUrl), on
 * 127.0.0.1 only. It knows the channels (fr) of its media apps; `/read/url?fr=&uid=` hands a user of a known
 * channel his reading link (one per channel and user, kept), `{code, msg, result: {url}}`, code 1 for an unknown
 * channel; the link (`/read/page?key=`) serves that user's reading page, and nothing for a key it never gave.
 * It starts with the program's channel (demo200, as the router names it). Point the router at it with the
 * system property wxread.api.url.
 */
public class WxReadServer {

    public static final String BASE_URL_PROPERTY = "wxread.api.url";
    public static final String PROGRAM_CHANNEL = "demo200";

    private final Set<String> channels = ConcurrentHashMap.newKeySet();
    /** channel + "/" + uid -> link key, and back */
    private final Map<String, String> keys = new ConcurrentHashMap<>();
    private final Map<String, String> readers = new ConcurrentHashMap<>();
    private HttpServer server;

    public WxReadServer() {
        channels.add(PROGRAM_CHANNEL);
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
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        switch (exchange.getRequestURI().getPath()) {
            case "/read/url": {
                String fr = q.getOrDefault("fr", "");
                String uid = q.getOrDefault("uid", "");
                if (!channels.contains(fr) || uid.isEmpty()) {
                    send(exchange, 200, "application/json", "{\"code\":1,\"msg\":\"渠道或用户无效\",\"result\":null}");
                    return;
                }
                String key = keys.computeIfAbsent(fr + "/" + uid, k -> UUID.randomUUID().toString().replace("-", ""));
                readers.put(key, uid);
                send(exchange, 200, "application/json", "{\"code\":0,\"msg\":\"\",\"result\":{\"url\":\""
                        + baseUrl() + "/read/page?key=" + key + "\"}}");
                return;
            }
            case "/read/page": {
                String uid = readers.get(q.getOrDefault("key", ""));
                if (uid == null) {
                    send(exchange, 404, "text/html; charset=utf-8", "<html><body>链接无效</body></html>");
                    return;
                }
                send(exchange, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>微信阅读</title></head>"
                        + "<body><h3>微信阅读</h3><p>读者：" + uid + "</p><p>今日文章：春天的田野</p></body></html>");
                return;
            }
            default:
                send(exchange, 404, "text/plain", "not found");
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
