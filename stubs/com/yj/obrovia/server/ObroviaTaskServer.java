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
 * server on 127.0.0.1 with real state: media apps (app id and key), signed-in users and their tokens, the task
 * tabs, the tasks on offer with their places, kinds (1 task, 2 ASO, 3 app/CPA, 4 game/CPL), steps, proofs and
 * time limits, the tasks each user took (1 taken, 2 in review, 3 not passed, 4 completed; given up removes it)
 * with their review record and what was handed in, coins earned, appeals (5 open, 12 with the platform, 10
 * withdrawn, 7 lost, 16 won) with their chat, system messages and notices, messages between users, uploaded
 * files, fans, VIP orders (they stay unpaid: no payment is ever taken here) and the VIP trial (claimed once;
 * its end does not move when claimed again). The publisher's and the platform's decisions are
 * {@link #review} and {@link #decideAppeal}. Answers are {"code":200,"data":...} or {"code":4xx,"msg":...};
 * the paged lists that the screens read whole carry currentPage/totalPage/data at the top.
 */
public class ObroviaTaskServer {

    public static class Task {
        public String id, title, price;
        public int places;
        /** 1 task, 2 ASO (app store search), 3 app (CPA), 4 game (CPL). */
        public String kind = "1";
        /** 1 free of review, 2 answers, 3 screenshots. */
        public int taskType = 3;
        public int tab = 1;
        public int isCoin;
        public long limitSeconds = 1800;
        public String publisher = "p1", publisherName = "发布者", introduce = "", packageName = "", downloadLink = "";
        /**
         * The steps shown: kind (1 pictures: content a JSON array of image paths, 2 QR code image path, 3 link,
         * 4 text to copy, 5 invitation code to copy), description and content.
         */
        public final List<String[]> steps = new ArrayList<>();
        /** The text proofs a user hands in: their descriptions. */
        public final List<String> proofs = new ArrayList<>();
        /** ASO: the key word to search the app by in the store. */
        public String keyword = "";
        /** CPL: the reward stages of the game, each (what to reach, reward). */
        public final List<String[]> stages = new ArrayList<>();
    }

    static class UserTask {
        final String taskId;
        int status = 1;
        long takenAt = System.currentTimeMillis();
        long lastCommit;
        int commits;
        final JSONArray history = new JSONArray();
        JSONArray content = new JSONArray();
        /** CPL: the stages reached, and the reward not yet shown to the user. */
        final java.util.Set<Integer> reached = new java.util.TreeSet<>();
        double unseen;

        UserTask(String taskId) {
            this.taskId = taskId;
        }
    }

    static class Appeal {
        final String id, user, userTaskId;
        int status = 5;
        final long created = System.currentTimeMillis();
        final JSONArray chat = new JSONArray();

        Appeal(String id, String user, String userTaskId) {
            this.id = id;
            this.user = user;
            this.userTaskId = userTaskId;
        }
    }

    private static final int PAGE = 10;
    private final Map<String, String> apps = new HashMap<>();          // app id -> key
    private final Map<String, String> tokens = new HashMap<>();        // token -> user id
    private final Map<Integer, String> tabs = new LinkedHashMap<>();   // tab id -> name
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private final Map<String, Map<String, UserTask>> taken = new HashMap<>();   // user -> task -> record
    private final Map<String, Long> trialEnds = new HashMap<>();       // user -> end of the VIP trial (ms)
    private final Map<String, Appeal> appeals = new LinkedHashMap<>(); // user + task -> appeal
    private final Map<String, Double> earned = new HashMap<>();        // user -> earned amount
    private final Map<String, JSONArray> systemMessages = new HashMap<>();
    private final JSONArray notices = new JSONArray();
    private final List<JSONObject> messages = new ArrayList<>();       // between users, oldest first
    private final Map<String, Integer> delivered = new HashMap<>();    // reader|writer -> last message id seen
    private final Map<String, List<String[]>> fans = new HashMap<>();  // user -> (id, name)
    private final Map<String, String> riskApps = new HashMap<>();      // package -> app name
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private long trialSeconds = 3 * 86400;
    private int serial;
    private HttpServer server;

    /** The program's own media app, as its content config (helpConfig) names it. */
    public static final String PROGRAM_APP_ID = "lorreza-obrovia";
    public static final String PROGRAM_APP_KEY = "obrovia-key-9d4e";

    public ObroviaTaskServer() {
        addApp(PROGRAM_APP_ID, PROGRAM_APP_KEY);
    }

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

    public synchronized void addTab(int id, String name) {
        tabs.put(id, name);
    }

    public synchronized void addNotice(String title, String content) {
        try {
            notices.put(new JSONObject().put("id", String.valueOf(++serial)).put("title", title).put("content", content)
                    .put("created_at", now()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void addFan(String user, String fanId, String fanName) {
        fans.computeIfAbsent(user, k -> new ArrayList<>()).add(new String[]{fanId, fanName});
    }

    /** An app whose presence on the device fails the installed-apps check. */
    public synchronized void addRiskApp(String packageName, String name) {
        riskApps.put(packageName, name);
    }

    public synchronized int status(String user, String taskId) {
        UserTask r = taken.getOrDefault(user, new HashMap<>()).get(taskId);
        return r == null ? 0 : r.status;
    }

    public synchronized double earned(String user) {
        return earned.getOrDefault(user, 0d);
    }

    public synchronized List<JSONObject> orders() {
        return new ArrayList<>(orders);
    }

    /** The publisher's review of a task handed in: passed (completed, paid) or not passed, with the reason. */
    public synchronized void review(String user, String taskId, boolean pass, String reason) throws Exception {
        UserTask r = taken.getOrDefault(user, new HashMap<>()).get(taskId);
        if (r == null || r.status != 2) throw new IllegalStateException("not in review");
        Task t = tasks.get(taskId);
        if (pass) complete(user, r, t);
        else {
            r.status = 3;
            r.history.put(entry("审核未通过", reason));
            message(user, "任务未通过", (t == null ? "" : t.title) + "：" + reason);
        }
    }

    /** The platform's decision on an open appeal: won (the task is completed and paid) or lost. */
    public synchronized void decideAppeal(String user, String taskId, boolean won) throws Exception {
        Appeal a = appeals.get(user + "|" + taskId);
        if (a == null || (a.status != 5 && a.status != 12)) throw new IllegalStateException("no open appeal");
        a.status = won ? 16 : 7;
        a.chat.put(chatRow(2, won ? "申诉成功" : "申诉失败"));
        UserTask r = taken.get(user).get(taskId);
        if (won) complete(user, r, tasks.get(taskId));
    }

    /** The game reports that the user reached a stage of a running game (CPL) task: its reward is paid; the last completes it. */
    public synchronized void reachStage(String user, String taskId, int stage) throws Exception {
        UserTask r = taken.getOrDefault(user, new HashMap<>()).get(taskId);
        Task t = tasks.get(taskId);
        if (r == null || t == null || r.status != 1 || stage < 0 || stage >= t.stages.size()) throw new IllegalStateException("no running stage");
        if (!r.reached.add(stage)) return;
        double reward = Double.parseDouble(t.stages.get(stage)[1]);
        r.unseen += reward;
        earned.merge(user, reward, Double::sum);
        r.history.put(entry("达成奖励", t.stages.get(stage)[0]));
        if (r.reached.size() == t.stages.size()) r.status = 4;
    }

    private void complete(String user, UserTask r, Task t) throws Exception {
        r.status = 4;
        r.history.put(entry("审核通过", "奖励已发放"));
        if (t != null) earned.merge(user, Double.parseDouble(t.price), Double::sum);
        message(user, "任务已完成", (t == null ? "" : t.title) + " 奖励已发放");
    }

    private void message(String user, String title, String content) throws Exception {
        systemMessages.computeIfAbsent(user, k -> new JSONArray()).put(new JSONObject().put("id", String.valueOf(++serial))
                .put("title", title).put("content", content).put("created_at", now()));
    }

    private static JSONObject entry(String title, String content) throws Exception {
        return new JSONObject().put("title", title).put("content", content).put("created_at", now());
    }

    private static JSONObject chatRow(int userType, String content) throws Exception {
        return new JSONObject().put("user_type", userType).put("content", content).put("img", new JSONArray())
                .put("created_at", now());
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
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
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            byte[] file;
            synchronized (this) {
                file = files.get(path.substring("/files/".length()));
            }
            ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            if (file != null) ex.getResponseBody().write(file);
            ex.close();
            return;
        }
        JSONObject answer;
        try {
            Map<String, String> p = params(ex);
            String token = ex.getRequestHeaders().getFirst("authorization");
            answer = route(path, p, token == null ? p.get("authorization") : token);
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
            return ok(new JSONObject().put("token", t).put("check_app", !riskApps.isEmpty()).put("has_service", true));
        }
        if (path.equals("/api/upload")) {
            if (!p.containsKey("_file")) return fail(400, "没有文件");
            String name = "upload/" + (++serial) + ".jpg";
            files.put(name, p.get("_file").getBytes(StandardCharsets.ISO_8859_1));
            return new JSONObject().put("code", 0).put("data", new JSONObject().put("Path", name));
        }
        if (path.equals("/api/task/tabs") && token == null) return tabsAnswer();
        String user = token == null ? null : tokens.get(token);
        if (user == null) return fail(401, "请先登录");
        Map<String, UserTask> mine = taken.computeIfAbsent(user, k -> new LinkedHashMap<>());
        if (path.startsWith("/api/task/reject/")) return reject(user, mine, path.substring("/api/task/reject/".length()));
        if (path.startsWith("/api/appeal/status/")) {
            Appeal a = appeals.get(user + "|" + path.substring("/api/appeal/status/".length()));
            return a == null ? fail(404, "没有申诉") : ok(new JSONObject().put("id", a.id).put("status", a.status));
        }
        if (path.startsWith("/api/appeal/cancel/") || path.startsWith("/api/appeal/submit/")) {
            boolean cancel = path.startsWith("/api/appeal/cancel/");
            Appeal a = appealById(user, path.substring(path.lastIndexOf('/') + 1));
            if (a == null) return fail(404, "没有申诉");
            if (cancel ? a.status != 5 && a.status != 12 : a.status != 5) return fail(409, "申诉已结束");
            a.status = cancel ? 10 : 12;
            a.chat.put(chatRow(1, cancel ? "撤销申诉" : "申请平台介入"));
            return ok(new JSONObject().put("id", a.id).put("status", a.status));
        }
        switch (path) {
            case "/api/task/tabs":
                return tabsAnswer();
            case "/api/task/list":
            case "/api/task/page": {
                int tab = parse(p.get("id"), 0);
                String words = p.getOrDefault("keywords", "");
                JSONArray rows = new JSONArray();
                for (Task t : tasks.values()) {
                    if (t.places <= 0 || mine.containsKey(t.id) || t.kind.equals("2")) continue;
                    if (tab != 0 && t.tab != tab) continue;
                    if (!words.isEmpty() && !t.title.contains(words)) continue;
                    rows.put(row(t));
                }
                return ok(page(rows, parse(p.get("page"), 1)));
            }
            case "/api/task/top": {
                List<Task> open = new ArrayList<>();
                for (Task t : tasks.values()) if (t.places > 0 && !mine.containsKey(t.id) && !t.kind.equals("2")) open.add(t);
                open.sort((x, y) -> Double.compare(Double.parseDouble(y.price), Double.parseDouble(x.price)));
                JSONArray rows = new JSONArray();
                for (Task t : open.subList(0, Math.min(3, open.size()))) rows.put(row(t));
                return ok(new JSONObject().put("tasks", rows));
            }
            case "/api/task/red_dot": {
                boolean unpass = false, complete = false, appeal = false;
                for (Map.Entry<String, UserTask> e : mine.entrySet()) {
                    if (e.getValue().status == 3 && !appeals.containsKey(user + "|" + e.getKey())) unpass = true;
                    if (e.getValue().status == 4) complete = true;
                }
                for (Appeal a : appeals.values()) {
                    if (!a.user.equals(user) || a.chat.length() == 0) continue;
                    if (a.chat.getJSONObject(a.chat.length() - 1).optInt("user_type") != 1) appeal = true;
                }
                return ok(new JSONObject().put("unpass", unpass).put("complete", complete).put("appeal", appeal));
            }
            case "/api/task/check_apps": {
                for (String pkg : p.getOrDefault("app_names", "").split(",")) {
                    if (riskApps.containsKey(pkg)) return ok(new JSONObject().put("pass", false).put("name", riskApps.get(pkg)));
                }
                return ok(new JSONObject().put("pass", true).put("name", ""));
            }
            case "/api/task/detail": {
                Task t = tasks.get(p.get("id"));
                if (t == null) return fail(404, "任务不存在");
                UserTask r = mine.get(t.id);
                JSONArray steps = new JSONArray();
                for (int i = 0; i < t.steps.size(); i++) {
                    steps.put(new JSONObject().put("id", Integer.parseInt(t.steps.get(i)[0])).put("desc", t.steps.get(i)[1])
                            .put("content", t.steps.get(i)[2]));
                }
                return ok(new JSONObject().put("id", t.id).put("title", t.title).put("head_img", "").put("price", t.price)
                        .put("is_coin", t.isCoin).put("apply_status", r == null ? "5" : String.valueOf(r.status))
                        .put("steps", steps));
            }
            case "/api/task/apply": {
                String id = p.containsKey("task_id") ? p.get("task_id") : new JSONObject(p.getOrDefault("_json", "{}")).optString("task_id");
                Task t = tasks.get(id);
                if (t == null) return fail(404, "任务不存在");
                if (mine.containsKey(t.id)) return fail(409, "已报名该任务");
                if (t.places <= 0) return fail(410, "名额已满");
                t.places--;
                UserTask r = new UserTask(t.id);
                r.history.put(entry("报名成功", t.title));
                mine.put(t.id, r);
                return ok(new JSONObject().put("user_task_id", t.id));
            }
            case "/api/task/give_up": {
                UserTask r = mine.get(p.get("id"));
                if (r == null) return fail(404, "没有这个任务");
                if (r.status != 1) return fail(409, "任务已提交，不能放弃");
                mine.remove(p.get("id"));
                Task t = tasks.get(p.get("id"));
                if (t != null) t.places++;
                return ok(new JSONObject());
            }
            case "/api/task/mine": {
                String status = p.getOrDefault("status", "");
                JSONArray rows = new JSONArray();
                for (Map.Entry<String, UserTask> e : mine.entrySet()) {
                    boolean all = status.isEmpty() || status.equals("0") || status.equals("-1");
                    if (!all && !status.equals(String.valueOf(e.getValue().status))) continue;
                    Task t = tasks.get(e.getKey());
                    rows.put(new JSONObject().put("id", e.getKey()).put("task_id", e.getKey())
                            .put("task_kind", t == null ? "1" : t.kind).put("title", t == null ? "" : t.title)
                            .put("price", t == null ? "" : t.price).put("status", e.getValue().status)
                            .put("count_down", t == null ? 0 : left(t, e.getValue())));
                }
                return ok(page(rows, parse(p.get("page"), 1)));
            }
            case "/api/cpa/detail":
                return cpaDetail(user, mine, p.get("id"));
            case "/api/aso/list": {
                String word = p.getOrDefault("keyword", "");
                JSONArray rows = new JSONArray();
                for (Task t : tasks.values()) {
                    if (!t.kind.equals("2") || t.places <= 0 || mine.containsKey(t.id)) continue;
                    if (!word.isEmpty() && !t.keyword.contains(word) && !t.title.contains(word)) continue;
                    rows.put(new JSONObject().put("id", t.id).put("title", t.title).put("icon", "").put("keyword", t.keyword)
                            .put("price", t.price).put("is_coin", t.isCoin).put("surplus_num", t.places));
                }
                return ok(page(rows, parse(p.get("page"), 1)));
            }
            case "/api/aso/detail":
                return cpaDetail(user, mine, p.get("id"));
            case "/api/aso/doing": {
                for (Map.Entry<String, UserTask> e : mine.entrySet()) {
                    Task t = tasks.get(e.getKey());
                    if (t == null || !t.kind.equals("2") || e.getValue().status != 1 || left(t, e.getValue()) <= 0) continue;
                    return ok(new JSONObject().put("has", true).put("task_id", t.id).put("count_down", left(t, e.getValue())));
                }
                return ok(new JSONObject().put("has", false).put("task_id", "").put("count_down", 0));
            }
            case "/api/cpl/detail": {
                Task t = tasks.get(p.get("id"));
                if (t == null || !t.kind.equals("4")) return fail(404, "任务不存在");
                UserTask r = mine.get(t.id);
                double got = 0;
                JSONArray rewards = new JSONArray();
                for (int i = 0; i < t.stages.size(); i++) {
                    boolean done = r != null && r.reached.contains(i);
                    if (done) got += Double.parseDouble(t.stages.get(i)[1]);
                    rewards.put(new JSONObject().put("title", t.stages.get(i)[0]).put("reward", t.stages.get(i)[1])
                            .put("status", done ? 1 : 0));
                }
                int status = r == null ? 0 : r.status == 4 ? 3 : left(t, r) <= 0 ? 2 : 1;
                String unseen = r == null || r.unseen == 0 ? "0" : money(r.unseen);
                if (r != null) r.unseen = 0;
                return ok(new JSONObject().put("title", t.title).put("icon", "").put("price", t.price).put("is_coin", t.isCoin)
                        .put("dayBalance", String.valueOf(t.places)).put("device_no", user).put("has_get", money(got))
                        .put("amount", unseen).put("game_info", t.introduce).put("download_link", t.downloadLink)
                        .put("pack_name", t.packageName).put("status", status).put("user_info", new JSONArray())
                        .put("steps", new JSONArray().put(new JSONObject().put("name", "奖励").put("desc", t.introduce)
                                .put("type", 1).put("steps", rewards))));
            }
            case "/api/cpa/submit": {
                JSONObject body = new JSONObject(p.getOrDefault("_json", "{}"));
                UserTask r = mine.get(body.optString("user_task_id"));
                Task t = r == null ? null : tasks.get(r.taskId);
                if (t == null) return fail(404, "没有这个任务");
                if (r.status != 1) return fail(409, "任务已提交");
                if (left(t, r) <= 0) return fail(410, "任务已超时");
                Map<String, String> given = new HashMap<>();
                JSONArray steps = body.optJSONArray("validate_steps");
                for (int i = 0; steps != null && i < steps.length(); i++) {
                    given.put(steps.getJSONObject(i).optString("id"), steps.getJSONObject(i).optString("value").trim());
                }
                JSONArray content = new JSONArray();
                for (int i = 0; i < t.proofs.size(); i++) {
                    String v = given.getOrDefault(String.valueOf(i + 1), "");
                    if (v.isEmpty()) return fail(400, "请完成：" + t.proofs.get(i));
                    content.put(new JSONObject().put("id", 2).put("content", v));
                }
                r.content = content;
                r.commits++;
                r.lastCommit = System.currentTimeMillis();
                r.history.put(entry("提交审核", "第" + r.commits + "次提交"));
                if (t.taskType == 1) complete(user, r, t);
                else r.status = 2;
                return ok(new JSONObject().put("status", r.status));
            }
            case "/api/appeal/data": {
                JSONObject body = new JSONObject(p.getOrDefault("_json", "{}"));
                String id = body.optString("user_task_id");
                UserTask r = mine.get(id);
                if (r == null) return fail(404, "没有这个任务");
                if (appeals.containsKey(user + "|" + id)) return fail(409, "已申诉");
                if (r.status != 3) return fail(409, "任务未被驳回，不能申诉");
                Appeal a = new Appeal("a" + (++serial), user, id);
                a.chat.put(chatRow(1, body.optString("reason")));
                appeals.put(user + "|" + id, a);
                r.history.put(entry("发起申诉", body.optString("reason")));
                return ok(new JSONObject().put("id", a.id));
            }
            case "/api/appeal/list": {
                String taskNo = p.getOrDefault("task_no", "");
                JSONArray rows = new JSONArray();
                for (Appeal a : appeals.values()) {
                    if (!a.user.equals(user) || (!taskNo.isEmpty() && !taskNo.equals(a.userTaskId))) continue;
                    Task t = tasks.get(a.userTaskId);
                    rows.put(new JSONObject().put("id", a.id).put("user_task_id", a.userTaskId)
                            .put("task_title", t == null ? "" : t.title).put("status", a.status)
                            .put("status_text", appealText(a.status))
                            .put("task_task_type", new JSONObject().put("id", t == null ? 0 : t.taskType)
                                    .put("name", t == null ? "" : typeName(t.taskType))));
                }
                JSONObject page = page(rows, parse(p.get("page"), 1));
                return page.put("code", 200);
            }
            case "/api/appeal/chat": {
                Appeal a = appeals.get(user + "|" + p.get("user_task_id"));
                return a == null ? fail(404, "没有申诉") : ok(a.chat);
            }
            case "/api/appeal/chat/send": {
                Appeal a = appeals.get(user + "|" + p.get("user_task_id"));
                if (a == null) return fail(404, "没有申诉");
                if (a.status != 5 && a.status != 12) return fail(409, "申诉已结束");
                String text = p.getOrDefault("content", "").trim();
                if (text.isEmpty()) return fail(400, "内容为空");
                a.chat.put(chatRow(1, text));
                return ok(new JSONObject());
            }
            case "/api/message/system": {
                JSONArray rows = reversed(systemMessages.getOrDefault(user, new JSONArray()));
                return page(rows, parse(p.get("page"), 1)).put("code", 200);
            }
            case "/api/notice/list":
                return page(reversed(notices), parse(p.get("page"), 1)).put("code", 200);
            case "/api/message/history": {
                String other = p.getOrDefault("user_id", "");
                int before = parse(p.get("is_first"), 1) == 1 ? Integer.MAX_VALUE : parse(p.get("message_id"), 0);
                List<JSONObject> talk = new ArrayList<>();
                for (JSONObject m : messages) if (between(m, user, other) && m.getInt("id") < before) talk.add(m);
                List<JSONObject> last = talk.subList(Math.max(0, talk.size() - 20), talk.size());
                JSONArray rows = new JSONArray();
                for (JSONObject m : last) rows.put(m);
                if (!talk.isEmpty()) delivered.merge(user + "|" + other, talk.get(talk.size() - 1).getInt("id"), Math::max);
                return ok(new JSONObject().put("next_id", last.isEmpty() || talk.size() == last.size() ? 0 : last.get(0).getInt("id"))
                        .put("rows", rows));
            }
            case "/api/message/send": {
                String other = p.getOrDefault("user_id", "");
                String text = p.getOrDefault("message", "").trim(), img = p.getOrDefault("img", "");
                if (other.isEmpty() || (text.isEmpty() && img.isEmpty())) return fail(400, "内容为空");
                JSONObject m = sendMessage(user, other, text, img);
                return ok(new JSONArray().put(m));
            }
            case "/api/message/new": {
                String other = p.getOrDefault("user_id", "");
                int seen = delivered.getOrDefault(user + "|" + other, 0);
                JSONArray rows = new JSONArray();
                for (JSONObject m : messages) {
                    if (m.getString("user_id").equals(other) && m.getString("to").equals(user) && m.getInt("id") > seen) {
                        rows.put(m);
                        seen = m.getInt("id");
                    }
                }
                delivered.put(user + "|" + other, seen);
                return ok(rows);
            }
            case "/api/user/fans": {
                JSONArray rows = new JSONArray();
                for (String[] f : fans.getOrDefault(user, new ArrayList<>())) {
                    rows.put(new JSONObject().put("id", f[0]).put("name", f[1]).put("head_img", ""));
                }
                return page(rows, parse(p.get("page"), 1)).put("code", 200);
            }
            case "/api/rank/current": {
                List<Map.Entry<String, Double>> ranked = new ArrayList<>(earned.entrySet());
                ranked.sort((x, y) -> Double.compare(y.getValue(), x.getValue()));
                JSONArray rows = new JSONArray();
                for (int i = 0; i < ranked.size(); i++) {
                    rows.put(new JSONObject().put("rank", i + 1).put("name", ranked.get(i).getKey()).put("head_img", "")
                            .put("amount", String.format(java.util.Locale.ROOT, "%.2f", ranked.get(i).getValue())));
                }
                return ok(rows);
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
            case "/api/vip/info":
            case "/api/vip/send_info": {
                Long end = trialEnds.get(user);
                long now = System.currentTimeMillis();
                int type = end == null ? 0 : (end > now ? 1 : 2);
                JSONObject trial = new JSONObject().put("type", type)
                        .put("expire_time", end == null ? 0 : Math.max(0, (end - now) / 1000));
                JSONObject rule = new JSONObject().put("id", "1").put("name", "月卡").put("real_price", "9.9")
                        .put("price", "19.9").put("explain", "30天");
                return ok(new JSONObject().put("id", user).put("name", user).put("head_img", "")
                        .put("is_vip", type == 1 ? "1" : "0").put("can_buy", true)
                        .put("has_vip_info", new JSONObject().put("expire_time", ""))
                        .put("vip_rule", rule).put("vips", new JSONArray().put(rule))
                        .put("power", new JSONArray().put(new JSONObject().put("name", "任务加价").put("no_vip", "无").put("vip", "+10%")))
                        .put("try_vip", trial));
            }
            case "/api/vip/order": {
                if (!"1".equals(p.get("vip_id"))) return fail(404, "没有这个会员");
                JSONObject order = new JSONObject().put("order_no", "o" + (++serial)).put("amount", "9.9")
                        .put("expire_time", String.valueOf(System.currentTimeMillis() / 1000 + 900))
                        .put("payType", parse(p.get("type"), 1)).put("token", "").put("user", user).put("paid", false);
                orders.add(order);
                return ok(order);
            }
            default:
                return fail(404, "no route " + path);
        }
    }

    private JSONObject tabsAnswer() throws Exception {
        JSONArray list = new JSONArray();
        if (tabs.isEmpty()) list.put(new JSONObject().put("id", 1).put("name", "推荐"));
        for (Map.Entry<Integer, String> e : tabs.entrySet()) list.put(new JSONObject().put("id", e.getKey()).put("name", e.getValue()));
        return ok(new JSONObject().put("priority", 1)
                .put("entry1", new JSONObject().put("img", "/files/entry1.png").put("jump_id", "1"))
                .put("entry2", new JSONObject().put("img", "/files/entry2.png").put("jump_id", "2"))
                .put("tabs", list));
    }

    private JSONObject row(Task t) throws Exception {
        return new JSONObject().put("id", t.id).put("title", t.title).put("price", t.price).put("is_coin", t.isCoin)
                .put("surplus_num", t.places).put("task_kind", t.kind).put("task_type_name", listTag(t))
                .put("head_img", "").put("app_name", t.packageName).put("tags", "");
    }

    private JSONObject cpaDetail(String user, Map<String, UserTask> mine, String id) throws Exception {
        Task t = tasks.get(id);
        if (t == null) return fail(404, "任务不存在");
        UserTask r = mine.get(id);
        String stepStatus = r == null ? (t.places > 0 ? "1" : "3") : r.status == 1 ? "2" : r.status == 2 ? "5" : "4";
        String doingId = "0";
        long doingLeft = 0;
        for (Map.Entry<String, UserTask> e : mine.entrySet()) {
            Task other = tasks.get(e.getKey());
            if (e.getKey().equals(id) || other == null || !other.kind.equals("3") || e.getValue().status != 1) continue;
            if (left(other, e.getValue()) > 0) {
                doingId = e.getKey();
                doingLeft = left(other, e.getValue());
            }
        }
        JSONArray steps = new JSONArray();
        for (int i = 0; i < t.steps.size(); i++) {
            steps.put(new JSONObject().put("id", Integer.parseInt(t.steps.get(i)[0])).put("desc", t.steps.get(i)[1])
                            .put("content", t.steps.get(i)[2]));
        }
        JSONArray proofs = new JSONArray();
        for (int i = 0; i < t.proofs.size(); i++) {
            proofs.put(new JSONObject().put("id", String.valueOf(i + 1)).put("type", 2).put("desc", t.proofs.get(i)));
        }
        JSONObject info = new JSONObject().put("price", t.price).put("is_coin", t.isCoin).put("task_type", t.taskType)
                .put("task_no", t.id).put("task_introduce", t.introduce).put("task_steps", steps)
                .put("validate_steps", proofs).put("collect_info", new JSONArray());
        return ok(new JSONObject().put("title", t.title).put("head_img", "").put("userTaskId", r == null ? "" : t.id)
                .put("step_status", stepStatus).put("doing_id", doingId).put("doing_count_down", doingLeft)
                .put("countDown", r == null ? 0 : left(t, r)).put("download_type", t.packageName.isEmpty() ? "3" : "1")
                .put("package_name", t.packageName).put("download_link", t.downloadLink)
                .put("steps", new JSONArray()).put("task_info", info));
    }

    private JSONObject reject(String user, Map<String, UserTask> mine, String id) throws Exception {
        UserTask r = mine.get(id);
        Task t = tasks.get(id);
        if (r == null || t == null) return fail(404, "没有这个任务");
        Appeal a = appeals.get(user + "|" + id);
        return ok(new JSONObject().put("employ_id", t.publisher).put("employ_name", t.publisherName)
                .put("employ_head_img", "").put("user_head_img", "").put("user_name", user)
                .put("last_commit_time", r.lastCommit == 0 ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm",
                        java.util.Locale.CHINA).format(new java.util.Date(r.lastCommit)))
                .put("task_id", t.id).put("user_task_id", id).put("task_title", t.title).put("user_amount", t.price)
                .put("is_coin", t.isCoin).put("task_type_name", typeName(t.taskType)).put("task_app_name", t.packageName)
                .put("status", a == null ? r.status : a.status).put("commit_count", r.commits)
                .put("doing", a != null && (a.status == 5 || a.status == 12))
                .put("history", r.history).put("user_commit_content", r.content));
    }

    private Appeal appealById(String user, String id) {
        for (Appeal a : appeals.values()) if (a.user.equals(user) && a.id.equals(id)) return a;
        return null;
    }

    private JSONObject sendMessage(String from, String to, String text, String img) throws Exception {
        JSONObject m = new JSONObject().put("id", ++serial).put("message", text).put("img", img).put("created_at", now())
                .put("user_id", from).put("to", to).put("user", new JSONObject().put("id", from).put("name", from).put("head_img", ""));
        messages.add(m);
        return m;
    }

    /** A message from another user (e.g. a publisher) to this one. */
    public synchronized void sendMessageTo(String from, String to, String text) throws Exception {
        sendMessage(from, to, text, "");
    }

    private static boolean between(JSONObject m, String a, String b) throws Exception {
        return (m.getString("user_id").equals(a) && m.getString("to").equals(b))
                || (m.getString("user_id").equals(b) && m.getString("to").equals(a));
    }

    private static long left(Task t, UserTask r) {
        return Math.max(0, t.limitSeconds - (System.currentTimeMillis() - r.takenAt) / 1000);
    }

    private static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    /** A file the server serves under /files/ (a task's sample image, a game's package). */
    public synchronized void addFile(String path, byte[] data) {
        files.put(path, data);
    }

    /** A plain picture of one colour (PNG, 240 x 160) the server serves under /files/: a task's sample picture. */
    public synchronized void addPicture(String path, int rgb) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(240, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        files.put(path, png.toByteArray());
    }

    /** A row's tag on the lists: an app or a game task by its kind, a plain task by how it is reviewed. */
    private static String listTag(Task t) {
        return "3".equals(t.kind) ? "应用" : "4".equals(t.kind) ? "游戏" : typeName(t.taskType);
    }

    private static String typeName(int type) {
        return type == 1 ? "免审" : type == 2 ? "答题" : "截图";
    }

    private static String appealText(int status) {
        switch (status) {
            case 5: return "申诉中";
            case 12: return "平台介入";
            case 10: return "已撤销";
            case 7: return "申诉失败";
            case 16: return "申诉成功";
            default: return "";
        }
    }

    private static JSONArray reversed(JSONArray a) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = a.length() - 1; i >= 0; i--) out.put(a.get(i));
        return out;
    }

    /** One page (PAGE rows) of rows: currentPage, totalPage and data. */
    private static JSONObject page(JSONArray rows, int page) throws Exception {
        int total = Math.max(1, (rows.length() + PAGE - 1) / PAGE);
        JSONArray part = new JSONArray();
        for (int i = (page - 1) * PAGE; i >= 0 && i < Math.min(rows.length(), page * PAGE); i++) part.put(rows.get(i));
        return new JSONObject().put("currentPage", page).put("totalPage", total).put("data", part);
    }

    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return fallback;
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
            if (type.startsWith("application/json")) p.put("_json", utf8(body));
            else if (type.startsWith("application/x-www-form-urlencoded")) form(body, p);
            else if (type.startsWith("multipart/form-data")) multipart(body, type.substring(type.indexOf("boundary=") + 9), p);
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

    /** The body is read as ISO-8859-1 (bytes kept one to a char): fields are turned into UTF-8, a file part is kept as "_file". */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) out.write(b, 0, n);
        return out.toString("ISO-8859-1");
    }

    private static void multipart(String body, String boundary, Map<String, String> p) {
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!m.find()) continue;
            if (headers.contains("filename=")) p.put("_file", value);
            else p.put(m.group(1), utf8(value));
        }
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }
}
