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
 * took (when, and whether handed in), each user's coins and the errors the SDK reported; it answers
 * the SDK's JSON routes from that state and serves the task pages it names in sdkEntryMap. The task
 * hall lists the tasks with their places left; its page routes (`/h5/api/list|take|submit|balance`,
 * the user by the id that user/save gave, which the page reads through the bridge's getUserInfo)
 * take a task and hand it in, which pays its reward once the task's seconds have passed since it was
 * taken. It starts with the program's own media app (kandianconfig in wz_content_config.json).
 * Point the SDK at it with the system property ApiUrls.BASE_URL_PROPERTY.
 */
public class MzqTaskServer {

    /** A task on offer: id, title, reward, places left and the seconds it takes. */
    public static class Task {
        public final int id;
        public final String title;
        public final int reward;
        public int places = 100;
        public int seconds = 60;

        Task(int id, String title, int reward) {
            this.id = id;
            this.title = title;
            this.reward = reward;
        }
    }

    /** The program's own media app, as its content config names it. */
    public static final String PROGRAM_APP_ID = "lorreza-mzq";
    public static final String PROGRAM_APP_SECRET = "mzq-secret-7f3a";

    private final Map<String, String> secrets = new ConcurrentHashMap<>();
    /** appId + "/" + thirdUserId -> user id */
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final Map<String, List<Task>> tasks = new ConcurrentHashMap<>();
    /** user id -> ids of the tasks taken */
    private final Map<String, List<Integer>> taken = new ConcurrentHashMap<>();
    /** user id + "/" + task id -> when taken (ms); removed when handed in and paid */
    private final Map<String, Long> takenAt = new ConcurrentHashMap<>();
    /** user id -> coins */
    private final Map<String, Long> coins = new ConcurrentHashMap<>();
    /** user id -> app id */
    private final Map<String, String> appOf = new ConcurrentHashMap<>();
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

    public MzqTaskServer() {
        addApp(PROGRAM_APP_ID, PROGRAM_APP_SECRET);
        addTask(PROGRAM_APP_ID, "下载试玩三分钟", 300).seconds = 180;
        addTask(PROGRAM_APP_ID, "关注公众号", 100).seconds = 30;
    }

    public long coins(String userId) {
        return coins.getOrDefault(userId, 0L);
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
            if (path.startsWith("/h5/api/")) {
                JSONObject body = JSON.parseObject(readBody(exchange));
                send(exchange, 200, "application/json", pageRoute(path, body == null ? new JSONObject() : body).toJSONString());
                return;
            }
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
            appOf.put(id, appId);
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

    /** The task hall's own routes: the user by the id user/save gave. */
    private JSONObject pageRoute(String path, JSONObject body) {
        String userId = body.getString("userId");
        String appId = userId == null ? null : appOf.get(userId);
        if (appId == null) {
            return fail(403, "用户未注册");
        }
        List<Integer> mine = taken.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<Integer>()));
        Task task = null;
        for (Task t : tasks.get(appId)) {
            if (t.id == body.getIntValue("missionId")) {
                task = t;
            }
        }
        switch (path) {
            case "/h5/api/list": {
                JSONArray list = new JSONArray();
                for (Task t : tasks.get(appId)) {
                    JSONObject row = toJson(t);
                    row.put("places", t.places);
                    row.put("seconds", t.seconds);
                    // 0 on offer, 1 taken, 2 handed in and paid
                    row.put("status", takenAt.containsKey(userId + "/" + t.id) ? 1 : mine.contains(t.id) ? 2 : 0);
                    list.add(row);
                }
                return ok(list);
            }
            case "/h5/api/balance": {
                JSONObject result = new JSONObject();
                result.put("coin", coins(userId));
                return ok(result);
            }
            case "/h5/api/take": {
                if (task == null) {
                    return fail(404, "任务不存在");
                }
                synchronized (task) {
                    if (mine.contains(task.id)) {
                        return fail(409, "已领取该任务");
                    }
                    if (task.places <= 0) {
                        return fail(410, "任务已抢完");
                    }
                    task.places--;
                    mine.add(task.id);
                    takenAt.put(userId + "/" + task.id, System.currentTimeMillis());
                }
                JSONObject result = toJson(task);
                result.put("seconds", task.seconds);
                return ok(result);
            }
            case "/h5/api/submit": {
                Long since = task == null ? null : takenAt.get(userId + "/" + task.id);
                if (since == null) {
                    return fail(404, "未领取该任务");
                }
                if (System.currentTimeMillis() - since < task.seconds * 1000L) {
                    return fail(412, "任务时间未到");
                }
                if (takenAt.remove(userId + "/" + task.id) == null) {
                    return fail(409, "已提交");
                }
                JSONObject result = new JSONObject();
                result.put("reward", task.reward);
                result.put("coin", coins.merge(userId, (long) task.reward, Long::sum));
                return ok(result);
            }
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
        // the hall lists the tasks; a task is taken, counted down by the bridge's countdown service
        // for its seconds, and handed in
        String script = "<script>var info = JSON.parse(actionlistner.getUserInfo());"
                + "function call(p, m, f){var x=new XMLHttpRequest();x.open('POST','/h5/api/'+p);x.onload=function(){f(JSON.parse(x.responseText));};"
                + "x.send(JSON.stringify({userId: info.id, missionId: m}));}"
                + "function show(){call('list', 0, function(r){var h='';(r.result||[]).forEach(function(t){h+='<li>'+t.title+' +'+t.reward+' 剩余'+t.places"
                + "+(t.status==0?' <button onclick=\"take('+t.id+','+t.seconds+')\">领取</button>':t.status==1?' <button onclick=\"submit('+t.id+')\">提交</button>':' 已完成')+'</li>';});"
                + "document.getElementById('tasks').innerHTML=h;});call('balance', 0, function(r){document.getElementById('coin').innerText=r.result.coin;});}"
                + "function take(id, s){call('take', id, function(r){if(r.code==200){actionlistner.startCountDownService(''+id, s, r.result.title);}else{actionlistner.showToast(r.msg);}show();});}"
                + "function submit(id){call('submit', id, function(r){actionlistner.showToast(r.code==200?'+'+r.result.reward:r.msg);show();});}"
                + "show();</script>";
        send(exchange, 200, "text/html; charset=utf-8", "<html><head><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p id=\"coin\"></p><ul id=\"tasks\"></ul>" + script + "</body></html>");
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
