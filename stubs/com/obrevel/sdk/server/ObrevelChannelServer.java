package com.obrevel.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.net.params.crypto.AesCrypto;

/**
 * Stand-in for the task SDK's server (/app/channel/*), written for this project: a small HTTP
 * server on 127.0.0.1 that AppEnvironment's setting (system property obrevel.api.url) points at.
 * It keeps the task catalogue, the tasks each user has taken, the channel id of each device and
 * the install reports it receives. Requests are forms whose "param" field is the AES text that
 * RequestParams makes; answers are {"code","msg","data"} JSON.
 */
public class ObrevelChannelServer {

    /** A CPA task: try an app for a while. */
    public static class Task {
        public String id;
        public String appName;
        public String appLogo;
        public String packageName;
        public String price;
        public long timeLimitSeconds;
        /** cpa_task, question_task, screenshot_task or cpl_task. */
        public String type = "cpa_task";
    }

    public final Map<String, Task> tasks = new LinkedHashMap<>();
    /** user id -> (task id -> time taken, ms). */
    public final Map<String, Map<String, Long>> taken = new HashMap<>();
    /** device (android id) -> channel id. */
    public final Map<String, String> channelIds = new HashMap<>();
    /** Files the server hands out (task sample images, screenshots), by path. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** "user package type" lines, in arrival order. */
    public final List<String> installReports = new ArrayList<>();

    HttpServer server;

    public synchronized Task addTask(String id, String appName, String packageName, String price, long timeLimitSeconds) {
        Task task = new Task();
        task.id = id;
        task.appName = appName;
        task.packageName = packageName;
        task.price = price;
        task.timeLimitSeconds = timeLimitSeconds;
        task.appLogo = "";
        tasks.put(id, task);
        return task;
    }

    public synchronized Task addTask(String id, String type, String appName, String packageName, String price, long timeLimitSeconds) {
        Task task = addTask(id, appName, packageName, price, timeLimitSeconds);
        task.type = type;
        return task;
    }

    /** The user takes a task; its time limit runs from now. */
    public synchronized void take(String userId, String taskId) {
        Map<String, Long> mine = taken.get(userId);
        if (mine == null) {
            mine = new HashMap<>();
            taken.put(userId, mine);
        }
        mine.put(taskId, System.currentTimeMillis());
    }

    public synchronized List<String> installReports() {
        return new ArrayList<>(installReports);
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
        if (server != null) {
            server.stop(0);
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        if ("GET".equals(exchange.getRequestMethod())) {
            byte[] file;
            synchronized (this) {
                file = files.get(path);
            }
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            if (file != null) {
                exchange.getResponseBody().write(file);
            }
            exchange.close();
            return;
        }
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        JSONObject param = new JSONObject();
        try {
            if (form.containsKey("param")) {
                param = new JSONObject(AesCrypto.decrypt(form.get("param")));
            }
        } catch (Exception ignored) {
        }
        JSONObject answer;
        try {
            answer = route(path, form, param);
        } catch (Exception e) {
            answer = reply("500", "server error: " + e, null);
        }
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    synchronized JSONObject route(String path, Map<String, String> form, JSONObject param) throws Exception {
        String userId = param.optString("user_id", "");
        if (path.equals("/app/channel/cpaList")) {
            JSONObject data = new JSONObject();
            data.put("obrevel_id", channelId(param.optString("android_id", "")));
            JSONArray list = new JSONArray();
            Map<String, Long> mine = taken.get(userId);
            long now = System.currentTimeMillis();
            for (Task task : tasks.values()) {
                Long takenAt = mine == null ? null : mine.get(task.id);
                long remain = takenAt == null ? 0 : task.timeLimitSeconds - (now - takenAt) / 1000;
                if (takenAt != null && remain <= 0) {
                    continue; // a taken task whose time ran out is gone
                }
                JSONObject item = new JSONObject();
                item.put("task_id", task.id);
                item.put("app_name", task.appName);
                item.put("app_logo", task.appLogo);
                item.put("apkname", task.packageName);
                item.put("price", task.price);
                item.put("mine", takenAt != null);
                item.put("remainTime", Math.max(remain, 0));
                list.put(item);
            }
            data.put("list", list);
            return reply("200", "", data);
        }
        if (path.equals("/app/channel/myTaskList")) {
            JSONObject data = new JSONObject();
            JSONArray answer = new JSONArray();
            JSONArray cpl = new JSONArray();
            JSONArray recommend = new JSONArray();
            Map<String, Long> mine = taken.get(userId);
            long now = System.currentTimeMillis();
            for (Task task : tasks.values()) {
                Long takenAt = mine == null ? null : mine.get(task.id);
                if (takenAt == null) {
                    JSONObject item = new JSONObject();
                    item.put("task_id", task.id);
                    item.put("type", task.type);
                    item.put("app_name", task.appName);
                    item.put("app_logo", task.appLogo);
                    item.put("apkname", task.packageName);
                    item.put("price", task.price);
                    recommend.put(item);
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("id", task.id);
                item.put("type", task.type);
                item.put("name", task.appName);
                item.put("got_reward", "0.00");
                item.put("expire_time", Math.max(task.timeLimitSeconds - (now - takenAt) / 1000, 0));
                (task.type.endsWith("cpl_task") ? cpl : answer).put(item);
            }
            data.put("task_list", answer);
            data.put("cpl_list", cpl);
            data.put("recommend_list", recommend);
            return reply("200", "", data);
        }
        if (path.equals("/app/channel/installReport")) {
            installReports.add(userId + " " + form.get("package_name") + " " + form.get("type"));
            return reply("200", "", null);
        }
        return reply("404", "no such route: " + path, null);
    }

    String channelId(String device) {
        String id = channelIds.get(device);
        if (id == null) {
            id = "OB" + (1000 + channelIds.size());
            channelIds.put(device, id);
        }
        return id;
    }

    static JSONObject reply(String code, String msg, Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            if (data != null) {
                json.put("data", data);
            }
        } catch (Exception ignored) {
        }
        return json;
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.put(key, value);
        }
        return form;
    }
}
