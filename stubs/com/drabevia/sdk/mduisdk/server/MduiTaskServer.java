// Part of a server replacement that runs on this machine (127.0.0.1) in place of one that can't be had; see README.
package com.drabevia.sdk.mduisdk.server;

import com.alibaba.fastjson.JSON;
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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Replacement of the easy-earn task SDK's (com.drabevia.sdk.mduisdk) server, on 127.0.0.1 only.
 * It keeps the channels (cid and key), the devices it registered (cuid per cid and device id) and
 * each channel's tasks; it answers the SDK's init (the device's cuid and the addresses of its
 * pages) and serves the task list and the H5 task page of a registered device, whose rows start
 * their task as the SDK's page bridge takes it (an outside task through midong.openOutsideTask,
 * a CPA app through its mdtec://capItemClick link), an article page for outside tasks and task
 * apps (/files/<task id>.apk), pays a finished outside task once per device and keeps the CPA app
 * downloads reported. Point the SDK at it with the
 * system property
 * MduiSdk.BASE_URL_PROPERTY.
 */
public class MduiTaskServer {

    /** A task on offer: an outside task (its article read for its seconds) or, with a package, a CPA app tried for its seconds. */
    public static class Task {
        public final String id;
        public final String title;
        public String price = "10金币";
        public int seconds = 10;
        /** The CPA task's app; null for an outside task. */
        public String packageName;

        Task(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    private final Map<String, String> keys = new ConcurrentHashMap<>();
    /** cid + "/" + deviceId -> cuid */
    private final Map<String, String> devices = new ConcurrentHashMap<>();
    private final Map<String, List<Task>> tasks = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(100);
    /** cid -> ids of the outside tasks its devices finished (each paid once per device) */
    private final Map<String, List<String>> outsideDone = new ConcurrentHashMap<>();
    /** cid -> the CPA app downloads its devices reported: "cuid/task id/package" */
    private final Map<String, List<String>> downloads = new ConcurrentHashMap<>();
    private HttpServer server;

    /** The program's own channel, as its content config (cheerfulearn) names it. */
    public static final String PROGRAM_CID = "lorreza-mdui";
    public static final String PROGRAM_KEY = "mdui-key-52c1";

    public MduiTaskServer() {
        addChannel(PROGRAM_CID, PROGRAM_KEY);
    }

    public void addChannel(String cid, String key) {
        keys.put(cid, key);
        tasks.putIfAbsent(cid, Collections.synchronizedList(new ArrayList<Task>()));
    }

    /** An outside task: an article to read. */
    public Task addTask(String cid, String title) {
        Task task = new Task("t" + nextId.incrementAndGet(), title);
        tasks.get(cid).add(task);
        return task;
    }

    /** A CPA task: the package's app to download and try. */
    public Task addCpaTask(String cid, String name, String packageName) {
        Task task = addTask(cid, name);
        task.packageName = packageName;
        task.seconds = 180;
        return task;
    }

    /** The outside tasks the channel's devices finished and were paid for: "cuid/task id". */
    public List<String> outsideTasksDone(String cid) {
        return new ArrayList<>(outsideDone.getOrDefault(cid, Collections.<String>emptyList()));
    }

    /** The CPA app downloads the channel's devices reported: "cuid/task id/package". */
    public List<String> downloadsReported(String cid) {
        return new ArrayList<>(downloads.getOrDefault(cid, Collections.<String>emptyList()));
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
        if ("/api/ads/appinit".equals(path)) {
            JSONObject body = JSON.parseObject(readBody(exchange));
            JSONObject answer = new JSONObject();
            String cid = body == null ? null : body.getString("cid");
            String key = cid == null ? null : keys.get(cid);
            if (key == null || !key.equals(body.getString("key")) || body.getString("deviceId") == null) {
                answer.put("code", 1);
                answer.put("msg", "cid或key错误");
            } else {
                String cuid = devices.computeIfAbsent(cid + "/" + body.getString("deviceId"),
                        k -> UUID.randomUUID().toString().replace("-", ""));
                JSONObject data = new JSONObject();
                data.put("cuid", cuid);
                // the device's pages, by position: the task list (1) and the H5 task page (9)
                JSONObject pages = new JSONObject();
                String device = "cid=" + cid + "&cuid=" + cuid;
                pages.put("1", baseUrl() + "/h5/tasks?type=1&" + device);
                pages.put("9", baseUrl() + "/h5/news?type=9&" + device);
                data.put("pages", pages);
                // this replacement reads the pages' parameters, so it asks for them in plain text
                data.put("plain_params", 1);
                answer.put("code", 0);
                answer.put("data", data);
            }
            send(exchange, 200, "application/json", answer.toJSONString());
            return;
        }
        if ("/h5/tasks".equals(path) || "/h5/news".equals(path)) {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String cid = query.get("cid");
            String cuid = query.get("cuid");
            if (cid == null || cuid == null || !devices.containsValue(cuid) || !tasks.containsKey(cid)) {
                send(exchange, 403, "text/html; charset=utf-8", "<html><body>设备未注册</body></html>");
                return;
            }
            StringBuilder html = new StringBuilder("<html><head><title>轻松赚</title></head><body><ul>");
            synchronized (tasks.get(cid)) {
                for (Task task : tasks.get(cid)) {
                    html.append("<li>").append(escape(task.title)).append(" +").append(escape(task.price)).append(' ').append(row(task)).append("</li>");
                }
            }
            send(exchange, 200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString());
            return;
        }
        if ("/api/cps/outsidetaskok".equals(path)) {
            // an outside task read to its end: paid once per device
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String cid = query.get("cid");
            String cuid = query.get("cuid");
            JSONObject answer = new JSONObject();
            if (cid == null || cuid == null || !cuid.equals(devices.get(cid + "/" + deviceOf(cid, cuid)))) {
                answer.put("code", 0);
                answer.put("msg", "设备未注册");
            } else if (taskOf(cid, query.get("id")) == null) {
                answer.put("code", 0);
                answer.put("msg", "任务不存在");
            } else {
                List<String> done = outsideDone.computeIfAbsent(cid, k -> Collections.synchronizedList(new ArrayList<String>()));
                String record = cuid + "/" + query.get("id");
                if (done.contains(record)) {
                    answer.put("code", 0);
                    answer.put("msg", "任务已完成");
                } else {
                    done.add(record);
                    answer.put("code", 1);
                    answer.put("msg", "ok");
                }
            }
            send(exchange, 200, "application/json", answer.toJSONString());
            return;
        }
        if ("/api/ads/addrecord".equals(path)) {
            // a CPA task's app downloaded: kept for the registered device
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String cid = query.get("cid");
            String cuid = query.get("cuid");
            JSONObject answer = new JSONObject();
            if (cid == null || cuid == null || deviceOf(cid, cuid) == null) {
                answer.put("code", 0);
                answer.put("msg", "设备未注册");
            } else {
                downloads.computeIfAbsent(cid, k -> Collections.synchronizedList(new ArrayList<String>()))
                        .add(cuid + "/" + query.get("id") + "/" + query.get("package_name"));
                answer.put("code", 1);
            }
            send(exchange, 200, "application/json", answer.toJSONString());
            return;
        }
        if (path.startsWith("/files/") && path.endsWith(".apk")) {
            // a task's app (its bytes stand for the package)
            byte[] apk = new byte[4096];
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
            return;
        }
        if ("/h5/article".equals(path)) {
            send(exchange, 200, "text/html; charset=utf-8", "<html><head><title>文章</title></head><body><p>正文</p></body></html>");
            return;
        }
        send(exchange, 404, "text/plain", "not found");
    }

    /** A row's start: an outside task goes to the bridge as the JSON it reads, a CPA task is a link with its fields. */
    private String row(Task task) {
        if (task.packageName == null) {
            JSONObject json = new JSONObject();
            json.put("id", task.id);
            json.put("title", task.title);
            json.put("url", baseUrl() + "/h5/article?id=" + task.id);
            json.put("price", task.price);
            json.put("page_num", 1);
            json.put("stay_time", task.seconds);
            json.put("task_type", "1");
            return "<a href=\"javascript:void(0)\" data-task='" + escape(json.toJSONString())
                    + "' onclick=\"midong.openOutsideTask(this.getAttribute('data-task'))\">去完成</a>";
        }
        String link = "mdtec://capItemClick?type=apk&id=" + encode(task.id) + "&name=" + encode(task.title)
                + "&package_name=" + encode(task.packageName) + "&duration=" + task.seconds + "&price=" + encode(task.price)
                + "&download_link=" + encode(baseUrl() + "/files/" + task.id + ".apk");
        return "<a href=\"" + escape(link) + "\">下载试玩</a>";
    }

    private Task taskOf(String cid, String id) {
        List<Task> list = tasks.get(cid);
        synchronized (list) {
            for (Task task : list) {
                if (task.id.equals(id) && task.packageName == null) {
                    return task;
                }
            }
        }
        return null;
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private String deviceOf(String cid, String cuid) {
        for (Map.Entry<String, String> e : devices.entrySet()) {
            if (e.getValue().equals(cuid) && e.getKey().startsWith(cid + "/")) {
                return e.getKey().substring(cid.length() + 1);
            }
        }
        return null;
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
