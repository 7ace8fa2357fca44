// Part of a server replacement that runs on this machine (127.0.0.1) in place of one that can't be had; see README.
package com.telsaria.jtrw.server;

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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Replacement of the task SDK's (com.telsaria.jtrw) server, on 127.0.0.1 only. It keeps the media
 * apps (appId and secret), the users it registered per app, the tasks on offer, the tasks each user
 * took and the errors the SDK reported; it answers the SDK's JSON routes from that state and
 * serves the task pages it names in sdkEntryMap. Point the SDK at it with the system property
 * ApiUrls.BASE_URL_PROPERTY.
 */
public class MzqTaskServer {

    /** A task on offer: id, title, reward. */
    public static class Task {
        public final int id;
        public final String title;
        public final int reward;

        Task(int id, String title, int reward) {
            this.id = id;
            this.title = title;
            this.reward = reward;
        }
    }

    private final Map<String, String> secrets = new ConcurrentHashMap<>();
    /** appId + "/" + thirdUserId -> user id */
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final Map<String, List<Task>> tasks = new ConcurrentHashMap<>();
    /** user id -> ids of the tasks taken */
    private final Map<String, List<Integer>> taken = new ConcurrentHashMap<>();
    private final List<JSONObject> errors = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final AtomicInteger nextId = new AtomicInteger(1000);
    private HttpServer server;

    public void addApp(String appId, String secret) {
        secrets.put(appId, secret);
        tasks.putIfAbsent(appId, Collections.synchronizedList(new ArrayList<Task>()));
    }

    public Task addTask(String appId, String title, int reward) {
        Task task = new Task(nextId.incrementAndGet(), title, reward);
        tasks.get(appId).add(task);
        return task;
    }

    public void take(String appId, String thirdUserId, int taskId) {
        String user = users.get(appId + "/" + thirdUserId);
        taken.computeIfAbsent(user, k -> Collections.synchronizedList(new ArrayList<Integer>())).add(taskId);
    }

    public List<JSONObject> errors() {
        synchronized (errors) {
            return new ArrayList<>(errors);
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
            if (path.startsWith("/h5/")) {
                page(exchange, path);
                return;
            }
            JSONObject body = JSON.parseObject(readBody(exchange));
            send(exchange, 200, "application/json", route(path, body == null ? new JSONObject() : body).toJSONString());
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private JSONObject route(String path, JSONObject body) {
        if ("/api/gateway/error/report".equals(path)) {
            errors.add(body);
            return ok(null);
        }
        String appId = body.getString("appId");
        String secret = appId == null ? null : secrets.get(appId);
        if (secret == null || !secret.equals(body.getString("appSecret"))) {
            return fail(401, "appId或appSecret错误");
        }
        String thirdUserId = body.getString("thirdUserId");
        if (thirdUserId == null || thirdUserId.isEmpty()) {
            return fail(402, "缺少用户");
        }
        if ("/api/gateway/user/save".equals(path)) {
            String id = users.computeIfAbsent(appId + "/" + thirdUserId, k -> String.valueOf(nextId.incrementAndGet()));
            JSONObject entry = new JSONObject();
            entry.put("missionUrl", baseUrl() + "/h5/mission");
            entry.put("orderUrl", baseUrl() + "/h5/order");
            entry.put("myMissionUrl", baseUrl() + "/h5/my-mission");
            entry.put("myOrderUrl", baseUrl() + "/h5/my-order");
            JSONObject result = new JSONObject();
            result.put("id", id);
            result.put("sdkEntryMap", entry.toJSONString());
            return ok(result.toJSONString());
        }
        String userId = users.get(appId + "/" + thirdUserId);
        if (userId == null || !userId.equals(body.getString("userId"))) {
            return fail(403, "用户未注册");
        }
        switch (path) {
            case "/order/api/order/general-order/getOrderList": {
                int size = body.getIntValue("size") <= 0 ? 10 : body.getIntValue("size");
                int current = Math.max(1, body.getIntValue("current"));
                List<Task> all = tasks.get(appId);
                JSONArray list = new JSONArray();
                synchronized (all) {
                    for (int i = (current - 1) * size; i < all.size() && i < current * size; i++) {
                        list.add(toJson(all.get(i)));
                    }
                }
                return ok(list);
            }
            case "/order/api/mission/mission-record/getMyApplyMission":
            case "/order/api/mission/mission-record/missionRecordQueryByUser": {
                JSONArray list = new JSONArray();
                List<Integer> mine = taken.getOrDefault(userId, Collections.<Integer>emptyList());
                for (Task task : tasks.get(appId)) {
                    if (mine.contains(task.id)) {
                        list.add(toJson(task));
                    }
                }
                return ok(list);
            }
            case "/order/api/order/order-type-collection/getCollection":
                return ok(new JSONArray());
            default:
                return fail(404, "no route " + path);
        }
    }

    private void page(HttpExchange exchange, String path) throws IOException {
        String title;
        switch (path) {
            case "/h5/mission":
                title = "任务大厅";
                break;
            case "/h5/order":
                title = "发布任务";
                break;
            case "/h5/my-mission":
                title = "我的任务";
                break;
            case "/h5/my-order":
                title = "我的发布";
                break;
            default:
                send(exchange, 404, "text/plain", "not found");
                return;
        }
        send(exchange, 200, "text/html; charset=utf-8", "<html><head><title>" + title
                + "</title></head><body><h1>" + title + "</h1><script>var info = actionlistner.getUserInfo();</script></body></html>");
    }

    private static JSONObject toJson(Task task) {
        JSONObject json = new JSONObject();
        json.put("id", task.id);
        json.put("title", task.title);
        json.put("reward", task.reward);
        return json;
    }

    private static JSONObject ok(Object result) {
        JSONObject json = new JSONObject();
        json.put("code", 200);
        json.put("msg", "ok");
        if (result != null) {
            json.put("result", result);
        }
        return json;
    }

    private static JSONObject fail(int code, String msg) {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("msg", msg);
        return json;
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
