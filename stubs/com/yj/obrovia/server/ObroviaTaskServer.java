// Part of a server replacement that runs on this machine (127.0.0.1) in place of one that can't be had; see README.
package com.yj.obrovia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Replacement of the task server of the com.yj.obrovia screens (routes of app.obrovia.core.ApiUrls), an HTTP
 * server on 127.0.0.1 with real state: media apps (app id and key), signed-in users and their tokens, the
 * tasks on offer with their places, the tasks each user took (state 1 taken, given up removes it), the VIP
 * trial (claimed once; its end does not move when claimed again) and appeals. Answers are
 * {"code":200,"data":...} or {"code":4xx,"msg":...}.
 */
public class ObroviaTaskServer {

    public static class Task {
        public String id, title, price;
        public int places;
    }

    private final Map<String, String> apps = new HashMap<>();          // app id -> key
    private final Map<String, String> tokens = new HashMap<>();        // token -> user id
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private final Map<String, Map<String, Integer>> taken = new HashMap<>();   // user -> task -> state
    private final Map<String, Long> trialEnds = new HashMap<>();       // user -> end of the VIP trial (ms)
    private final Map<String, List<String>> appeals = new HashMap<>(); // user -> appealed user task ids
    private long trialSeconds = 3 * 86400;
    private HttpServer server;

    public synchronized void addApp(String appId, String key) {
        apps.put(appId, key);
    }

    public synchronized Task addTask(String id, String title, String price, int places) {
        Task t = new Task();
        t.id = id;
        t.title = title;
        t.price = price;
        t.places = places;
        tasks.put(id, t);
        return t;
    }

    public synchronized void setTrialSeconds(long seconds) {
        trialSeconds = seconds;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        JSONObject answer;
        try {
            Map<String, String> p = params(ex);
            answer = route(ex.getRequestURI().getPath(), p, ex.getRequestHeaders().getFirst("authorization"));
        } catch (Exception e) {
            answer = fail(500, String.valueOf(e.getMessage()));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private synchronized JSONObject route(String path, Map<String, String> p, String token) throws Exception {
        if (path.equals("/api/user/login")) {
            String key = apps.get(p.get("app_id"));
            if (key == null || !key.equals(p.get("app_key"))) return fail(401, "应用未授权");
            String t = UUID.randomUUID().toString();
            tokens.put(t, p.get("user_id"));
            return ok(new JSONObject().put("token", t).put("check_app", false).put("has_service", true));
        }
        String user = token == null ? null : tokens.get(token);
        if (user == null) return fail(401, "请先登录");
        Map<String, Integer> mine = taken.computeIfAbsent(user, k -> new LinkedHashMap<>());
        switch (path) {
            case "/api/task/list":
            case "/api/task/page": {
                JSONArray rows = new JSONArray();
                for (Task t : tasks.values()) {
                    if (t.places <= 0 || mine.containsKey(t.id)) continue;
                    rows.put(new JSONObject().put("id", t.id).put("title", t.title).put("price", t.price)
                            .put("surplus_num", t.places).put("task_kind", "1"));
                }
                return ok(new JSONObject().put("currentPage", 1).put("totalPage", 1).put("data", rows));
            }
            case "/api/task/apply": {
                Task t = tasks.get(p.get("task_id"));
                if (t == null) return fail(404, "任务不存在");
                if (mine.containsKey(t.id)) return fail(409, "已报名该任务");
                if (t.places <= 0) return fail(410, "名额已满");
                t.places--;
                mine.put(t.id, 1);
                return ok(new JSONObject().put("user_task_id", t.id));
            }
            case "/api/task/give_up": {
                Integer state = mine.remove(p.get("id"));
                if (state == null) return fail(404, "没有这个任务");
                Task t = tasks.get(p.get("id"));
                if (t != null) t.places++;
                return ok(new JSONObject());
            }
            case "/api/task/mine": {
                String status = p.getOrDefault("status", "");
                JSONArray rows = new JSONArray();
                for (Map.Entry<String, Integer> e : mine.entrySet()) {
                    if (!status.isEmpty() && !status.equals("0") && !status.equals(String.valueOf(e.getValue()))) continue;
                    Task t = tasks.get(e.getKey());
                    rows.put(new JSONObject().put("id", e.getKey()).put("task_id", e.getKey()).put("task_kind", "1")
                            .put("title", t == null ? "" : t.title).put("status", e.getValue()));
                }
                return ok(new JSONObject().put("currentPage", 1).put("totalPage", 1).put("data", rows));
            }
            case "/api/vip/claim": {
                long now = System.currentTimeMillis();
                Long end = trialEnds.get(user);
                if (end == null) {
                    end = now + trialSeconds * 1000;
                    trialEnds.put(user, end);
                }
                return ok(new JSONObject().put("expire_time", Math.max(0, (end - now) / 1000)));
            }
            case "/api/vip/info": {
                Long end = trialEnds.get(user);
                long now = System.currentTimeMillis();
                int type = end == null ? 0 : (end > now ? 1 : 2);
                JSONObject trial = new JSONObject().put("type", type)
                        .put("expire_time", end == null ? 0 : Math.max(0, (end - now) / 1000));
                return ok(new JSONObject().put("id", user).put("name", user).put("is_vip", type == 1 ? "1" : "0")
                        .put("can_buy", true).put("has_vip_info", new JSONObject().put("expire_time", ""))
                        .put("vip_rule", new JSONObject().put("id", "1").put("name", "月卡").put("real_price", "9.9"))
                        .put("try_vip", trial));
            }
            case "/api/appeal/data": {
                JSONObject body = new JSONObject(p.getOrDefault("_json", "{}"));
                String id = body.optString("user_task_id");
                if (!mine.containsKey(id)) return fail(404, "没有这个任务");
                List<String> list = appeals.computeIfAbsent(user, k -> new ArrayList<>());
                if (list.contains(id)) return fail(409, "已申诉");
                list.add(id);
                return ok(new JSONObject());
            }
            default:
                return fail(404, "no route " + path);
        }
    }

    private static JSONObject ok(Object data) throws Exception {
        return new JSONObject().put("code", 200).put("data", data);
    }

    private static JSONObject fail(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) form(q, p);
        if ("POST".equals(ex.getRequestMethod())) {
            String body = read(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/json")) p.put("_json", body);
            else if (type.startsWith("application/x-www-form-urlencoded")) form(body, p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) out.write(b, 0, n);
        return out.toString("UTF-8");
    }
}
